/*
 * Base class for the Robolectric screen tests. It gives them the application, its default shared
 * preferences and the word list from resources. Its helpers open screens by clicking the same
 * buttons a user would, then build the activity that the click started. The board helpers reach
 * the 12 letter tiles and 11 answer slots by index through the id tables, so tests can tap
 * letters, read the answer and see which tiles remain. Tests write preferences such as the level
 * before they open a screen, because each screen reads them when it is built.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the screen tests share: opening screens through the app's own joins, and the board. */
abstract class Ayudante {

    /**
     * The tile containers in board order, six on top, then six below; each holds an inner
     * btn_letra view, which ficha reaches.
     */
    static final int[] FICHAS = {R.id.letra_top_uno, R.id.letra_top_dos, R.id.letra_top_tres,
            R.id.letra_top_cuatro, R.id.letra_top_cinco, R.id.letra_top_seis, R.id.letra_bottom_uno,
            R.id.letra_bottom_dos, R.id.letra_bottom_tres, R.id.letra_bottom_cuatro,
            R.id.letra_bottom_cinco, R.id.letra_bottom_seis};
    /**
     * The answer slots in order; slot i holds the i-th letter of the answer.
     */
    static final int[] CASILLAS = {R.id.letra_res_uno, R.id.letra_res_dos, R.id.letra_res_tres,
            R.id.letra_res_cuatro, R.id.letra_res_cinco, R.id.letra_res_seis, R.id.letra_res_siete,
            R.id.letra_res_ocho, R.id.letra_res_nueve, R.id.letra_res_diez, R.id.letra_res_once};

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The word list; the indices stored under PALABRA_ACTUAL and CURRENT_LEVEL point into this
     * array.
     */
    final String[] palabras = app.getResources().getStringArray(R.array.lista_de_palabras);

    /** The win sound, which Robolectric plays only once told of it. */
    @Before
    public void sonido() {
        // The media info is keyed by this exact android.resource URI, built from the package name
        // and the resource id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.correct),
                new ShadowMediaPlayer.MediaInfo());
    }

    static void esperar(long segundos) {
        // Moves the paused main looper's clock forward and runs the tasks that fall due;
        // esperar(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    /** Builds the activity that desde started last, after checking that it is of the given class. */
    static <T extends Activity> ActivityController<T> siguiente(Activity desde, Class<T> clase) {
        // getNextStartedActivity takes the intent off the queue, so a second call gets the next
        // start or null.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so views are laid out and
        // clickable.
        return Robolectric.buildActivity(clase, intent).setup();
    }

    MainActivity inicio() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button of the home screen and opens the screen that it starts. */
    <T extends Activity> ActivityController<T> desdeInicio(int boton, Class<T> clase) {
        MainActivity main = inicio();
        main.findViewById(boton).performClick();
        return siguiente(main, clase);
    }

    Juego jugar() {
        return desdeInicio(R.id.btnJugar, Juego.class).get();
    }

    void nivel(int indice) {
        // Both keys get the same index, for the current word and for the words reached; commit
        // writes them before any screen is built.
        prefs.edit().putInt("PALABRA_ACTUAL", indice).putInt("CURRENT_LEVEL", indice).commit();
    }

    String palabraActual() {
        // With no level stored, this falls back to index 0.
        return palabras[prefs.getInt("PALABRA_ACTUAL", 0)];
    }

    static TextView ficha(Activity juego, int i) {
        return juego.findViewById(FICHAS[i]).findViewById(R.id.btn_letra);
    }

    static TextView casilla(Activity juego, int i) {
        return juego.findViewById(CASILLAS[i]);
    }

    /** The letters of the tiles still shown, in board order. */
    static String visibles(Activity juego) {
        StringBuilder letras = new StringBuilder();
        for (int i = 0; i < FICHAS.length; i++) {
            // Tiles that were placed or eliminated become INVISIBLE rather than GONE, so only
            // VISIBLE ones are counted.
            if (ficha(juego, i).getVisibility() == View.VISIBLE) {
                letras.append(ficha(juego, i).getText());
            }
        }
        return letras.toString();
    }

    /** Taps the first tile shown that holds the letter. */
    static TextView tocar(Activity juego, char letra) {
        for (int i = 0; i < FICHAS.length; i++) {
            TextView ficha = ficha(juego, i);
            // Case is ignored, so 'S' also taps an 's' tile; the empty-string concatenation turns
            // the char into a String for the comparison.
            if (ficha.getVisibility() == View.VISIBLE && ficha.getText().toString().equalsIgnoreCase("" + letra)) {
                ficha.performClick();
                return ficha;
            }
        }
        // Fails the test instead of returning null, so a letter that is missing from the board
        // stops the test at this point.
        throw new AssertionError("no tile holds " + letra);
    }

    static void escribir(Activity juego, String palabra) {
        for (char letra : palabra.toCharArray()) {
            tocar(juego, letra);
        }
    }

    /**
     * Joins the texts of the first largo slots; an empty slot shows "__", so an empty two-letter
     * answer reads "____".
     */
    static String respuesta(Activity juego, int largo) {
        List<String> letras = new ArrayList<>();
        for (int i = 0; i < largo; i++) {
            letras.add(casilla(juego, i).getText().toString());
        }
        return String.join("", letras);
    }

    static Dialog dialogo() {
        // Robolectric keeps the latest dialog, even after it is dismissed, so callers check
        // isShowing where that matters.
        return ShadowDialog.getLatestDialog();
    }

    static String textoDe(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    static int imagen(ImageView vista) {
        // Gives the resource id the drawable was loaded from, so it can be compared with
        // R.drawable values.
        return shadowOf(vista.getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String texto(int id) {
        return app.getString(id);
    }
}
