/*
 * Drives the shop screen, whose purchases are kept in the static BillingClient.OWNED list.
 * Purchases are delivered by calling onPurchasesUpdated directly, as the billing flow would after
 * a purchase. The tests check the listed prices and amounts, a cancelled flow, what each product
 * adds to the hint count, premium turning ads off, an unknown product, and purchases already owned
 * when the shop connects.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 14 of shared/jobs.md: the shop, opened from the home screen, and its purchase handling. */
@RunWith(RobolectricTestRunner.class)
public class TiendaTest extends Ayudante {

    /**
     * The item containers in shop order; they match the price and amount tables below by index.
     */
    static final int[] ARTICULOS = {R.id.articulo_uno, R.id.articulo_dos, R.id.articulo_tres,
            R.id.articulo_cuatro, R.id.articulo_cinco, R.id.articulo_seis};

    @After
    public void sinCompras() {
        // OWNED is static, so it is emptied after each test to keep one test's purchases out of
        // the next.
        BillingClient.OWNED.clear();
    }

    static String texto(Tienda tienda, int articulo, int id) {
        return ((TextView) tienda.findViewById(articulo).findViewById(id)).getText().toString();
    }

    static void comprar(Tienda tienda, String sku) {
        // Delivers one purchased item with an OK result; the token is made from the sku.
        tienda.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(sku, "token-" + sku, Purchase.PurchaseState.PURCHASED, false)));
    }

    @Test
    public void muestraLosPaquetesYLaCompraQuedaSinPagar() {
        Tienda tienda = desdeInicio(R.id.btnCarrito, Tienda.class).get();
        String[] precios = {"$10.00", "$15.00", "$20.00", "$25.00", "$35.00", "$40.00"};
        String[] cantidades = {"10", "15", "25", "30", "40", "50"};
        for (int i = 0; i < 6; i++) {
            assertEquals(precios[i], texto(tienda, ARTICULOS[i], R.id.txtComprasPrecio));
            assertEquals(cantidades[i], texto(tienda, ARTICULOS[i], R.id.txtComprasCantidad));
        }
        assertEquals("$60.00", ((TextView) tienda.findViewById(R.id.txtPrecioPremium)).getText().toString());

        // Clicking a pack or premium starts a flow that ends cancelled here: a toast, no hints
        // added, and ads still on.
        tienda.findViewById(R.id.articulo_tres).performClick();
        assertEquals("Compra cancelada", toast());
        tienda.findViewById(R.id.layComprasPremium).performClick();
        assertEquals("Compra cancelada", toast());
        assertEquals(0, prefs.getInt("NUMERO_ACTUAL_PISTAS", 0));
        assertTrue(new Status_de_Juegos().getAddStatus(app));

        comprar(tienda, "15_pistas");
        assertEquals("COMPRA", textoDe(dialogo(), R.id.txt_win_header));
        // A delivered 15-hint pack shows a COMPRA dialog with +15 and raises the hints from 0 to
        // 15.
        assertEquals("+15", textoDe(dialogo(), R.id.txtComodinDescripcion));
        assertEquals(15, prefs.getInt("NUMERO_ACTUAL_PISTAS", 0));
    }

    @Test
    public void antesDeConectarConLaTiendaAvisaDelError() {
        MainActivity main = inicio();
        main.findViewById(R.id.btnCarrito).performClick();
        // Only create runs, not setup, so the shop has not connected yet, and a click gets the
        // not-ready toast.
        Tienda tienda = Robolectric.buildActivity(Tienda.class, shadowOf(main).getNextStartedActivity()).create().get();
        tienda.findViewById(R.id.articulo_uno).performClick();
        assertEquals("Oops! Los pordutos no estan listos aún", toast());
    }

    @Test
    public void cadaPaqueteSumaSusPistasYPremiumQuitaLosAnuncios() {
        prefs.edit().putInt("NUMERO_ACTUAL_PISTAS", 7).commit();
        Tienda tienda = desdeInicio(R.id.btnCarrito, Tienda.class).get();
        String[] skus = {"10_pistas", "15_pistas", "25_pistas", "30_pistas", "40_pistas", "50_pistas"};
        int[] cantidades = {10, 15, 25, 30, 40, 50};
        // Starts from 7 stored hints and adds each pack in turn: 17, 32, 57, 87, 127, 177.
        int total = 7;
        for (int i = 0; i < skus.length; i++) {
            comprar(tienda, skus[i]);
            total += cantidades[i];
            assertEquals(total, prefs.getInt("NUMERO_ACTUAL_PISTAS", 0));
            assertEquals("Compra exitosa", textoDe(dialogo(), R.id.txtComodinTItulo));
        }
        assertTrue(new Status_de_Juegos().getAddStatus(app));

        // Premium adds 50 hints, 177 + 50 = 227, and turns ads off.
        comprar(tienda, "go_premium");
        assertEquals(total + 50, prefs.getInt("NUMERO_ACTUAL_PISTAS", 0));
        assertEquals("¡Ya eres premium!", textoDe(dialogo(), R.id.txtComodinTItulo));
        assertFalse(new Status_de_Juegos().getAddStatus(app));

        // An unknown sku shows the error dialog and leaves the count at 227.
        comprar(tienda, "otro");
        assertEquals("Oops! Error", textoDe(dialogo(), R.id.txtComodinTItulo));
        assertEquals(total + 50, prefs.getInt("NUMERO_ACTUAL_PISTAS", 0));
    }

    @Test
    public void alConectarPremiumQuitaAnunciosYLosPaquetesSeConsumen() {
        // Premium and a hint pack are both owned before the shop connects; afterwards ads are off,
        // premium stays in OWNED, and the pack is consumed and removed.
        Purchase premium = new Purchase("go_premium", "p", Purchase.PurchaseState.PURCHASED, true);
        BillingClient.OWNED.add(premium);
        BillingClient.OWNED.add(new Purchase("10_pistas", "d", Purchase.PurchaseState.PURCHASED, true));
        desdeInicio(R.id.btnCarrito, Tienda.class);
        assertFalse(new Status_de_Juegos().getAddStatus(app));
        assertEquals(Collections.singletonList(premium), BillingClient.OWNED);
    }
}
