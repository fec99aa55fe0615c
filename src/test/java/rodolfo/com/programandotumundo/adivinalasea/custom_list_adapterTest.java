/*
 * Checks that custom_list_adapter's filtro ignores case, can leave no rows, and brings every row
 * back on an empty query.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class custom_list_adapterTest extends Ayudante {

    @Test
    public void filtroNoDistingueMayusculasYSinCoincidenciasQuedaVacio() {
        List<ModelAdapterDiccionario> lista = new ArrayList<>(Arrays.asList(new ModelAdapterDiccionario("Gato", "", 13),
                new ModelAdapterDiccionario("mesa", "", 14), new ModelAdapterDiccionario("agua", "", 9)));
        custom_list_adapter adapter = new custom_list_adapter(app, lista);
        adapter.filtro("GA");
        assertEquals(1, adapter.getCount());
        assertEquals(13, ((ModelAdapterDiccionario) adapter.getItem(0)).getTag());
        adapter.filtro("zz");
        assertEquals(0, adapter.getCount());
        // "zz" had just left no rows, yet "" gives all three again, so each call filters the full
        // list the adapter keeps rather than the last result.
        adapter.filtro("");
        assertEquals(3, adapter.getCount());
    }
}
