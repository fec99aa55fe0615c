/*
 * Sells hint packs and a premium upgrade through Google Play Billing. onCreate wires seven store
 * tiles to purchase(posicion), fills skuList and connects the BillingClient. Once connected,
 * getAvailableProducts loads the product details that purchase later picks by position, and
 * purchases Play still holds are re-applied (premium) or consumed (hint packs). A finished
 * purchase comes back through onPurchasesUpdated and handlePurchase to applyPurchase, which maps
 * the SKU to a hint count and message. It ends in mensaje_de_compra, which shows the result dialog
 * and credits the hints through status_de_juegos.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class Tienda extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private Context contexto;
    /**
     * Display prices in whole units, one per hint tile in tile order; they only feed the price
     * label and are never passed to the billing flow.
     */
    final int[] preciosDeLasPistas = new int[]{10, 15, 20, 25, 35, 40};
    /**
     * Labels for the same six tiles, matching the SKU at the same index in skuList: index 2 shows
     * "25" and corresponds to "25_pistas".
     */
    final String[] cantidadDePistas = new String[]{"10", "15", "25", "30", "40", "50"};
    final int precioPremium = 60;

    BillingClient billingClient;
    /**
     * Product IDs queried from Play; positions 0–5 are the hint tiles and position 6 is the
     * premium tile, the same index purchase receives.
     */
    List<String> skuList = new ArrayList<String>();
    /**
     * Replaced wholesale by the query callback and empty until then, so purchase finds no entry
     * before the details arrive.
     */
    List<SkuDetails> skuDetailsList = new ArrayList<>();
    Status_de_Juegos status_de_juegos = new Status_de_Juegos();
    /**
     * Cached copy of the stored flag read in onCreate; the billing setup callback writes the
     * premium change only while it is still true.
     */
    boolean status_adds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tienda);

        contexto = this;
        // Read before billing setup so the startup purchase check can compare against it.
        status_adds = status_de_juegos.getAddStatus(this);

        // The tile listeners read billingClient, which is assigned later in this same onCreate,
        // before any tap can be handled.
        BotonesDeCompras();
        skuList.add("10_pistas");
        skuList.add("15_pistas");
        skuList.add("25_pistas");
        skuList.add("30_pistas");
        skuList.add("40_pistas");
        skuList.add("50_pistas");
        skuList.add("go_premium");

        // Must come after skuList is filled, because the setup callback queries those IDs.
        setUpBillingClient();
    }

    private void setUpBillingClient() {
        // Registers this activity as the PurchasesUpdatedListener, so every finished purchase flow
        // lands in onPurchasesUpdated; enablePendingPurchases lets Play report pending purchases,
        // which handlePurchase leaves alone until they reach PURCHASED.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other result leaves the client not ready, so every tile tap only shows the
                // error toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    getAvailableProducts();

                    // Synchronous lookup of the in-app purchases Play still holds for this
                    // account, done each time the store opens; it restores premium and consumes
                    // leftover hint packs.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Only acknowledged purchases are handled here; one that was bought
                            // but not yet acknowledged is skipped.
                            if (purchase.isAcknowledged()) {
                                // Premium is never consumed, so it reappears at every startup and
                                // is checked again against the cached flag.
                                if (purchase.getSku().equals("go_premium")) {
                                    // Writes the flag and shows the toast only while the cached
                                    // flag is still true, so a user who is already premium sees
                                    // nothing.
                                    if (status_adds) {
                                        status_de_juegos.setAddStatus(contexto, false);
                                        Toasty.success(contexto, "PREMIUM", Toast.LENGTH_SHORT, true).show();
                                    }
                                } else {
                                    // Any other acknowledged item is a hint pack; consuming it
                                    // removes it from the owned purchases so the same SKU can be
                                    // bought again. Its hints were already credited by
                                    // applyPurchase, so nothing is credited here.
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();

                                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                                        @Override
                                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                                            billingResult.getResponseCode();
                                        }
                                    };
                                    billingClient.consumeAsync(consumeParams, listener);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Tiles 0–5 bind to the price and quantity arrays at the same index; the premium row calls
     * purchase(6), the index after the six hint SKUs in skuList.
     */
    private void BotonesDeCompras() {
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_uno), 0);
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_dos), 1);
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_tres), 2);
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_cuatro), 3);
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_cinco), 4);
        ConfigurarBotonDeCompras(findViewById(R.id.articulo_seis), 5);

        TextView txtPrecioPremium = findViewById(R.id.txtPrecioPremium);
        txtPrecioPremium.setText("$60.00");


        LinearLayout layComprasPistas = findViewById(R.id.layComprasPremium);

        layComprasPistas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReady is false until setup has finished successfully, and in that case only
                // the toast is shown.
                if (billingClient.isReady()) {
                    purchase(6);
                } else
                    Toasty.error(contexto, "Oops! Los pordutos aún no estan listos", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    /**
     * posicion indexes both arrays and later becomes the purchase index. Example: posicion 3 shows
     * "$25.00" and "30".
     */
    private void ConfigurarBotonDeCompras(View vista, int posicion) {
        TextView txtPrecio = vista.findViewById(R.id.txtComprasPrecio);
        TextView txtCantidad = vista.findViewById(R.id.txtComprasCantidad);

        int precio = preciosDeLasPistas[posicion];

        txtPrecio.setText("$" + precio + ".00");
        txtCantidad.setText(cantidadDePistas[posicion]);
        EstablecerFuncionesALosBotones(vista, precio, posicion);
    }

    private void EstablecerFuncionesALosBotones(View vista, final int precio, final int posicion) {
        vista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingClient.isReady()) {
                    purchase(posicion);
                } else
                    Toasty.error(contexto, "Oops! Los pordutos no estan listos aún", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    /**
     * Called from the setup callback after an OK result; it builds one in-app query for every ID
     * in skuList.
     */
    public void getAvailableProducts() {
        if (billingClient.isReady()) {
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // On a non-OK result the previous list is kept, which is empty the first
                        // time.
                        skuDetailsList = list;
                    }
                }
            });
        }
    }

    /**
     * posicion 0–5 are the hint tiles and 6 is premium. If skuDetailsList has no entry at that
     * index yet, get throws and the catch swallows it, so the tap has no visible effect.
     */
    public void purchase(int posicion) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(posicion))
                    .build();

            // Opens Play's purchase sheet; the outcome arrives later in onPurchasesUpdated, not as
            // a return value.
            billingClient.launchBillingFlow(this, billingFlowParams);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Each returned purchase is handled on its own. An OK result with a null list does not
        // match here and falls to the final else.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toasty.error(contexto, "Compra cancelada", Toast.LENGTH_SHORT, true).show();
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toasty.warning(contexto, "Ya has adquirido este producto", Toast.LENGTH_SHORT, true).show();
        } else {
            Toasty.error(contexto, "No pudimos procesar la compra", Toast.LENGTH_SHORT, true).show();
            // Logs the raw code for every result other than OK with purchases, USER_CANCELED and
            // ITEM_ALREADY_OWNED.
            Log.i("PURCHASE ERROR", "" + billingResult.getResponseCode());
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Pending purchases and any other state do nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The user is credited before acknowledgement and regardless of its outcome.
            applyPurchase(purchase);
            // Acknowledged hint packs are then consumed at the next billing setup, which is what
            // lets them be bought again.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }


    /**
     * Maps the SKU to a hint count and dialog text; cantidad starts at 0 and mensaje at the
     * success text.
     */
    private void applyPurchase(Purchase purchase) {
        /*NUNCA CAMBIES EL orden: go_premium continua en 50_pistas*/
        String mensaje = "Compra exitosa";
        int cantidad = 0;
        switch (purchase.getSku()) {
            case "10_pistas":
                cantidad = 10;
                mensaje = "Compra exitosa";
                break;
            case "15_pistas":
                cantidad = 15;
                mensaje = "Compra exitosa";
                break;
            case "25_pistas":
                cantidad = 25;
                mensaje = "Compra exitosa";
                break;
            case "30_pistas":
                cantidad = 30;
                mensaje = "Compra exitosa";
                break;
            case "40_pistas":
                cantidad = 40;
                mensaje = "Compra exitosa";
                break;
            // Trace: go_premium sets the flag, shows the toast and sets the premium message, then
            // runs into "50_pistas", so cantidad becomes 50 and the message stays "¡Ya eres
            // premium!".
            case "go_premium":
                status_de_juegos.setAddStatus(contexto, false);
                Toasty.success(contexto, "PREMIUM", Toast.LENGTH_SHORT, true).show();
                mensaje = "¡Ya eres premium!";
            case "50_pistas":
                cantidad = 50;
                break;
            // An unknown SKU leaves cantidad at 0, so the dialog shows "+0" and buyPistas receives
            // 0.
            default:
                mensaje = "Oops! Error";
        }
        // Every case, including the default one, reaches the dialog.
        mensaje_de_compra(mensaje, cantidad);
    }

    /**
     * Callback for the acknowledgePurchase call in handlePurchase; it reads the response code and
     * does nothing further.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        billingResult.getResponseCode();
    }

    /*Una PLACA para saber si el cliente realizo la compra*/
    private void mensaje_de_compra(String mensaje, int cantidad) {
        // Builds the result dialog from win_layout: the title is the purchase message, the header
        // is "COMPRA" and the description is "+cantidad".
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        View view = getLayoutInflater().inflate(R.layout.win_layout, null);
        Button continuar = view.findViewById(R.id.btnContinuar);
        TextView titulo = view.findViewById(R.id.txtComodinTItulo);
        TextView header = view.findViewById(R.id.txt_win_header);
        TextView txt_new_symbol = view.findViewById(R.id.txtComodinDescripcion);

        titulo.setText(mensaje);
        header.setText("COMPRA");

        final AlertDialog alertDialogMensaje = builder.create();
        // Back press and outside taps are ignored, so the dialog closes only through the continuar
        // button.
        alertDialogMensaje.setCancelable(false);
        // Transparent window background, so only the inflated layout's own background shows.
        alertDialogMensaje.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogMensaje.dismiss();
            }
        });
        alertDialogMensaje.setView(view);
        alertDialogMensaje.show();

        // Hints are credited here, when the dialog is shown, not when continuar is pressed; for
        // premium the amount is 50.
        status_de_juegos.buyPistas(contexto, cantidad);
        // Set after show(); the view is already attached, so the new text still appears on screen.
        txt_new_symbol.setText("+" + cantidad);
    }
}
