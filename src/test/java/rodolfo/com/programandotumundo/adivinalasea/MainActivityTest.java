/*
 * Checks the home screen: the number of words reached and its progress ring, the banner ad, the
 * settings dialog and the locked or unlocked dictionary button. The sound and vibration toggles
 * are checked both by the alpha of the dialog's icons and by what Status_de_Juegos reads back
 * after the dialog is reopened. Links are checked through the intents the screen starts. The
 * package-manager shadow is set up so that web links resolve, which lets the test reach the
 * fallback path.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Jobs 1 to 3 of shared/jobs.md: the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Ayudante {

    @Test
    public void muestraLasPalabrasAlcanzadasYCargaElAnuncio() {
        // 12 words reached show as "12" and as the ring's progress out of 300; the ring animates,
        // so one second of looper time passes before its progress is read.
        prefs.edit().putInt("CURRENT_LEVEL", 12).commit();
        MainActivity main = inicio();
        assertEquals("12", ((TextView) main.findViewById(R.id.txtNumeroSeñas)).getText().toString());
        CircularProgressBar anillo = main.findViewById(R.id.circularProgressBar);
        assertEquals(300f, anillo.getProgressMax(), 0);
        esperar(1);
        assertEquals(12f, anillo.getProgress(), 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adBannerView).getVisibility());
    }

    @Test
    public void ajustesGuardanSonidoYVibracionYAbrenCreditosYEnlaces() {
        MainActivity main = inicio();
        main.findViewById(R.id.btnConfigurar).performClick();
        Dialog ajustes = dialogo();
        assertTrue(ajustes.isShowing());
        ImageView sonido = ajustes.findViewById(R.id.img_btnSonido);
        // Full alpha means the option is on; a click dims the icon to 0.5 and stores false.
        assertEquals(1f, sonido.getAlpha(), 0);
        ajustes.findViewById(R.id.btn_sonido).performClick();
        ajustes.findViewById(R.id.btn_vibrar).performClick();
        assertEquals(0.5f, sonido.getAlpha(), 0);
        assertFalse(new Status_de_Juegos().getSonido(app));
        assertFalse(new Status_de_Juegos().getVibrar(app));

        // The dialog is reopened to show that it reads the stored state, not its earlier views.
        ajustes.dismiss();
        main.findViewById(R.id.btnConfigurar).performClick();
        ajustes = dialogo();
        assertEquals(0.5f, ((ImageView) ajustes.findViewById(R.id.img_btnVIbrar)).getAlpha(), 0);
        ajustes.findViewById(R.id.btn_sonido).performClick();
        assertTrue(new Status_de_Juegos().getSonido(app));

        ajustes.findViewById(R.id.btn_politicas_privacidad).performClick();
        Intent privacidad = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacidad.getAction());
        // The privacy link opens as a browsable VIEW intent.
        assertTrue(privacidad.hasCategory(Intent.CATEGORY_BROWSABLE));
        ajustes.findViewById(R.id.btn_siguenos_facebook).performClick();
        assertEquals("fb", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // Without the Facebook app, the page opens in the browser.
        ComponentName navegador = new ComponentName("navegador", "navegador.Web");
        // A fake browser that accepts VIEW intents with https data; CATEGORY_DEFAULT is needed
        // because implicit startActivity calls only match filters that have it.
        ShadowPackageManager paquetes = shadowOf(app.getPackageManager());
        paquetes.addActivityIfNotPresent(navegador);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        paquetes.addIntentFilterForActivity(navegador, web);
        // With activity checking on, starting an intent that nothing resolves throws, so the fb
        // link fails and the screen falls back to https, which the fake browser handles.
        shadowOf(app).checkActivities(true);
        ajustes.findViewById(R.id.btn_siguenos_facebook).performClick();
        assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // Credits replace the settings dialog: the settings dialog closes and a different dialog
        // shows.
        ajustes.findViewById(R.id.btn_creditos).performClick();
        Dialog creditos = dialogo();
        assertFalse(ajustes.isShowing());
        assertTrue(creditos != ajustes && creditos.isShowing());
    }

    @Test
    public void diccionarioBloqueadoAvisaYDesbloqueadoSeAbre() {
        // The controller is kept so the same screen can be paused and resumed, which picks up the
        // unlock without rebuilding the screen.
        ActivityController<MainActivity> inicio = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = inicio.get();
        main.findViewById(R.id.btnDiccionario).performClick();
        assertEquals(texto(R.string.msg_diccionarioBloqueado), toast());
        // While the dictionary is locked, a click only shows a toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        new Status_de_Juegos().unlockDiccionario(app);
        inicio.pause().resume();
        main.findViewById(R.id.btnDiccionario).performClick();
        siguiente(main, DiccionarioActivity.class);
    }
}
