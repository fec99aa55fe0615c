package rodolfo.com.programandotumundo.adivinalasea;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper over the default SharedPreferences. Each method fetches them again from the given
 * Context, so mShared holds only the last instance used and carries no state between calls. The
 * key strings are the stored names: renaming one orphans data already saved on the device, and
 * MainActivity reads currentLevel_key and diccionario_key directly.
 */
public class Status_de_Juegos {

	// ---------------------------------------------------------------------------------------------
	/**
	 * Estado de Audio General del Juego
	 */
	SharedPreferences mShared ;
	final String audio_key = "AUDIO";
	final String vibrar_key = "VIBRAR";
	public final String hay_juego_key = "JUEGO_GUARDADO";
	final String juego_key = "LETRAS_DE_JUEGO";
	final String pistas_key = "NUMERO_ACTUAL_PISTAS";
	final String adds_key = "ESTADO_ANUNCIOS";
	final String palabraActual_key = "PALABRA_ACTUAL";
	final String currentLevel_key = "CURRENT_LEVEL";
	final String gameOver_key = "GAME_OVER";
	final String diccionario_key = "DICCIONARIO";
	final String indexPistas_key = "INDEX_PISTA";

	final public String FACEBOOK_ID = "YOUR_FACEBOOK_PAGE_ID";
	// ---------------------------------------------------------------------------------------------
	
	// ---------------------------------------------------------------------------------------------

	// Seccion de Compras
	public final static String ITEM1_10_PISTAS = "10_pistas";
	public final static String ITEM2_15_PISTAS = "15_pistas";
	public final static String ITEM3_25_PISTAS = "25_pistas";
	public final static String ITEM4_30_PISTAS = "30_pistas";
	public final static String ITEM5_40_PISTAS = "40_pistas";
	public final static String ITEM6_50_PISTAS = "50_pistas";
	public final static String ITEM7_PREMIUM = "go_premium";

	// ---------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------------------
	// Seccion de Madiacion
	public final String ID_INTERSTICIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public final String ID_BONIFICADO = "YOUR_REWARDED_AD_UNIT_ID";
	public final String ID_BONIFICADO_TEST = "ca-app-pub-3940256099942544/5224354917";
	// ---------------------------------------------------------------------------------------------
	
	
	/**
	 * Devolver el estado de Sonido
	 * @param ctx : Contexto donde se realiza la acción
	 * @return : Devuelve el estado de Sonido
	 */
	public boolean getSonido(Context ctx){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		// Sound and vibration default to on until the user turns them off.
		return mShared.getBoolean(audio_key, true);
	}

	/**
	 * Define el estado de sonido
	 * @param ctx : Contexto donde se realiza la acción
	 * @param estado : Estado a cambiar del Sonido
	 */
	public void setSonido(Context ctx, boolean estado){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor edit = mShared.edit();
		edit.putBoolean(audio_key,estado);
		edit.apply();
	}

	/**
	 * Devolver el estado de Vibrar
	 * @param ctx : Contexto donde se realiza la acción
	 * @return : Devuelve el estado de Vibrar
	 */
	public boolean getVibrar(Context ctx){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		return mShared.getBoolean(vibrar_key, true);
	}

	/**
	 * Define el estado de Vibrar
	 * @param ctx : Contexto donde se realiza la acción
	 * @param estado : Estado a cambiar de Vibrar
	 */
	public void setVibrar(Context ctx, boolean estado){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor edit = mShared.edit();
		edit.putBoolean(vibrar_key,estado);
		edit.apply();
	}
	
	/**
	 * Desbloquear la opción del diccionario
	 * @param ctx : Contexto donde se realiza la acción
	 */
	public void unlockDiccionario(Context ctx){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor edit = mShared.edit();
		edit.putBoolean(diccionario_key,true);
		edit.apply();
	}


	/**
	 * Preguntar si hay juego guardado si es (0)
	 * Marcar que hay juego guardado si es (1)
	 * Con cualquier otro valor se marca que no hay juego guardado
	 * @param ctx : Contexto donde se realiza la acción
	 */
	public boolean checkOpcionesDeJuegoGuardadas(Context ctx, int estado){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		// 0 only reads. 1 stores true, and any other value stores false. The return value is the
		// flag as it stands afterwards.
		if( estado == 0){
			return mShared.getBoolean(hay_juego_key,false);
		}else{
			if(estado == 1){
				SharedPreferences.Editor editor = mShared.edit();
				editor.putBoolean(hay_juego_key,true);
				editor.apply();
				return true;
			}else{
				SharedPreferences.Editor editor = mShared.edit();
				editor.putBoolean(hay_juego_key,false);
				editor.apply();
				return false;
			}
		}
	}

