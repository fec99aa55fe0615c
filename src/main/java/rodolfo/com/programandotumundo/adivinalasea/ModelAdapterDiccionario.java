/*
 * Holds one dictionary entry: a word, its description and an integer tag. The constructor sets all
 * three and the getters read them back; the fields are package-visible and not final.
 */
package rodolfo.com.programandotumundo.adivinalasea;

public class ModelAdapterDiccionario  {
    
    String nombrePalabra;
    String descripcionPalabra;
    int tag;
    
    public ModelAdapterDiccionario(String nombrePalabra, String descripcionPalabra, int tag) {
        this.nombrePalabra = nombrePalabra;
        this.descripcionPalabra = descripcionPalabra;
        this.tag = tag;
    }
    
    public String getNombrePalabra() {
        return nombrePalabra;
    }
    
    public String getDescripcionPalabra() {
        return descripcionPalabra;
    }
    
    public int getTag() {
        return tag;
    }
}
