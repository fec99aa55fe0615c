/*
 * Lists the words the player has unlocked, up to the saved currentLevel count, with their
 * descriptions, sorted alphabetically. Tapping an entry opens a dialog with its title, description
 * and the image at the word's original index. Search text goes to the adapter's filtro. An
 * interstitial ad is created only when the saved ad status allows it, and is shown on a tap once
 * more than three taps have happened since the last ad closed.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiccionarioActivity extends AppCompatActivity {

    SearchView searchView;
    List<String> lista_palabras;
    List<String> lista_descripciones;
    /**
     * Static, so the field belongs to the class rather than to one activity instance.
     */
    public static ListView lv_palabras_diccionario;
    AdministradorImagenes administradorImagenes= new AdministradorImagenes();
    Status_de_Juegos status;
    ArrayList<ModelAdapterDiccionario> arrayList= new ArrayList<>();
    custom_list_adapter adapter;

    //Anuncios
    private InterstitialAd mInterstitialAd;
    /**
     * Overwritten by the saved status in inicializarAnuncios.
     */
    private boolean showAds=true;
    /**
     * Taps since the last ad was closed.
     */
    int showAdsController=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diccionario);
        status =new Status_de_Juegos();

        lv_palabras_diccionario=findViewById(R.id.recyclerView);
        searchView=findViewById(R.id.buscador);

        //Cargar cantidad de registros guardados.
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
        // Only this many leading entries of the resource arrays are listed. A saved level of 25
        // shows words 0 to 24.
        int cantidad_de_registros=preferences.getInt(status.currentLevel_key,0);

        //Inicializar listas
        lista_palabras = new ArrayList<>();
        lista_descripciones= new ArrayList<>();

        //Cargar imagenes
        administradorImagenes.cargarImagenes();

        ModelAdapterDiccionario palabraDiccionario;
        for(int x=0;x<cantidad_de_registros;x++) {
            palabraDiccionario = new ModelAdapterDiccionario(
                    getResources().getStringArray(R.array.lista_de_palabras)[x],
                    getResources().getStringArray(R.array.lista_de_descripciones)[x],
                    x);
            arrayList.add(palabraDiccionario);
        }
        //Ordenar los datos
        Collections.sort(arrayList, new Comparator<ModelAdapterDiccionario>() {
            @Override
            public int compare(ModelAdapterDiccionario o1, ModelAdapterDiccionario o2) {
                // Sorts by word name with String.compareTo, which orders by character code, so
                // case and accents affect the order.
                return o1.getNombrePalabra().compareTo(o2.getNombrePalabra());
            }
        });

        adapter= new custom_list_adapter(this,arrayList);
        lv_palabras_diccionario.setAdapter(adapter);


        lv_palabras_diccionario.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TextView elementoTitulo= view.findViewById(R.id.custom_item_titulo);
                TextView elementoDesc= view.findViewById(R.id.custom_item_descripcion);

                AlertDialog.Builder mBuilder= new AlertDialog.Builder(DiccionarioActivity.this);
                View mView= getLayoutInflater().inflate(R.layout.fragment_diccionario__main,null);

                TextView tv= mView.findViewById(R.id.tvFragment_titulo);
                TextView tv2= mView.findViewById(R.id.tvFragment_desc);
                ImageView imageView= mView.findViewById(R.id.imvFragment);
                final AlertDialog dlg= mBuilder.create();
                // Transparent window background, so only the inflated layout's own shape shows.
                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                tv.setText(elementoTitulo.getText().toString());
                tv2.setText(elementoDesc.getText().toString());

                // La etiqueta del título guarda el índice original de la palabra
                int valor= Integer.parseInt(elementoTitulo.getTag().toString());

                // Images are looked up by the original index, not by list position, because
                // sorting and filtering change positions.
                imageView.setImageResource(administradorImagenes.Imagenes[valor]);

                dlg.setView(mView);
                dlg.show();

                //Anuncio
                showAdsController++;
                // Because of short-circuit evaluation, mInterstitialAd is only touched when
                // showAds is true, and it exists only in that case. The ad first becomes eligible
                // on the fourth tap.
                if(showAdsController>3 && showAds && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the search view expands it for typing.
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // An empty query resets the adapter with "" and also clears any ListView text
                // filter.
                if (TextUtils.isEmpty(query)) {
                    adapter.filtro("");
                    lv_palabras_diccionario.clearTextFilter();
                } else {

                    adapter.filtro(query);
                }

                // True marks the change as handled here.
                return true;
            }
        });

        //Anuncios
        inicializarAnuncios();

    }

    private void inicializarAnuncios(){
        // When the saved status is false, no ad object is created and no ad SDK setup is done.
        showAds= status.getAddStatus(this);

        if(showAds) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    // Resetting the counter means the next ad again needs four more taps.
                    showAdsController = 0;
                }
            });
        }
    }
}
