/*
 * Tests the word manager directly against the app's real word list and default preferences. It
 * checks how many letter tiles are dealt for a word, when a saved board is used as stored, and
 * which word comes next after the game has ended. Before each test the manager is given the
 * application through its static contexto field. The tests then read its public fields and the
 * preferences that Ayudante exposes.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdministradorPalabrasTest extends Ayudante {

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh manager; only
     * the static context is shared, and contexto sets it again each time.
     */
    AdministradorPalabras administrador = new AdministradorPalabras();

    @Before
    public void contexto() {
        AdministradorPalabras.contexto = app;
    }

    /** Deals the tiles for the word and checks their count and that the word's letters are among them. */
    void fichas(String palabra, int cantidad) {
        administrador.txtPalabraActual = palabra;
        // The tiles are copied into an ArrayList because Arrays.asList gives a fixed-size list,
        // and the remove calls below would throw on it.
        List<String> fichas = new ArrayList<>(Arrays.asList(administrador.AgregarLetrasDeJuego()));
        assertEquals(palabra, cantidad, fichas.size());
        assertEquals(cantidad, administrador.totalDeLetras);
        // split("") yields one string per character, so "pan" gives p, a, n; each removal takes
        // out one tile, so a repeated letter, like the two a's of "plaza", needs two matching
        // tiles.
        for (String letra : palabra.split("")) {
            assertTrue(palabra, fichas.remove(letra));
        }
    }

    @Test
    public void lasFichasDependenDelLargoYPasadoElNivel170SonDoce() {
        administrador.EstablecerPalabraActual();
        String[] palabras = {"si", "pan", "gato", "plaza", "rosado", "enfermo", "amarillo", "ejercicio", "calendario", "matematicas"};
        // The counts pair with the words by index: 2 or 3 letters give 4 tiles, 4 give 6, 5 or 6
        // give 8, 7 give 10, and 8 to 11 give 12.
        int[] cantidades = {4, 4, 6, 8, 8, 10, 12, 12, 12, 12};
        for (int i = 0; i < palabras.length; i++) {
            fichas(palabras[i], cantidades[i]);
        }
        // Past level 170 the length no longer matters: both the 2-letter "si" and the 7-letter
        // "enfermo" get 12 tiles.
        administrador.currentNivel = 171;
        fichas("si", 12);
        fichas("enfermo", 12);
    }

    @Test
    public void unTableroGuardadoSeUsaTalCual() {
        administrador.EstablecerPalabraActual();
        // The letters x and q are not in the word, and four tiles is not the count for any length
        // past level 170; the stored board must still come back exactly, in order and with
        // totalDeLetras 4.
        String[] guardado = {"s", "x", "i", "q"};
        Status_de_Juegos status = new Status_de_Juegos();
        status.setOpcionesDeJuegoGuardadas(app, guardado);
        status.checkOpcionesDeJuegoGuardadas(app, 1);
        assertArrayEquals(guardado, administrador.AgregarLetrasDeJuego());
        assertEquals(4, administrador.totalDeLetras);
    }

    @Test
    public void terminadoElJuegoSoloSaleUnaPalabraAlcanzadaHastaQueLaListaCrece() {
        // Index 299 is the last word of the 300 in the list, so one NuevaPalabra from there ends
        // the game.
        nivel(299);
        administrador.NuevaPalabra();
        assertTrue(administrador.juegoTerminado);
        // Once the game is over, each new word is drawn from the 300 already reached, and
        // CURRENT_LEVEL stays at 300 instead of growing.
        for (int i = 0; i < 20; i++) {
            administrador.NuevaPalabra();
            assertTrue(administrador.palabraActual < 300);
            assertEquals(palabras[administrador.palabraActual], administrador.txtPalabraActual);
            assertEquals(300, prefs.getInt("CURRENT_LEVEL", 0));
        }

        // The list had 290 words when the game ended: the saved board of the old word is dropped.
        prefs.edit().putInt("CURRENT_LEVEL", 290).commit();
        // The saved-board flag is set so the next steps can show that it gets cleared.
        new Status_de_Juegos().checkOpcionesDeJuegoGuardadas(app, 1);
        assertEquals(palabras[290], administrador.EstablecerPalabraActual());
        assertFalse(administrador.juegoTerminado);
        // Reading the flag with 0 gives false: the board saved for the old word did not survive
        // the move to word 290.
        assertFalse(new Status_de_Juegos().checkOpcionesDeJuegoGuardadas(app, 0));
        // Normal play resumes from there: 290 + 1 = 291.
        administrador.NuevaPalabra();
        assertEquals(291, prefs.getInt("CURRENT_LEVEL", 0));
    }
}
