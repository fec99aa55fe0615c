/*
 * Plays the game screen with the same taps a user makes. The tests place and return letters, win a
 * word, and spend hints on a revealed letter, an eliminated tile or a reset. When there are too
 * few hints, a rewarded-video offer is used instead. Each test writes the level and hint count to
 * preferences before it opens the screen, since the board and counters are read at start. Other
 * tests cover sharing the picture, zooming it, keeping the board across a restart, unlocking the
 * dictionary and what happens after the last word.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Jobs 4 to 12 of shared/jobs.md: the game screen, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest extends Ayudante {

    /** Taps a help button and confirms its dialog. */
    static void usar(Juego juego, int boton) {
        // Each help button first opens a confirmation dialog; clicking btnComodinContinuar in the
        // latest dialog carries out the help.
        juego.findViewById(boton).performClick();
        dialogo().findViewById(R.id.btnComodinContinuar).performClick();
    }

    /** Checks the snackbar's text and taps its action. */
    static void accionDelAviso(Juego juego, String mensaje) {
        // The snackbar is posted to the main looper, so pending tasks are run before its text view
        // is looked up.
        esperar(0);
        assertEquals(mensaje, ((TextView) juego.findViewById(R.id.snackbar_text)).getText().toString());
        juego.findViewById(R.id.snackbar_action).performClick();
    }

    static int pistas(Juego juego) {
        // The hint count is parsed from its label, so a label that is not a number would throw
        // NumberFormatException.
        return Integer.parseInt(((TextView) juego.findViewById(R.id.txtNumeroDePistas)).getText().toString());
    }

    /** Spells the current word and returns the win dialog, with Continuar enabled. */
    Dialog ganar(Juego juego) {
        // The last correct letter opens the win dialog at once; one second of looper time has to
        // pass before Continuar is enabled.
        escribir(juego, palabraActual());
        Dialog ganaste = dialogo();
        esperar(1);
        return ganaste;
    }

    @Test
    public void jugarUnaPalabra() {
        Juego juego = jugar();
        // Index 0 is "si": 2 letters give 4 tiles and two visible slots, and the third slot is
        // GONE.
        assertEquals(R.drawable.si, imagen(juego.findViewById(R.id.imgJuego)));
        assertEquals(4, visibles(juego).length());
        assertEquals(View.VISIBLE, casilla(juego, 1).getVisibility());
        assertEquals(View.GONE, casilla(juego, 2).getVisibility());

        // A tapped tile hides and its letter fills the first free slot; tapping that slot shows
        // the tile again and puts "__" back.
        TextView ese = tocar(juego, 's');
        assertEquals("s", casilla(juego, 0).getText().toString());
        assertEquals(View.INVISIBLE, ese.getVisibility());
        casilla(juego, 0).performClick();
        assertEquals(View.VISIBLE, ese.getVisibility());
        assertEquals("__", casilla(juego, 0).getText().toString());

        // The full wrong answer "is" makes the phone vibrate and sends both letters back, so all 4
        // tiles show and both slots read "__".
        escribir(juego, "is");
        assertTrue(shadowOf((Vibrator) juego.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(4, visibles(juego).length());
        assertEquals("____", respuesta(juego, 2));

        // Winning plays the sound to completion, starts the confetti and shows the word with a +2
        // reward.
        Dialog ganaste = ganar(juego);
        assertTrue(ganaste.isShowing());
        assertEquals("si", textoDe(ganaste, R.id.txtComodinTItulo));
        assertEquals("+2", textoDe(ganaste, R.id.txtComodinDescripcion));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(juego.mediaPlayer).getState());
        assertTrue(((KonfettiView) juego.findViewById(R.id.viewKonfetti)).isActive());

        ganaste.findViewById(R.id.btnContinuar).performClick();
        assertFalse(ganaste.isShowing());
        // Continuar adds the 2 hints to a stored count of 0 and moves on to the second word, whose
        // picture is "no".
        assertEquals(2, pistas(juego));
        assertEquals("2", ((TextView) juego.findViewById(R.id.txtNumeroDePalabra)).getText().toString());
        assertEquals(R.drawable.no, imagen(juego.findViewById(R.id.imgJuego)));
    }

    @Test
    public void pistaMuestraUnaLetraYSinPistasOfreceUnAnuncio() {
        // Index 13 is "gato"; 3 hints pay for exactly one revealed letter, which leaves 0.
        nivel(13);
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 3).commit();
        Juego juego = jugar();
        tocar(juego, 'o');
        usar(juego, R.id.btnPista);
        assertEquals(0, pistas(juego));
        // Each slot holds "__" or one letter, so removing every "__" leaves the number of filled
        // slots: just 1 after the hint, even though an 'o' was placed before it.
        assertEquals(1, respuesta(juego, 4).replace("__", "").length());

        // With 0 hints the help is refused with a toast; the snackbar offers a video, and its
        // action reveals a letter anyway, giving two filled slots, each matching "gato" at that
        // place, with the count still 0.
        usar(juego, R.id.btnPista);
        assertEquals(texto(R.string.msg_noTeAlcanza), toast());
        accionDelAviso(juego, texto(R.string.msg_verVideoPista));
        String dada = respuesta(juego, 4);
        assertEquals(2, dada.replace("__", "").length());
        for (int i = 0; i < 4; i++) {
            String letra = casilla(juego, i).getText().toString();
            assertTrue(letra.equals("__") || letra.equals("gato".substring(i, i + 1)));
        }
        assertEquals(0, pistas(juego));
    }

    @Test
    public void eliminarQuitaSoloLetrasQueLaPalabraNoUsa() {
        nivel(13);
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 1).commit();
        Juego juego = jugar();
        // One hint pays for one elimination: 6 tiles drop to 5 and the count drops to 0.
        usar(juego, R.id.btnEliminar);
        assertEquals(5, visibles(juego).length());
        assertEquals(0, pistas(juego));

        // The video route removes one more tile, leaving the 4 letters of "gato".
        usar(juego, R.id.btnEliminar);
        assertEquals(texto(R.string.msg_noTeAlcanza), toast());
        accionDelAviso(juego, texto(R.string.msg_verVideoEliminar));
        assertEquals(4, visibles(juego).length());

        // No wrong tile is left, so the elimination is refused, and the remaining 4 tiles still
        // spell the word.
        usar(juego, R.id.btnEliminar);
        assertEquals(texto(R.string.msg_noMasPistas), toast());
        escribir(juego, "gato");
        assertTrue(dialogo().isShowing());
    }

    @Test
    public void devolverLetrasDejaOcultaLaEliminada() {
        // The saved board s, s, s, i is used for "si", so only a spare 's' can be eliminated; the
        // test expects it at tile 1, with ficha 6 holding the third 's'.
        new Status_de_Juegos().setOpcionesDeJuegoGuardadas(app, new String[]{"s", "s", "s", "i"});
        new Status_de_Juegos().checkOpcionesDeJuegoGuardadas(app, 1);
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 1).commit();
        Juego juego = jugar();
        usar(juego, R.id.btnEliminar);
        TextView eliminada = ficha(juego, 1), tercera = ficha(juego, 6);
        assertEquals(View.INVISIBLE, eliminada.getVisibility());

        // A slot gives back the tile that was tapped, not the eliminated one with the same letter.
        tercera.performClick();
        // Clicking the filled slot gives back the tile that was tapped, not the eliminated one
        // with the same letter.
        casilla(juego, 0).performClick();
        assertEquals(View.VISIBLE, tercera.getVisibility());
        assertEquals(View.INVISIBLE, eliminada.getVisibility());

        // So does a wrong full answer.
        tercera.performClick();
        // tocar takes the first visible 's', which completes the wrong answer "ss"; both tiles
        // come back, and the eliminated one stays hidden, so "ssi" shows.
        tocar(juego, 's');
        assertEquals("ssi", visibles(juego));
        assertEquals(View.INVISIBLE, eliminada.getVisibility());
    }

    @Test
    public void reiniciarConAnuncioRehaceElTablero() {
        nivel(13);
        // Ten hints: the revealed letter costs 3, and the count after the reset is 7, so the reset
        // itself costs no hints here.
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 10).commit();
        Juego juego = jugar();
        usar(juego, R.id.btnPista);
        tocar(juego, visibles(juego).charAt(0));

        usar(juego, R.id.btnReset);
        assertEquals("Nivel reiniciado", toast());
        assertEquals(6, visibles(juego).length());
        // After the reset all 6 tiles show again and all four slots read "__".
        assertEquals("________", respuesta(juego, 4));
        assertEquals(7, pistas(juego));

        // The rebuilt board has nothing placed: eliminating stops at the word's own letters.
        for (int i = 0; i < 3; i++) {
            // Two of the three eliminations remove the 2 spare tiles; the third finds none and
            // shows the no-more toast.
            usar(juego, R.id.btnEliminar);
        }
        assertEquals(texto(R.string.msg_noMasPistas), toast());
        escribir(juego, "gato");

        // The rewarded ad is read from a private field and shown once; after that, as the test
        // expects, a reset says the ad is not loaded.
        RewardedAd anuncio = ReflectionHelpers.getField(juego, "rewardedAd");
        anuncio.show(juego, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
            }
        });
        // The win dialog from spelling "gato" is closed before the reset is tried.
        dialogo().findViewById(R.id.btnContinuar).performClick();
        usar(juego, R.id.btnReset);
        assertEquals(texto(R.string.msg_AnuncioNoCargado), toast());
    }

    @Test
    public void compartirMandaLaImagenPorFileProvider() {
        Juego juego = jugar();
        juego.findViewById(R.id.btnAyuda).performClick();
        // Sharing starts a chooser around a send intent; the picture goes as a content URI from
        // the app's file provider, and lsm.png in the external cache must not be empty.
        Intent selector = shadowOf(juego).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("rodolfo.com.programandotumundo.adivinalasea.provider", uri.getAuthority());
        assertTrue(new File(juego.getExternalCacheDir(), "lsm.png").length() > 0);
    }

    @Test
    public void tocarLaImagenLaAmplia() {
        nivel(13);
        Juego juego = jugar();
        juego.findViewById(R.id.imgJuego).performClick();
        assertTrue(dialogo().isShowing());
        ImageView zoom = dialogo().findViewById(R.id.img_zoom);
        assertEquals(R.drawable.gato, imagen(zoom));
        // The zoom dialog's views are measured only after the looper runs, so the heights are
        // compared afterwards.
        esperar(0);
        assertTrue(zoom.getHeight() > juego.findViewById(R.id.imgJuego).getHeight());
    }

    @Test
    public void salirGuardaElTableroYVolverLoRehace() {
        nivel(13);
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 10).commit();
        // The controller is kept so this screen can be paused, stopped and destroyed, which is
        // what leaving it means here.
        ActivityController<Juego> primera = desdeInicio(R.id.btnJugar, Juego.class);
        Juego juego = primera.get();
        usar(juego, R.id.btnPista);
        usar(juego, R.id.btnEliminar);
        String respuesta = respuesta(juego, 4);
        String tablero = visibles(juego);
        // All 12 tile texts are recorded, hidden ones too, so the restored board has to match
        // position by position.
        String[] fichas = new String[12];
        for (int i = 0; i < 12; i++) {
            fichas[i] = ficha(juego, i).getText().toString();
        }
        primera.pause().stop().destroy();

        Juego otra = jugar();
        for (int i = 0; i < 12; i++) {
            assertEquals(fichas[i], ficha(otra, i).getText().toString());
        }
        assertEquals(tablero, visibles(otra));
        assertEquals(respuesta, respuesta(otra, 4));
        // 10 hints, minus 3 for the letter and 1 for the elimination, leaves 6.
        assertEquals(6, pistas(otra));
    }

    @Test
    public void elNivel27DesbloqueaElDiccionario() {
        // A win at index 25 sets DICCIONARIO; the snackbar action opens the dictionary and
        // finishes the game screen.
        nivel(25);
        Juego juego = jugar();
        ganar(juego).findViewById(R.id.btnContinuar).performClick();
        assertTrue(prefs.getBoolean("DICCIONARIO", false));
        accionDelAviso(juego, "Diccionario desbloqueado");
        siguiente(juego, DiccionarioActivity.class);
        assertTrue(juego.isFinishing());
    }

    @Test
    public void alFinalDeLaListaSigueElJuegoTerminado() {
        // Winning the last index, 299, ends the game: CURRENT_LEVEL becomes 300, the header
        // changes, the word number is hidden, and later wins give +1 instead of +2.
        nivel(299);
        Juego juego = jugar();
        ganar(juego).findViewById(R.id.btnContinuar).performClick();
        assertEquals("¡Diccionario completado!", toast());
        assertEquals(texto(R.string.txv_juegoTerminado), ((TextView) juego.findViewById(R.id.txtHeaderSign)).getText().toString());
        assertEquals(View.GONE, juego.findViewById(R.id.txtNumeroDePalabra).getVisibility());
        assertEquals(300, prefs.getInt("CURRENT_LEVEL", 0));
        assertEquals("+1", textoDe(ganar(juego), R.id.txtComodinDescripcion));

        // A game that ended when the list had 250 words goes on at the first new one.
        prefs.edit().putInt("CURRENT_LEVEL", 250).commit();
        // On start the game finds 250 below the list size, shows a toast and goes on at index 250,
        // shown as the one-based number 251.
        Juego otra = jugar();
        assertEquals("Nuevas palabras agregadas", toast());
        assertEquals("251", ((TextView) otra.findViewById(R.id.txtNumeroDePalabra)).getText().toString());
        assertEquals(palabras[250], palabraActual());
    }
}
