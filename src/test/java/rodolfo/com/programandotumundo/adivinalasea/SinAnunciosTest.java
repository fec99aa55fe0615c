/*
 * Turns ads off through Status_de_Juegos and checks that the banner is hidden. It then checks that
 * the interstitial counters in the game and the dictionary never reset. Five words are won and
 * four dictionary entries opened, so each counter should end at its own number of steps.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15 of shared/jobs.md: after premium, no ad on the home screen, in the game or the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class SinAnunciosTest extends Ayudante {

    @Test
    public void sinAnunciosNoHayBannerNiIntersticiales() {
        new Status_de_Juegos().setAddStatus(app, false);
        assertEquals(View.INVISIBLE, inicio().findViewById(R.id.adBannerView).getVisibility());

        Juego juego = jugar();
        for (int i = 0; i < 5; i++) {
            escribir(juego, palabraActual());
            esperar(1);
            dialogo().findViewById(R.id.btnContinuar).performClick();
        }
        // Five wins give 5, because no interstitial showed that would reset the counter.
        assertEquals(5, juego.showAdsController);

        prefs.edit().putBoolean("DICCIONARIO", true).commit();
        DiccionarioActivity diccionario = desdeInicio(R.id.btnDiccionario, DiccionarioActivity.class).get();
        ListView lista = diccionario.findViewById(R.id.recyclerView);
        for (int i = 0; i < 4; i++) {
            DiccionarioActivityTest.abrir(lista, i);
        }
        // Four openings give 4, where with ads on the fourth would put it back to 0.
        assertEquals(4, diccionario.showAdsController);
    }
}
