package rodolfo.com.programandotumundo.adivinalasea;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class botonesDeJuego extends AppCompatActivity {

    public int[] pista(TextView[][] celdas, int[] abc, String palabraASecreta) {
        int[] coordenadasDinamicas = null;
        boolean existe_letra = false;
        int numhelper;

        //verificar si hay letras disponibles
        for (numhelper = 0; numhelper < abc.length; numhelper++) {
            if (abc[numhelper] != 2) {
                existe_letra = true;
                break;
            } else {
                existe_letra = false;
            }
        }
        if (existe_letra) {
            do {
                numhelper = (int) (Math.random() * palabraASecreta.length());
            } while (abc[numhelper] == 2);
            char letra = palabraASecreta.charAt(numhelper);
            boolean pista_dada = false;
            for (int fila = 0; fila < 2 && !pista_dada; fila++) {
                for (int columna = 0; columna < 6 && !pista_dada; columna++) {
                    if (celdas[fila][columna].getText().toString().equalsIgnoreCase(String.valueOf(letra))) {
                        if(celdas[fila][columna].getVisibility() != View.VISIBLE){
                            continue;
                        }
                        coordenadasDinamicas = new int[3];
                        coordenadasDinamicas[0] = fila;
                        coordenadasDinamicas[1] = columna;
                        coordenadasDinamicas[2] = numhelper;
                        pista_dada = true;
                    }
                }
            }
        }
        return coordenadasDinamicas;
    }

    public int[] eliminar(TextView[][] abc, String palabra_secreta) {
        int[] coo;
        char letra;
        int col;
        int row;
        boolean[][] coordenadas_ocultas = new boolean[2][6];

        for (int palabra = 0; palabra < palabra_secreta.length(); palabra++) {
            letra = palabra_secreta.charAt(palabra);
            label:
            {
                for (row = 0; row < 2; row++) {
                    for (col = 0; col < 6; col++) {
                        if (abc[row][col].getText().toString().equalsIgnoreCase(String.valueOf(letra))
                                && abc[row][col].getTag() != "eliminada"
                                && coordenadas_ocultas[row][col] == false) {
                            coordenadas_ocultas[row][col] = true;
                            Log.i("COORDENADAS_LETRA", "" + row + "," + col);
                            break label;
                        }
                    }
                }
                palabra = palabra_secreta.length(); // letra no encontrada: se deja de buscar
                Log.i("COO_ERR","ERROR");
            }
        }
        for (row = 0; row < 2; row++) { // marcar como eliminada la primera celda disponible
            for (col = 0; col < 6; col++) {
                if (coordenadas_ocultas[row][col] == false && abc[row][col].getVisibility() == View.VISIBLE &&
                        abc[row][col].getTag() != "eliminada" && abc[row][col].getTag() != "icon_pista") {
                    abc[row][col].setTag("eliminada");
                    coo = new int[2];
                    coo[0] = row;
                    coo[1] = col;
                    Log.d("A eliminar", row + "," + col);
                    return coo;
                }
            }
        }
        return new int[2];
    }
}
