/*
 * Tracks the player's place in the word list from resources and keeps the current word index,
 * level and a finished flag in the default SharedPreferences. It also builds the shuffled set of
 * letters the player picks from. Each public entry point reloads the saved state through
 * InicializarPalabras before it acts, so the static contexto must be set first. Once the index
 * passes the end of the list, the game is marked over and later words are drawn at random from the
 * range already reached. AgregarLetrasDeJuego pads the word's letters with random alphabet
 * letters, or reuses saved options when checkOpcionesDeJuegoGuardadas(contexto,0) reports them.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AdministradorPalabras extends AppCompatActivity {

    /**
     * Index into lista_de_palabras of the word being played.
     */
    public int palabraActual;
    /**
     * Furthest index reached. After the game is over, it is the exclusive upper bound for the
     * random word pick.
     */
    public int currentNivel;
    /**
     * Static, so one value is shared by all instances. Every method here reads resources or
     * preferences through it.
     */
    public static Context contexto;
    public String txtPalabraActual;
    String[] lista_de_palabras;
    public int totalDeLetras=0;
    public boolean juegoTerminado=false;
    Status_de_Juegos status;

    /**
     * Reloads the word list and the saved index, level and finished flag on every call. A saved
     * game that was over is reopened if the list now has more entries than the saved level. For
     * example, a finished game at level 150 with a 200-word list resumes at word 150, and the
     * reset state is saved before the toast.
     */
    void InicializarPalabras(){
        lista_de_palabras  = contexto.getResources().getStringArray(R.array.lista_de_palabras);
        status= new Status_de_Juegos();
        //Registros
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(contexto);
        palabraActual= preferences.getInt(status.palabraActual_key,0);
        currentNivel=preferences.getInt(status.currentLevel_key,0);
        juegoTerminado=preferences.getBoolean(status.gameOver_key,false);

        if(currentNivel<lista_de_palabras.length && juegoTerminado){
            juegoTerminado=false;
            palabraActual=currentNivel;
            SharedPreferences.Editor editor= preferences.edit();
            editor.putBoolean(status.gameOver_key,juegoTerminado);
            editor.putInt(status.palabraActual_key,palabraActual);
            editor.apply();
            status.checkOpcionesDeJuegoGuardadas(contexto,2);
            Toasty.success(contexto, "Nuevas palabras agregadas", Toasty.LENGTH_LONG).show();
        }
    }

    /**
     * Reloading first means the returned word always matches the stored index.
     */
    public String EstablecerPalabraActual(){
        InicializarPalabras();
        txtPalabraActual=lista_de_palabras[palabraActual];
        return txtPalabraActual;
    }

    public void NuevaPalabra(){
        InicializarPalabras();
        if(!juegoTerminado) {
            // Level always follows the index while the game is still running.
            palabraActual++;
            currentNivel=palabraActual;
            SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(contexto).edit();
            //Si ya se llena el arreglo
            if(palabraActual>=lista_de_palabras.length){
                juegoTerminado=true;
                Random rand=new Random();
                palabraActual=rand.nextInt(currentNivel);

                //Registro del estado del juego terminado.
                editor.putBoolean(status.gameOver_key,juegoTerminado);

                Toasty.success(contexto, "¡Diccionario completado!", Toasty.LENGTH_LONG).show();
            }
            // Index and level are saved on both sides of the bounds check, but the finished flag
            // is saved only when it becomes true.
            editor.putInt(status.palabraActual_key,palabraActual);
            editor.putInt(status.currentLevel_key,currentNivel);
            editor.apply();
            txtPalabraActual=lista_de_palabras[palabraActual];
        }else{
            // Game already over: a random word below currentNivel is chosen, and only its index is
            // saved.
            Random rand= new Random();
            palabraActual= rand.nextInt(currentNivel);
            txtPalabraActual=lista_de_palabras[palabraActual];
            //Se registra la palabra elegida al azar
            SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(contexto).edit();
            editor.putInt(status.palabraActual_key,palabraActual);
            editor.apply();

        }
    }

    /**
     * Unless saved options exist, splits the current word into letters and adds filler letters to
     * reach a fixed tile count for its length. Also records that count in totalDeLetras for
     * callers.
     */
    public String[] AgregarLetrasDeJuego() {

        String[] arregloDeDisponibles;
        if(!status.checkOpcionesDeJuegoGuardadas(contexto,0)) {
            int letrasDeRelleno = txtPalabraActual.length() - 1;
            // The lookahead splits between every character without an empty leading element, so
            // "casa" becomes [c, a, s, a].
            String[] arregloDeTextoActual = txtPalabraActual.split("(?!^)");
            String[] otrosArreglos;

            // The case value is the word length minus one, and each case sets the filler count so
            // the total becomes the case constant plus one. For example, a 4-letter word hits case
            // 3 and gets 5-3=2 fillers, giving 6 tiles. A 2- or 3-letter word gives 4 tiles.
            switch (letrasDeRelleno) {
                case 1:
                    letrasDeRelleno = 3 - letrasDeRelleno;
                    break;
                case 2:
                    letrasDeRelleno = 3 - letrasDeRelleno;
                    break;
                case 3:
                    letrasDeRelleno = 5 - letrasDeRelleno;
                    break;
                case 4:
                    letrasDeRelleno = 7 - letrasDeRelleno;
                    break;
                case 5:
                    letrasDeRelleno = 7 - letrasDeRelleno;
                    break;
                case 6:
                    letrasDeRelleno = 9 - letrasDeRelleno;
                    break;
                case 7:
                    letrasDeRelleno = 11 - letrasDeRelleno;
                    break;
                case 8:
                    letrasDeRelleno = 11 - letrasDeRelleno;
                    break;
                case 9:
                    letrasDeRelleno = 11 - letrasDeRelleno;
                    break;
                default:
                    letrasDeRelleno = 11 - letrasDeRelleno;
                    break;
            }

            //Si el nivel es mayor a 170
            if (currentNivel > 170) {
                // Above level 170, every word uses the widest rule. A 4-letter word gets 11-3=8
                // fillers, giving 12 tiles.
                letrasDeRelleno = 11 - (txtPalabraActual.length() - 1);
            }

            //Agregar Letras del abecedario
            otrosArreglos = seleccionarOtrasLetras(letrasDeRelleno);
            int tamanoDeLetras = arregloDeTextoActual.length + otrosArreglos.length;
            totalDeLetras = tamanoDeLetras;
            arregloDeDisponibles = RevolverArray(UneArrays(arregloDeTextoActual, otrosArreglos, tamanoDeLetras));
        }else{
            // Saved options are reused as the full tile set, so their length becomes the total.
            arregloDeDisponibles= status.getOpcionesDeJuegoGuardadas(contexto);
            totalDeLetras= arregloDeDisponibles.length;
        }
        return arregloDeDisponibles;
    }



    /**
     * Draws letters uniformly, with replacement, from the alphabet resource, so fillers may repeat
     * or match letters of the word. When saved options are reported, it returns those instead,
     * whatever cantidadDeLetras is.
     */
    String[] seleccionarOtrasLetras(int cantidadDeLetras){

        String[] RegistroDeOpciones= new String[cantidadDeLetras];

        if(!status.checkOpcionesDeJuegoGuardadas(contexto,0)) {
            String[] arregloAbecedario = contexto.getResources().getStringArray(R.array.abecedario);
            for (int x = 0; x < cantidadDeLetras; x++) {
                // Math.random() is below 1, so the index stays within 0 to length-1.
                int indice = (int) (Math.random() * arregloAbecedario.length);
                RegistroDeOpciones[x] = arregloAbecedario[indice];
            }
        }else{
            RegistroDeOpciones= status.getOpcionesDeJuegoGuardadas(contexto);
        }
        return RegistroDeOpciones;
    }

    /**
     * Copies a, then b, into a new array of length c. The caller passes c as a.length plus
     * b.length.
     */
    String[] UneArrays(String[] a,String[]b,int c){
        String[] tmpArray=new String[c];
        for(int x=0;x<a.length;x++){
            tmpArray[x]=a[x];
        }
        for(int x=a.length;x<c;x++){
            tmpArray[x]=b[x-a.length];
        }
        return tmpArray;
    }

    /**
     * Shuffles by permuting indices rather than the strings, and leaves the input array unchanged.
     */
    String[] RevolverArray(String[] array_principal){

        String[] rArray= new String[array_principal.length];
        Integer[] rInts= new Integer[array_principal.length];
        //Ingresa los índices del arreglo
        for(int x=0; x<array_principal.length;x++){
            rInts[x]=x;
        }
        //Revuelve los números del array
        List<Integer> ints= Arrays.asList(rInts);
        // Arrays.asList is backed by rInts, so shuffling the list reorders rInts itself. The loop
        // below relies on that.
        Collections.shuffle(ints);
        //Ingresa letras al arreglo cuyos números se ingresaron revueltos
        for(int x=0; x<array_principal.length;x++){
            rArray[x]=array_principal[rInts[x]];
        }
        //Regresa el arreglo con sus elementos acomodados de manera aleatoria
        return rArray;
    }

}
