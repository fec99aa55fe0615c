/*
 * Opens the dictionary from the home screen with five words reached and the dictionary unlocked.
 * It checks the listed words, the search filter, the dialog for one word and the counter that
 * decides when an interstitial shows. Each adapter item is cast to ModelAdapterDiccionario, and
 * the names are read back as one string separated by spaces.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13 of shared/jobs.md: the dictionary, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DiccionarioActivityTest extends Ayudante {

    static String palabras(ListView lista) {
        StringBuilder todas = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            todas.append(((ModelAdapterDiccionario) lista.getAdapter().getItem(i)).getNombrePalabra()).append(' ');
        }
        return todas.toString().trim();
    }

    /** Opens the word at the given place of the list and returns its dialog. */
    static Dialog abrir(ListView lista, int posicion) {
        // populateItems lays out the list's rows, so that getChildAt(posicion) returns a row view
        // for the click.
        shadowOf(lista).populateItems();
        lista.performItemClick(lista.getChildAt(posicion), posicion, posicion);
        return dialogo();
    }

    @Test
    public void muestraLasPalabrasAlcanzadasOrdenadasBuscaYAbreCadaUna() {
        // With five words reached, five are listed, and the expected order is alphabetical.
        prefs.edit().putInt("CURRENT_LEVEL", 5).putBoolean("DICCIONARIO", true).commit();
        DiccionarioActivity diccionario = desdeInicio(R.id.btnDiccionario, DiccionarioActivity.class).get();
        ListView lista = diccionario.findViewById(R.id.recyclerView);
        assertEquals("dia mal no pan si", palabras(lista));

        SearchView buscador = diccionario.findViewById(R.id.buscador);
        // The filter "a" keeps the three words that contain it; an empty query brings all five
        // back.
        buscador.setQuery("a", false);
        assertEquals("dia mal pan", palabras(lista));
        buscador.setQuery("", false);
        assertEquals("dia mal no pan si", palabras(lista));

        Dialog palabra = abrir(lista, 1);
        assertEquals("mal", textoDe(palabra, R.id.tvFragment_titulo));
        // The description is found by the word's place in the full list, 3 for "mal", not by its
        // place in the sorted list, which is 1.
        assertEquals(app.getResources().getStringArray(R.array.lista_de_descripciones)[3], textoDe(palabra, R.id.tvFragment_desc));
        assertEquals(R.drawable.mal, imagen(palabra.findViewById(R.id.imvFragment)));

        // Each opened word adds 1 to showAdsController: three openings give 3, and the fourth
        // shows and closes the interstitial, which puts it back to 0.
        abrir(lista, 0);
        abrir(lista, 2);
        assertEquals(3, diccionario.showAdsController);
        abrir(lista, 3);
        assertEquals("the interstitial showed and closed", 0, diccionario.showAdsController);
    }
}