	/**
	 * Recuperar el Array de letras donde se guardo el juego
	 * @param ctx : Contexto donde se realiza la acción
	 * @return : Array de letras guardado
	 */

	public String[]getOpcionesDeJuegoGuardadas(Context ctx) {
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		// With nothing saved, size is 0 and an empty array comes back. A missing slot reads as
		// null.
		int size = mShared.getInt(juego_key, 0);
		// Definir un array del tamaño de los obtenidos
		String[] letras = new String[size];
		for (int i = 0; i < size; i++)
			letras[i] = mShared.getString("ARRAY_" + i, null);
		return letras;
	}

	/**
	 * Guarda el orden de las letras para recuperar el partida
	 * @param ctx : Contexto donde se realiza la acción
	 * @param orden_letras : Orden de las letras usadas
	 * @return : True si se almaceno correctamente
	 */
	public boolean setOpcionesDeJuegoGuardadas(Context ctx, String[] orden_letras){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor editor = mShared.edit();

		// The count is stored so the reader knows how many ARRAY_i keys to read. When a shorter
		// array replaces a longer one, the leftover higher slots stay stored but are never read.
		// commit is synchronous, so its return reports whether the write succeeded.
		editor.putInt(juego_key, orden_letras.length);
		for (int i = 0; i < orden_letras.length; i++)
			editor.putString("ARRAY_" + i, orden_letras[i]);
		return editor.commit();
	}
	
	/**
	 * Almacenar la matriz de las palabras mostradas
	 * @param ctx : Contexto donde se realiza la acción
	 * @param usadas : arregle de las palabras usadas
	 * @return : True si se almaceno correctamentes, False si hubo un error
	 */
	public boolean saveAyudasUsadas(Context ctx, String[][] usadas){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor editor = mShared.edit();

		// usadas must be at least 2 by 6. Null entries are also replaced with "A" in the caller's
		// array. This matches the default in getAyudasUsadas, so an empty slot and an unsaved one
		// read back the same.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				if (usadas[i][j] == null) {
					usadas[i][j] = "A";
				}
				// The empty string forces text concatenation: i=1, j=4 gives key "AYUDAS_14", not
				// the sum 5.
				String nombre = i + "" + j;
				editor.putString("AYUDAS_" + nombre, usadas[i][j]);
			}
		}
		return editor.commit();
	}

	/**
	 * Retorna el array de las palabras usadas en esta partida
	 * @param ctx : Contexto donde se realiza la acción
	 * @return : Matriz de palabras usadas
	 */
	public String[][] getAyudasUsadas(Context ctx) {
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );

		// Definir un array del tamaño de los obtenidos
		String[][] ayudas = new String[2][6];

		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				String nombre = i + "" + j;
				ayudas[i][j] = mShared.getString("AYUDAS_" + nombre, "A");
			}
		}
		return ayudas;
	}
	
	/**
	 * Desactivar y activar el add
	 * @param ctx : Contexto
	 * @param isEnable : true si activo add, false si se muestran
	 */
	public void setAddStatus(Context ctx, boolean isEnable){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor edit = mShared.edit();
		edit.putBoolean(adds_key, isEnable);
		edit.apply();
	}

	/**
	 * Obtener el estado en que se encuentra el add
	 * @param ctx : Contexto
	 * @return : true si el add esta activo, false si no esta activo
	 */
	public boolean getAddStatus(Context ctx){
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		// true, the default, means MainActivity loads the banner.
		return mShared.getBoolean(adds_key, true);
	}

    /**
     * Almacenar las pistas adquiridas
     * @param ctx : Contexto
     * @param numeroCompradas : Número de pistas compradas
     */
    public void buyPistas(Context ctx, int numeroCompradas){
    	// Obtenemos el número de pistas actuales
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		// Adds to the stored count, which starts at 0 if none is stored: 7 held plus 10 bought
		// stores 17.
		int pistas_actuales = mShared.getInt(pistas_key,0);

		int total = pistas_actuales+numeroCompradas;

		// Alamcen las pistas nuevas
		mShared = PreferenceManager.getDefaultSharedPreferences( ctx );
		SharedPreferences.Editor edit = mShared.edit();
		edit.putInt(pistas_key, total);
		edit.apply();
	}
}
