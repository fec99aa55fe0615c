/*
 * Writes game state through Status_de_Juegos and reads it back: the saved board, the grid of used
 * helps and the flag that says a board is saved. checkOpcionesDeJuegoGuardadas both sets and reads
 * that flag, depending on its second argument.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Status_de_JuegosTest extends Ayudante {

    Status_de_Juegos status = new Status_de_Juegos();

    @Test
    public void elTableroYLasAyudasSeLeenComoSeGuardaron() {
        // With nothing saved, the board reads back as an empty array, not null.
        assertEquals(0, status.getOpcionesDeJuegoGuardadas(app).length);
        assertTrue(status.setOpcionesDeJuegoGuardadas(app, new String[]{"a", "b", "c", "d", "e", "f"}));
        // A later, shorter board replaces the whole earlier one, with no e or f left over.
        status.setOpcionesDeJuegoGuardadas(app, new String[]{"x", "y", "z", "w"});
        assertArrayEquals(new String[]{"x", "y", "z", "w"}, status.getOpcionesDeJuegoGuardadas(app));

        String[][] ayudas = new String[2][6];
        ayudas[0][1] = "E";
        ayudas[1][5] = "3";
        // Null cells read back as "A", so the 2 by 6 grid returns its two values in place and "A"
        // everywhere else.
        assertTrue(status.saveAyudasUsadas(app, ayudas));
        String[][] leidas = status.getAyudasUsadas(app);
        assertArrayEquals(new String[]{"A", "E", "A", "A", "A", "A"}, leidas[0]);
        assertArrayEquals(new String[]{"A", "A", "A", "A", "A", "3"}, leidas[1]);
    }

    @Test
    public void checkOpcionesDeJuegoGuardadasLeeMarcaYDesmarca() {
        // The order matters: 0 reads false, 1 sets the flag and returns true, 0 then reads true, 7
        // returns false, and 0 reads false after that.
        assertFalse(status.checkOpcionesDeJuegoGuardadas(app, 0));
        assertTrue(status.checkOpcionesDeJuegoGuardadas(app, 1));
        assertTrue(status.checkOpcionesDeJuegoGuardadas(app, 0));
        assertFalse(status.checkOpcionesDeJuegoGuardadas(app, 7));
        assertFalse(status.checkOpcionesDeJuegoGuardadas(app, 0));
    }
}
