/*
 * Main menu screen of the word game. On creation it loads a banner ad when the stored ad flag is
 * on, and on each resume it refreshes the level progress ring and the dictionary button from
 * shared preferences. Taps reach onClick, which starts the game, the shop or the dictionary, or
 * opens the settings dialog. That dialog toggles the sound and vibration flags through
 * Status_de_Juegos and links to credits, the privacy page and the Facebook page. The status field
 * is created in onCreate and read later by Progreso, DesbloquearDiccionario and onResume.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import es.dmoral.toasty.Toasty;

public class MainActivity extends AppCompatActivity{

	/**
	 * Assigned only in onCreate, and only when ads were enabled at that moment; otherwise it stays
	 * null.
	 */
	public AdView mAdView;
	Status_de_Juegos status;

	/**
	 * Gate checked by onClick for the dictionary button; false until DesbloquearDiccionario reads
	 * the stored flag on resume.
	 */
	private boolean diccionarioDisponible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so that the views built afterwards use
		// it.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);


		// Establecer el Main
		setContentView(R.layout.activity_main);

		status = new Status_de_Juegos();
		
		// getAddStatus defaults to true, so the banner loads unless false has been stored.
		if (status.getAddStatus(this)) {
			// Inicializar Banner
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});

			// The initialization callback is empty, so the banner request below is sent without
			// waiting for initialization to finish.
			mAdView = findViewById(R.id.adBannerView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}


	/**
	 * Creación del Dialogo de Configuración
	 */
	private void Configurar(){

		ImageButton btn_configuracion = findViewById(R.id.btnConfigurar);
		btn_configuracion.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ){

				// Crear un objeto Dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				// Cargar el layout custom del dialogLog
				final View list_items = getLayoutInflater().inflate(R.layout.settings_layout, null);

				LinearLayout btnSonido =  list_items.findViewById(R.id.btn_sonido);
				LinearLayout btnVibrar = list_items.findViewById(R.id.btn_vibrar);
				final TextView btnCreditos =  list_items.findViewById(R.id.btn_creditos);
				TextView btnPrivacidad =  list_items.findViewById(R.id.btn_politicas_privacidad);
				TextView btnFacebook =  list_items.findViewById(R.id.btn_siguenos_facebook);

				final ImageView imgSonido = list_items.findViewById(R.id.img_btnSonido);
				final ImageView imgVibrar = list_items.findViewById(R.id.img_btnVIbrar);

				final AlertDialog alertDialog = builder.create();
				alertDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

				// This local instance shadows the field; both read the same default preferences.
				Status_de_Juegos status = new Status_de_Juegos();

				// Validamos si esta activo Sonido o Vibrar
				if(status.getSonido(MainActivity.this)){
					// Full opacity marks an enabled option and half opacity a disabled one; the
					// toggles below keep the same convention.
					imgSonido.setAlpha(1f);
				}else{
					imgSonido.setAlpha(0.5f);
				}
				if(status.getVibrar(MainActivity.this)){
					imgVibrar.setAlpha(1f);
				}else{
					imgVibrar.setAlpha(0.5f);
				}

				// Configurar el SharedPreference
				btnSonido.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						// Reads the stored value rather than the icon, so icon and preference stay
						// in step; e.g. stored true dims the icon to 0.5 and saves false.
						boolean estado = status.getSonido(MainActivity.this);
						if(estado){
							imgSonido.setAlpha(0.5f);
						}else{
							imgSonido.setAlpha(1f);
						}
						// Swicht
						estado = !estado;
						status.setSonido(MainActivity.this,estado);


					}
				});
				btnVibrar.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						boolean estado = status.getVibrar(MainActivity.this);
						if(estado){
							imgVibrar.setAlpha(0.5f);
						}else{
							imgVibrar.setAlpha(1f);
						}
						// Swicht
						estado = !estado;
						status.setVibrar(MainActivity.this,estado);
					}
				});

				btnCreditos.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						// Settings is closed first so the credits dialog does not stack on top of
						// it.
						alertDialog.dismiss();
						showCredits();
					}
				});
				
				btnPrivacidad.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						goToPrivacy();
					}
				});

				btnFacebook.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						goToFacebook();
					}
				});

				// The custom layout is set on the already created dialog before show, so it is in
				// place when the dialog appears.
				alertDialog.setView(list_items);
				alertDialog.show();

			}
		});
		// Registers the dialog-opening listener on the button and then fires it, so the call both
		// opens the dialog now and leaves the listener for later taps.
		btn_configuracion.performClick();
	}

	/**
	 * Se indica el número de avance que tiene el usuario
	 */
	private void Progreso(){
		// Obtener sesión actual del jugador
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( this );
		// Defaults to 0 when no level is saved, which leaves the ring empty.
		int currentLevel = settings.getInt(status.currentLevel_key, 0);
		
		int length = getResources().getStringArray(R.array.lista_de_palabras).length;
		TextView numeroSenias = findViewById(R.id.txtNumeroSeñas);
		// Concatenating with an empty string turns the int into text; a bare int passed to setText
		// would be taken as a resource id.
		numeroSenias.setText(""+currentLevel);
		
		CircularProgressBar circularProgressBar = findViewById(R.id.circularProgressBar);
		// The ring's maximum is the size of the word list; with 50 words and level 12 it animates
		// to 12/50 over 1000 ms.
		circularProgressBar.setProgressMax(length);
		circularProgressBar.setProgressBarColorStart(getResources().getColor(R.color.celestelight));
		circularProgressBar.setProgressBarColorEnd(getResources().getColor(R.color.celeste));
		circularProgressBar.setProgressWithAnimation(currentLevel, 1000L);
	}

	
	// Manejador de clics generales
	public void onClick( View v){
		
		// Dispatches by view id; ids not listed are ignored.
		switch (v.getId()){
			case R.id.btnJugar:
				startActivity(new Intent(this,Juego.class));
				break;
			case R.id.btnCarrito:
				startActivity(new Intent(this,Tienda.class));
				break;
			case R.id.btnConfigurar:
				Configurar();
				break;
			case R.id.btnDiccionario:
				// When locked, only a warning toast is shown and no activity starts.
				if(diccionarioDisponible){
					startActivity(new Intent(this,DiccionarioActivity.class));
				}else{
					Toasty.warning(this,getResources().getString(R.string.msg_diccionarioBloqueado),Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	public void DesbloquearDiccionario(){
		// Leemos las preferencias compartidas
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( this );
		// The false default keeps the dictionary locked until unlockDiccionario has stored true.
		diccionarioDisponible = settings.getBoolean(status.diccionario_key, false);

		Button btnDiccionario = findViewById(R.id.btnDiccionario);
		// The text color shows the state: white when unlocked, the transparent-button color when
		// locked.
		if(diccionarioDisponible){
			btnDiccionario.setTextColor(getResources().getColor(android.R.color.white));
		}else{
			btnDiccionario.setTextColor(getResources().getColor(R.color.btn_transparente));
		}
	}

	/**
	 * Enviar al usuario a FAN PAGE
	 */
	private void goToFacebook(){
		String page_id = "fb://page/"+status.FACEBOOK_ID;
		Intent i;
		try {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(page_id));
			startActivity(i);
		} catch (Exception e) {
			// If starting the fb: URI throws, e.g. because no installed app handles it, the page
			// is opened as a web link instead.
			Log.e("FB_ERROR", "Aplicación no instalada.");
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/PaginaDeEjemplo/"));
			startActivity(i);
		}
	}


	/**
	 * Enviar al usuario a Pagina de Políticas de Privacidad
	 */
	private void goToPrivacy(){
		Intent browserIntent = new Intent();
		browserIntent.setAction(Intent.ACTION_VIEW);
		// CATEGORY_BROWSABLE limits matches to activities that accept links; no exception is
		// caught here.
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setData(Uri.parse("https://privacidad.example/politica-de-privacidad"));
		startActivity(browserIntent);
	}
	
	
	/**
	 * Mostrar los créditos de autoria del proyecto y otros.
	 */

	private void showCredits(){
		// Crear un objeto Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder( this );

		// Cargar el layout custom del dialogLog
		final View list_items = getLayoutInflater().inflate( R.layout.creditos_layout, null );

		final AlertDialog dialog = builder.create();
		// A transparent window background lets the custom layout's own shape show.
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

		dialog.setView(list_items);
		dialog.show();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Both run on every resume, so progress and unlocks made on other screens appear when the
		// user returns.
		Progreso();
		DesbloquearDiccionario();
		// The banner is destroyed only when ads are on and its view reports the activated state.
		if (status.getAddStatus(this)) {
			// Revisa el estado del banner
			if (mAdView.isActivated()) {
				mAdView.destroy();
			}
		}
	}
	
}
