/*
 * Checks two rules of botonesDeJuego under Robolectric on 2×6 boards of TextViews: pista must
 * point at a visible tile or give null, and eliminar must spare the word's letters.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class botonesDeJuegoTest extends Ayudante {

    botonesDeJuego botones = new botonesDeJuego();

    /**
     * Letter i of arriba+abajo goes to row i/6, column i%6 (i = 7 lands at [1][1]), so the two
     * strings must total twelve letters or substring throws.
     */
    TextView[][] tablero(String arriba, String abajo) {
        TextView[][] celdas = new TextView[2][6];
        for (int i = 0; i < 12; i++) {
            celdas[i / 6][i % 6] = new TextView(app);
            celdas[i / 6][i % 6].setText((arriba + abajo).substring(i, i + 1));
        }
        return celdas;
    }

    @Test
    public void pistaNuncaSeDaEnUnaFichaOcultaYSinLetrasDaNull() {
        TextView[][] celdas = tablero("gaxtoa", "yyyyyy");
        celdas[0][1].setVisibility(View.INVISIBLE);
        // With [0][1] hidden, [0][5] holds the only visible 'a', the letter at index 1 of "gato",
        // so each of the ten calls must give {0, 5, 1}.
        for (int i = 0; i < 10; i++) {
            assertArrayEquals(new int[]{0, 5, 1}, botones.pista(celdas, new int[]{2, 0, 2, 2}, "gato"));
        }
        assertNull(botones.pista(celdas, new int[]{2, 2, 2, 2}, "gato"));
    }

    @Test
    public void eliminarNuncaQuitaUnaLetraQueLaPalabraNecesita() {
        TextView[][] celdas = tablero("xcazsa", "ayaqsw");
        String quedan = "";
        // "casa" needs four of the twelve letters (c, s and two a), so eight calls take out the
        // rest; the test hides each returned tile itself.
        for (int i = 0; i < 8; i++) {
            int[] fuera = botones.eliminar(celdas, "casa");
            celdas[fuera[0]][fuera[1]].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 12; i++) {
            if (celdas[i / 6][i % 6].getVisibility() == View.VISIBLE) {
                quedan += celdas[i / 6][i % 6].getText();
            }
        }
        assertEquals("casa", quedan);
    }
}
