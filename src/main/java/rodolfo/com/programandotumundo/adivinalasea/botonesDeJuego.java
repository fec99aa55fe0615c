/*
 * Picks cells on a 2×6 grid of letter TextViews for two game aids, given the secret word. pista
 * returns the visible cell holding a randomly chosen letter of the word whose controladorResp
 * entry is not 2, as {row, column, letter index}, or null. eliminar tags and returns one visible
 * cell that none of the word's letters claimed. Both compare cell text case-insensitively, and
 * only eliminar changes state, through the cell's tag.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class botonesDeJuego extends AppCompatActivity {

    public int[] pista(TextView[][] celdas, int[] controladorResp, String palabraSecreta) {
        int[] coordenadasDinamicas = null;
        boolean existe_letra = false;
        int indiceRespuesta;

        //verificar si hay letras disponibles
        for (indiceRespuesta = 0; indiceRespuesta < controladorResp.length; indiceRespuesta++) {
            if (controladorResp[indiceRespuesta] != 2) {
                existe_letra = true;
                break;
            } else {
                existe_letra = false;
            }
        }
        if (existe_letra) {
            do {
                // Retries random positions until one is not marked 2. Example: controladorResp
                // {2,0,2,0} for "casa" can only end on 1 or 3, and both give 'a'.
                indiceRespuesta = (int) (Math.random() * palabraSecreta.length());
            } while (controladorResp[indiceRespuesta] == 2);
            char letra = palabraSecreta.charAt(indiceRespuesta);
            boolean pista_dada = false;
            for (int fila = 0; fila < 2 && !pista_dada; fila++) {
                for (int columna = 0; columna < 6 && !pista_dada; columna++) {
                    if (celdas[fila][columna].getText().toString().equalsIgnoreCase(String.valueOf(letra))) {
                        // A matching but hidden cell is skipped and the search moves on; if no
                        // matching cell is visible, the method returns null even though
                        // existe_letra was true.
                        if(celdas[fila][columna].getVisibility() != View.VISIBLE){
                            continue;
                        }
                        coordenadasDinamicas = new int[3];
                        coordenadasDinamicas[0] = fila;
                        coordenadasDinamicas[1] = columna;
                        coordenadasDinamicas[2] = indiceRespuesta;
                        pista_dada = true;
                    }
                }
            }
        }
        return coordenadasDinamicas;
    }

    public int[] eliminar(TextView[][] celdas, String palabra_secreta) {
        int[] coordenadas;
        char letra;
        int col;
        int row;
        // Cells claimed by the secret word's letters; any cell marked true here is excluded from
        // removal.
        boolean[][] coordenadas_ocultas = new boolean[2][6];

        for (int posicion = 0; posicion < palabra_secreta.length(); posicion++) {
            letra = palabra_secreta.charAt(posicion);
            busqueda:
            {
                for (row = 0; row < 2; row++) {
                    for (col = 0; col < 6; col++) {
                        // The claimed flag makes repeated letters take different cells: for
                        // "casa", the first 'a' takes the first matching cell and the second 'a'
                        // takes the next one.
                        if (celdas[row][col].getText().toString().equalsIgnoreCase(String.valueOf(letra))
                                && celdas[row][col].getTag() != "eliminada"
                                && coordenadas_ocultas[row][col] == false) {
                            coordenadas_ocultas[row][col] = true;
                            Log.i("COORDENADAS_LETRA", "" + row + "," + col);
                            break busqueda;
                        }
                    }
                }
                // Reached only when no cell matched; moving posicion to the length ends the outer
                // loop, so the letters after it claim nothing.
                posicion = palabra_secreta.length(); // letra no encontrada: se deja de buscar
                Log.i("COO_ERR","ERROR");
            }
        }
        for (row = 0; row < 2; row++) { // marcar como eliminada la primera celda disponible
            for (col = 0; col < 6; col++) {
                // Scans row by row, so the first eligible cell in reading order is chosen; cells
                // tagged "icon_pista" are skipped as well.
                if (coordenadas_ocultas[row][col] == false && celdas[row][col].getVisibility() == View.VISIBLE &&
                        celdas[row][col].getTag() != "eliminada" && celdas[row][col].getTag() != "icon_pista") {
                    celdas[row][col].setTag("eliminada");
                    coordenadas = new int[2];
                    coordenadas[0] = row;
                    coordenadas[1] = col;
                    Log.d("A eliminar", row + "," + col);
                    return coordenadas;
                }
            }
        }
        // When no cell qualifies, the result is {0, 0}, the same as a real hit on the first cell,
        // and nothing is tagged.
        return new int[2];
    }
}
