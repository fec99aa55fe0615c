/*
 * Backs the dictionary ListView with ModelAdapterDiccionario items, each row showing a name and a
 * description. The constructor keeps the caller's list as the displayed list and copies every item
 * into arrayList. filtro rebuilds the displayed list from that copy and notifies the view, and
 * getView reuses row views through ViewHolder.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class custom_list_adapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater;
    /**
     * The same list object the caller passed in; filtro clears and refills it, so the caller's
     * list changes too.
     */
    List<ModelAdapterDiccionario> modelList;
    /**
     * Snapshot of every item at construction and the source filtro always works from; later
     * changes to the caller's list do not reach it.
     */
    ArrayList<ModelAdapterDiccionario> arrayList;

    public custom_list_adapter(Context context, List<ModelAdapterDiccionario> modellist) {
        this.mContext = context;
        this.modelList = modellist;

        inflater = LayoutInflater.from(mContext);
        arrayList = new ArrayList<>();
        arrayList.addAll(modelList);

    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int posicion) {
        return modelList.get(posicion);
    }

    @Override
    public long getItemId(int posicion) {
        return posicion;
    }

    @Override
    public View getView(int posicion, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only for
        // newly inflated rows.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_custom_item, null);

            holder.itemTitulo = view.findViewById(R.id.custom_item_titulo);
            holder.itemDescripcion = view.findViewById(R.id.custom_item_descripcion);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.itemTitulo.setText(modelList.get(posicion).getNombrePalabra());
        holder.itemDescripcion.setText(modelList.get(posicion).getDescripcionPalabra());
        // The model's tag is stored on the title view so it can be read back from the row.
        holder.itemTitulo.setTag(modelList.get(posicion).getTag());
        return view;
    }

    /*Para filtrar fácilmente el listView del diccionario*/
    public void filtro(String caracteresTipeados) {
        // Matching is a case-insensitive substring test on the name only, in the default locale:
        // "sol" matches "Girasol".
        caracteresTipeados = caracteresTipeados.toLowerCase(Locale.getDefault());
        modelList.clear();
        // An empty query restores every item.
        if (caracteresTipeados.length() == 0) {
            modelList.addAll(arrayList);
        } else {
            for (ModelAdapterDiccionario model : arrayList) {
                if (model.getNombrePalabra().toLowerCase(Locale.getDefault()).contains(caracteresTipeados)) {
                    modelList.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    /*Guarda los TextView de cada item del ListView*/
    public class ViewHolder {
        TextView itemTitulo;
        TextView itemDescripcion;
    }
}
