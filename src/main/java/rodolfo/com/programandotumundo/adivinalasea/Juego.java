/*
 * Runs one round of a picture word puzzle: twelve letter tiles in two rows feed up to eleven
 * answer slots, and once every slot of the current word is filled the letters are compared with
 * the word, ignoring case. onCreate loads the word and the views, fills the board, replays help
 * saved earlier and starts loading ads; onDestroy saves the board options and the help record
 * again. Every handler reads and writes the shared arrays letras, respuestas, controladorResp and
 * ayudas_Recuperadas. puntosGanados is the reward for solving and shrinks with each miss or help
 * used. numeroActualDePistas pays for hints and is saved in onPause.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Activity whose game state lives only in fields; onCreate does not read the saved-instance bundle
 * beyond super, so after recreation the board comes back only through what onPause and onDestroy
 * stored and onCreate reloads.
 */
public class Juego extends AppCompatActivity {

    /**
     * Two rows of six tiles, filled in row-major order; EstablecerOpciones keeps only the first
     * totalDeLetras/2 columns of each row on screen.
     */
    private TextView[][] letras = new TextView[2][6];
    /**
     * Slot i holds the i-th letter of the user's answer; only the first word-length slots stay
     * visible.
     */
    private TextView[] respuestas = new TextView[11];
    /**
     * Number of filled slots, raised by a tap or a hint and lowered when a tapped letter goes
     * back; the delete helper uses it to work out how many letters are still to place.
     */
    private int numeroRespuestas = 0;
    /**
     * One entry per letter of the current word: 0 empty, 1 filled by tapping a tile, 2 filled by a
     * hint. Rebuilt by EstablecerOpciones for each word.
     */
    private int []controladorResp;
    private String[] opcionesLetras;
    /**
     * Reward paid on solving. It starts at 3 (1 once the game is finished), drops by one per wrong
     * answer or help used and never goes below 1. For example, 3, then one wrong answer gives 2,
     * then a hint gives 1, and a further miss keeps it at 1.
     */
    private int puntosGanados = 3;
    private int costoDePista = 3;
    private int costoEliminar = 1;
    private int numeroActualDePistas;
    private ImageView imgJuego;
    private TextView txtNumeroDePistas, txtNumeroPalabraActual, txtHeaderSign;

    private boolean[][] fueEliminada = new boolean[2][6];

    private AdministradorPalabras administradorPalabras = new AdministradorPalabras();
    private botonesDeJuego funcionalidadBotones = new botonesDeJuego();
    private AdministradorImagenes administradorImagenes = new AdministradorImagenes();
    private Status_de_Juegos status = new Status_de_Juegos();
    /**
     * Per-tile help record: "A" for none, "E" for a tile removed by the delete help, or the
     * decimal slot index a hint filled from that tile. onDestroy saves it and cargarAyudasUsadas
     * replays it.
     */
    String[][] ayudas_Recuperadas = new String[2][6];

    boolean status_Sonido = true, status_Vibrar = true;

    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Read from the stored settings in InicializarLetras; it gates both the interstitial and the
     * offers of rewarded videos.
     */
    private boolean showAds = true;
    /**
     * Words solved since the last interstitial closed; the interstitial is shown on a Continue tap
     * only when this exceeds 4, so the fifth solved word is the earliest.
     */
    int showAdsController = 0;

    /**
     * Created for each correct answer while sound is on, and released on Continue or in onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * Setup order matters: InicializarLetras must find the tiles, slots and header views before
     * EstablecerOpciones writes to them and before the level number is set below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego);

        administradorPalabras.contexto = Juego.this;

        // The current word must be chosen before EstablecerOpciones, which sizes controladorResp
        // and the visible slots from its length.
        administradorPalabras.EstablecerPalabraActual();

        administradorImagenes.cargarImagenes();

        InicializarLetras();


        EstablecerOpciones();

        if(!administradorPalabras.juegoTerminado){
            // currentNivel counts from zero, so a value of 0 shows "1".
            int nivelActual = administradorPalabras.currentNivel + 1;
            txtNumeroPalabraActual.setText(nivelActual + "");
        }else { //Juego Terminado
            txtNumeroPalabraActual.setVisibility(View.GONE);
            txtHeaderSign.setText(getResources().getString(R.string.txv_juegoTerminado));

            //Cuando el juego ya está terminado solo se gana una pista por palabra
            puntosGanados = 1;
        }

        // Runs after the board is filled, because replaying a saved hint compares a tile's text
        // with the word, and after puntosGanados is set, so each replayed help lowers the right
        // starting reward.
        cargarAyudasUsadas();

        // Ads load last; until then mInterstitialAd and rewardedAd are null, and the handlers that
        // use them only run after user input.
        inicializarAnuncios();

    }

    /**
     * Called after every tap or hint. It does nothing until every slot is filled, then either
     * shows the win dialog or vibrates, lowers the reward and sends the tapped letters back.
     */
    private void CompruebaRespuesta() {

        int numeroDeLetrasCorrectas = 0; //Se pone en 1 cuando la respuesta es correcta

        int palabraLongitud = administradorPalabras.txtPalabraActual.length();

        boolean respuestaLista = true;

        // Any slot still at 0 means the answer is incomplete; slots at 1 or 2 both count as
        // filled.
        for(int i = 0; i<palabraLongitud; i++){
            if (controladorResp[i] == 0) {
                respuestaLista = false;
                break;
            }
        }

        if(respuestaLista){
            //Todas las respuestas estan llenas

            //Forma la palabra del usuario para compararla con la palabra actual
            String respuestaPalabra = "";
            // Concatenates the slot texts in slot order to rebuild the user's word.
            for(int j = 0; j<palabraLongitud; j++){

                String letra = respuestas[j].getText().toString();
                respuestaPalabra += letra;

            }

            // The comparison ignores case, so "Casa" matches "casa"; numeroRespuestas is cleared
            // here because the next word starts with empty slots.
            if(respuestaPalabra.equalsIgnoreCase(administradorPalabras.txtPalabraActual)){
                numeroDeLetrasCorrectas = 1;
                numeroRespuestas = 0;
            }

            if (numeroDeLetrasCorrectas == 1){

                if(status_Sonido){
                    // Plays the success sound at half volume on both channels; the player is kept
                    // in a field so Continue or onDestroy can release it.
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setVolume(0.5f, 0.5f);
                    mediaPlayer.start();
                }
                MensajeGanaste();

            }else
            {
                if (status_Vibrar){
                    //Vibrar
                    Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                    // API 26 and later take a VibrationEffect; older releases use the plain 500 ms
                    // call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }
                }
                //Si la respuesta no es un acierto se van reduciendo los puntos acumulados de esta ronda
                if(puntosGanados > 1){
                    puntosGanados -= 1;
                }
                //Regresas las letras
                regresarLetras();
            }

        }


    }

    /**
     * Shows a dialog that cannot be cancelled, with the solved word and the reward, over a
     * confetti burst; its Continue button moves the game to the next word.
     */
    private void MensajeGanaste(){

        //Confeti
        IniciarConfeti();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View myview = getLayoutInflater().inflate(R.layout.win_layout, null);

        Button btnContinuar = myview.findViewById(R.id.btnContinuar);

        TextView txtComodinTItulo = myview.findViewById(R.id.txtComodinTItulo);
        TextView txtComodinDescripcion = myview.findViewById(R.id.txtComodinDescripcion);

        // The title shows the solved word itself.
        txtComodinTItulo.setText(administradorPalabras.txtPalabraActual);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The button stays disabled for one second so a tap still in progress cannot skip the
        // dialog; the timer's tick interval equals its length, so only onFinish matters.
        btnContinuar.setEnabled(false);

        //Habilita el botón después de un segundo
        new CountDownTimer(1000, 1000){

            public void onTick(long millisUntilFinished){}

            public void onFinish(){
                btnContinuar.setEnabled(true);
            }
        }.start();

        // Continue resets the help record, advances the word, rebuilds the board and only then
        // adds the reward, because puntosGanados is reset for the next word right after.
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Codigo para ir a la sigueinte palabra

                alertDialog.dismiss();
                KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
                konfettiView.reset();

                //Recupera el valor de las opciones

                status.checkOpcionesDeJuegoGuardadas(getApplicationContext(), 2);

                //Limpia las ayudas usadas para resetear el juego
                for(int row=0; row<2; row++){
                    for(int col=0; col<6; col++){
                        // Clearing to "A" stops hints recorded for the old word from being
                        // replayed on the new one.
                        ayudas_Recuperadas[row][col] = "A"; // Valor Por defecto
                    }
                }

                // The new word must be set before RestablecerValoresDelJuego, whose slot styling
                // and EstablecerOpciones call read the new word's length.
                administradorPalabras.NuevaPalabra();

                RestablecerValoresDelJuego();

                if(!administradorPalabras.juegoTerminado){
                    int nivelActual = administradorPalabras.currentNivel + 1;
                    txtNumeroPalabraActual.setText(nivelActual + "");
                }else { //Juego Terminado
                    txtNumeroPalabraActual.setVisibility(View.GONE);
                    txtHeaderSign.setText(getResources().getString(R.string.txv_juegoTerminado));
                }

                //Mensaje de que se desbloqueó el diccionario
                if(administradorPalabras.currentNivel ==26){
                    snackBarMessages(0, "Diccionario desbloqueado");
                    status.unlockDiccionario(Juego.this);
                }

                //Suma las pistas ganadas
                numeroActualDePistas += puntosGanados;

                txtNumeroDePistas.setText(numeroActualDePistas + "");

                showAdsController++;

                //Establecer los puntos ganados para la siguiente palabra
                if(administradorPalabras.juegoTerminado){
                    puntosGanados = 1;
                }else {
                    puntosGanados = 3;
                }

                //Libera el reproductor
                if(mediaPlayer != null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                //Siempre va estar el condicional de showAds
                if(mInterstitialAd.isLoaded() && (showAdsController > 4) && showAds){
                    mInterstitialAd.show();
                }
            }
        });

        alertDialog.setView(myview);
        alertDialog.show();

        //Animacion de cuantos se le suman
        ValueAnimator valueAnimator = new ValueAnimator();
        // Counts the label from +0 up to the current reward over 500 ms; the value is taken when
        // the dialog opens, before Continue resets puntosGanados.
        valueAnimator.setObjectValues(0, puntosGanados);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                txtComodinDescripcion.setText("+" +  animation.getAnimatedValue());
            }
        });

        valueAnimator.setDuration(500);
        valueAnimator.start();

    }

    private void IniciarConfeti(){
        // Streams particles for 3 s from a band just above the top edge that reaches 50 px past
        // each side of the view, in all directions, each living 1 s; the width is read at call
        // time.
        final KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
        konfettiView.build()
                .addColors(getResources().getColor(R.color.confetiNaranja), getResources().getColor(R.color.btnEliminar), getResources().getColor(R.color.btnPista), getResources().getColor(R.color.btnPista), getResources().getColor(R.color.celeste))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 3f)
                .setFadeOutEnabled(true)
                .setTimeToLive(1000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(5, 10f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 3000L);
    }

    /**
     * Brings the board back to its starting look for the current word: all tiles shown and tagged
     * "on", all slots empty, then EstablecerOpciones hides the unused tiles and slots again. It
     * leaves ayudas_Recuperadas alone, so callers clear it first.
     */
    private void RestablecerValoresDelJuego(){
        //Hacer Visible las letras y cambiar sus tag a on
        for(int row=0; row<2; row++){
            for(int col=0; col<6; col++){
                letras[row][col].setVisibility(View.VISIBLE);
                letras[row][col].setTag("on");
            }
        }
        numeroRespuestas = 0;
        //Quitar las letras de respuesta
        for(int i = 0; i<respuestas.length; i++){
            respuestas[i].setVisibility(View.VISIBLE);
            estiloRespuestaOff(respuestas[i]);
        }


        EstablecerOpciones();
    }

    /**
     * Click handler taking the tapped view. The zoom image opens at once. For the help buttons,
     * this call installs a listener on the same view that shows the matching dialog and runs it
     * at once, so the first tap shows it too; later taps go to that listener.
     */
    public void funcioionalidadBotones(View view){

        // A new builder and dialog are made on each call, so each tap gets its own dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        final AlertDialog alertDialog = builder.create();

        if(view.getId() == R.id.imgJuego){
            //Muestra la imagen ampliada
            final View myview2 = layoutInflater.inflate(R.layout.zoom_layout, null);

            ImageView imageView = myview2.findViewById(R.id.img_zoom);
            estableceImagen(imageView);

            //Animaciones para el dialogo
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.zoom_style;
            alertDialog.setView(myview2);
            alertDialog.show();

        }else {

            final View myview = layoutInflater.inflate(R.layout.comodin_layout, null);

            Button btnContinuar = myview.findViewById(R.id.btnComodinContinuar);
            Button btnCancelar = myview.findViewById(R.id.btnComodinCancelar);
            TextView txtComodinDescripcion = myview.findViewById(R.id.txtComodinDescripcion);
            TextView txtComodinTItulo = myview.findViewById(R.id.txtComodinTItulo);

            // The help dialogs can only be closed with their own buttons.
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //CLick listener para cancelar
            btnCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            //Click Listener para los comodines
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View cv) {
                    // The switch reads the id of the outer view, the help button this listener was
                    // installed on, not the view passed in.
                    switch (view.getId()){
                        case R.id.btnAyuda: {
                            //Comparte la imagen actual
                            Bitmap bitmap = ((BitmapDrawable) imgJuego.getDrawable()).getBitmap();
                            try {
                                File file = new File(getApplicationContext().getExternalCacheDir(), File.separator + "lsm.png");
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                file.setReadable(true, false);

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // FileProvider.getUriForFile throws IllegalArgumentException
                                // unless a provider with this authority covers the cache path; the
                                // exception then falls into the catch below.
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "rodolfo.com.programandotumundo.adivinalasea.provider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setType("image/jpg");
                                startActivity(Intent.createChooser(intent, "Compartir"));

                                if(puntosGanados > 1){
                                    puntosGanados -= 1;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case R.id.btnPista:
                            txtComodinDescripcion.setText("¿Quieres mostrar una letra correcta por 3 pistas?");
                            btnContinuar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    //Cerrar Dialogo
                                    alertDialog.dismiss();

                                    //Regresar las letras
                                    regresarLetras();  //En caso de haber una letra como respuesta, la regresa

                                    //Funcionalidad botón
                                    int [] datos = funcionalidadBotones.pista(letras, controladorResp, administradorPalabras.txtPalabraActual); //Regresa fila, columna, indice respuesta

                                    if(datos != null){

                                        // A hint costs 3 pistas; with 5, the hint is given and 2
                                        // are left, and with 2 nothing is given.
                                        if(numeroActualDePistas >= costoDePista){
                                            //Responde con la pista y descuenta pistas
                                            responderConPista(datos[0], datos[1], datos[2], true, true);
                                            if(puntosGanados > 1){
                                                puntosGanados -= 1;
                                            }
                                        } else {
                                            Toasty.warning(Juego.this, getResources().getString(R.string.msg_noTeAlcanza), Toast.LENGTH_SHORT, true).show();
                                            //Ofrecer ver un anuncio si hay uno cargado
                                            if(showAds && rewardedAd.isLoaded()){
                                                snackBarMessages(1, getResources().getString(R.string.msg_verVideoPista));
                                            }
                                        }

                                    }else {
                                        Toasty.warning(Juego.this, getResources().getString(R.string.msg_noMasPistas), Toast.LENGTH_SHORT, true).show();
                                    }

                                }
                            });
                            alertDialog.setView(myview);
                            alertDialog.show();
                            break;
                        case R.id.btnEliminar:
                            txtComodinDescripcion.setText("¿Quieres eliminar una letra incorrecta por 1 pista?");
                            btnContinuar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    regresarLetras();  //En caso de haber una letra como respuesta, la regresa

                                    //Funcionalidad botón ELIMINAR
                                    //Solo se elimina si aún quedan letras incorrectas visibles

                                    int numeroDeLetrasEliminadas = 0;

                                    // Letters the answer still needs, counted after tapped letters
                                    // were returned, so only hint-filled slots count as placed.
                                    int letrasPorColocar = administradorPalabras.txtPalabraActual.length() - numeroRespuestas;
                                    int numeroDeLetrasVisibles = 0;

                                    for(int row=0; row<2; row++){
                                        for(int col=0; col<6; col++){
                                            if(fueEliminada[row][col]){
                                                numeroDeLetrasEliminadas +=1;
                                            }
                                            // Only VISIBLE tiles count, so tiles hidden by a tap,
                                            // a hint or a deletion (INVISIBLE) and the unused
                                            // columns (GONE) are left out.
                                            if(letras[row][col].getVisibility() == View.VISIBLE){
                                                numeroDeLetrasVisibles += 1;
                                            }
                                        }
                                    }

                                    //Sin permitir eliminar una letra correcta
                                    if(numeroDeLetrasEliminadas < (numeroDeLetrasVisibles - letrasPorColocar) ){
                                        if(numeroActualDePistas >= costoEliminar){
                                            eliminarLetradelTablero(true);
                                            if(puntosGanados > 1){
                                                puntosGanados -= 1;
                                            }
                                        } else {
                                            Toasty.warning(Juego.this, getResources().getString(R.string.msg_noTeAlcanza), Toast.LENGTH_SHORT, true).show();
                                            //Ofrecer ver un anuncio si hay uno cargado
                                            if(showAds && rewardedAd.isLoaded()){
                                                snackBarMessages(1, getResources().getString(R.string.msg_verVideoEliminar));
                                            }
                                        }

                                    }else {
                                        Toasty.warning(Juego.this, getResources().getString(R.string.msg_noMasPistas), Toast.LENGTH_SHORT, true).show();
                                    }


                                }
                            });
                            alertDialog.setView(myview);
                            alertDialog.show();
                            break;
                        // The reset help is paid only by a rewarded video; no pistas are spent.
                        case R.id.btnReset:
                            txtComodinTItulo.setText("Reiniciar");
                            txtComodinDescripcion.setText(getResources().getString(R.string.msg_verVideoReset));
                            btnContinuar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    // Without a loaded video the reset does not happen and an
                                    // error toast is shown instead.
                                    if(rewardedAd.isLoaded()) {
                                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                                            @Override
                                            public void onRewardedAdOpened() {
                                                // Ad opened.
                                            }

                                            @Override
                                            public void onRewardedAdClosed() {
                                                // Ad closed.
                                                loadRewardedAd();
                                            }

                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem reward) {

                                                //Renueva las opciones guardadas y reinicia el nivel actual
                                                status.checkOpcionesDeJuegoGuardadas(getApplicationContext(), 2);
                                                for(int row=0; row<2; row++){
                                                    for(int col=0; col<6; col++){
                                                        ayudas_Recuperadas[row][col] = "A"; // Valor Por defecto
                                                    }
                                                }


                                                RestablecerValoresDelJuego();
                                                Toasty.success(Juego.this, "Nivel reiniciado", Toast.LENGTH_SHORT, true).show();
                                            }

                                            @Override
                                            public void onRewardedAdFailedToShow(int errorCode) {
                                                // Ad failed to display
                                            }
                                        };

                                        rewardedAd.show(Juego.this, adCallback);

                                    } else {
                                        Toasty.error(Juego.this, getResources().getString(R.string.msg_AnuncioNoCargado), Toast.LENGTH_SHORT, true).show();
                                    }

                                }
                            });
                            alertDialog.setView(myview);
                            alertDialog.show();
                            break;
                    }
                }
            });
            view.performClick();
        }



    }


    /**
     * Gets the letter options for the current word, fills the tiles row by row and sizes
     * controladorResp and the visible slots to the word length. It must run after the word changes
     * and after the tile and slot views are found.
     */
    private void EstablecerOpciones(){

        opcionesLetras = administradorPalabras.AgregarLetrasDeJuego();
        for (String letra : opcionesLetras) {
            Log.i("LETRAS", letra);
        }
        // The letters are split evenly between the two rows; a total of 10 shows columns 0 to 4 in
        // each row and hides column 5, and an odd total such as 9 shows 4 per row, so the last
        // option is not placed.
        int cantidadLetras = administradorPalabras.totalDeLetras;
        Log.i("LETRAS_CANTIDAD", cantidadLetras + "");

        // A new array starts all zero, meaning every slot is empty; the loop below sets the same
        // value again.
        controladorResp = new int[administradorPalabras.txtPalabraActual.length()]; //Tiene tantas respuesta como lenght tenga la palabra actual
        for(int i = 0; i<controladorResp.length; i++){
            controladorResp[i] = 0;
        }

        Log.i("LETRAS_CONTROLADOR_RESP", controladorResp.length + "");

        //Se esconden letras
        for(int row=0; row<2; row++){
            // Unused tiles are GONE and tagged "off"; because return logic looks for INVISIBLE
            // tiles, these are never picked as a letter's home.
            for(int col=cantidadLetras/2; col<6; col++){
                //Esconder
                letras[row][col].setVisibility(View.GONE);

                letras[row][col].setTag("off");

            }
        }

        //Coloca las letras
        int position = 0;

        for(int row=0; row<2; row++){
            for(int col=0; col<cantidadLetras/2; col++){
                // Top-row tiles take the first half of the options and bottom-row tiles the rest,
                // in column order.
                letras[row][col].setText(opcionesLetras[position]);

                position += 1;
            }
        }

        //Se esconden las respuestas extra
        for(int i = administradorPalabras.txtPalabraActual.length(); i<respuestas.length; i++){
            respuestas[i].setVisibility(View.GONE);
        }

        //La imagen
        estableceImagen(imgJuego);


    }

    /**
     * Finds every tile, slot and label view, binds the click handlers once with each tile's
     * coordinates, and loads the stored pistas and the sound, vibration and ad settings.
     */
    private void InicializarLetras() {

        View letraTopUno, letraTopDos, letraTopTres, letraTopCuatro, letraTopCinco, letraTopSeis, letraBottomUno,
                letraBottomDos, letraBottomTres, letraBottomCuatro, letraBottomCinco, letraBottomSeis;

        // Each tile is an included layout whose inner TextView has id btn_letra, so the container
        // is found first and the text view is taken from it.
        letraTopUno = findViewById(R.id.letra_top_uno);
        letraTopDos = findViewById(R.id.letra_top_dos);
        letraTopTres = findViewById(R.id.letra_top_tres);
        letraTopCuatro = findViewById(R.id.letra_top_cuatro);
        letraTopCinco = findViewById(R.id.letra_top_cinco);
        letraTopSeis = findViewById(R.id.letra_top_seis);

        letraBottomUno = findViewById(R.id.letra_bottom_uno);
        letraBottomDos = findViewById(R.id.letra_bottom_dos);
        letraBottomTres = findViewById(R.id.letra_bottom_tres);
        letraBottomCuatro = findViewById(R.id.letra_bottom_cuatro);
        letraBottomCinco = findViewById(R.id.letra_bottom_cinco);
        letraBottomSeis = findViewById(R.id.letra_bottom_seis);

        //Las de top siempre van primero que las de bottom

        //Top
        letras[0][0] = letraTopUno.findViewById(R.id.btn_letra);
        letras[0][1] = letraTopDos.findViewById(R.id.btn_letra);
        letras[0][2] = letraTopTres.findViewById(R.id.btn_letra);
        letras[0][3] = letraTopCuatro.findViewById(R.id.btn_letra);
        letras[0][4] = letraTopCinco.findViewById(R.id.btn_letra);
        letras[0][5] = letraTopSeis.findViewById(R.id.btn_letra);
        //Bottom
        letras[1][0] = letraBottomUno.findViewById(R.id.btn_letra);
        letras[1][1] = letraBottomDos.findViewById(R.id.btn_letra);
        letras[1][2] = letraBottomTres.findViewById(R.id.btn_letra);
        letras[1][3] = letraBottomCuatro.findViewById(R.id.btn_letra);
        letras[1][4] = letraBottomCinco.findViewById(R.id.btn_letra);
        letras[1][5] = letraBottomSeis.findViewById(R.id.btn_letra);


        respuestas[0] = findViewById(R.id.letra_res_uno);
        respuestas[1] = findViewById(R.id.letra_res_dos);
        respuestas[2] = findViewById(R.id.letra_res_tres);
        respuestas[3] = findViewById(R.id.letra_res_cuatro);
        respuestas[4] = findViewById(R.id.letra_res_cinco);
        respuestas[5] = findViewById(R.id.letra_res_seis);
        respuestas[6] = findViewById(R.id.letra_res_siete);
        respuestas[7] = findViewById(R.id.letra_res_ocho);
        respuestas[8] = findViewById(R.id.letra_res_nueve);
        respuestas[9] = findViewById(R.id.letra_res_diez);
        respuestas[10] = findViewById(R.id.letra_res_once);

        imgJuego = findViewById(R.id.imgJuego);

        txtHeaderSign = findViewById(R.id.txtHeaderSign);

        //Coloca oyentes de click a esas letras
        for(int row=0; row<2; row++){
            for(int col=0; col<6; col++){
                seleccionarRespuesta(letras[row][col], row, col);
            }
        }

        //Al pulsar una respuesta se cancela y la letra regresa a su lugar
        for(int i = 0; i < respuestas.length; i++){
            cancelarRespuesta(respuestas[i], i);

            estiloRespuestaOff(respuestas[i]);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Numero de pistas
        numeroActualDePistas = sharedPreferences.getInt(status.pistas_key, 0);
        txtNumeroDePistas = findViewById(R.id.txtNumeroDePistas);
        txtNumeroPalabraActual = findViewById(R.id.txtNumeroDePalabra);

        txtNumeroDePistas.setText(numeroActualDePistas + "");

        status_Sonido = status.getSonido(this);
        status_Vibrar = status.getVibrar(this);
        // The value returned by getAddStatus decides whether ads may be shown.
        showAds = status.getAddStatus(this);

    }

    /**
     * Each tile tap copies its letter into the leftmost empty slot, skipping hint slots, hides the
     * tile as INVISIBLE so the row keeps its spacing, and checks the answer. If no slot is empty,
     * nothing happens.
     */
    private void seleccionarRespuesta(View c, final int x, final int y){
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for(int i = 0; i<controladorResp.length; i++){

                    if(controladorResp[i] == 0){

                        estiloRespuestaOn(respuestas[i]);
                        respuestas[i].setText(letras[x][y].getText().toString());

                        respuestas[i].setTag("RESP_ON");

                        controladorResp[i] = 1;

                        //Esto manda a esconder la letra
                        letras[x][y].setVisibility(View.INVISIBLE);
                        // The "off" tag is what cancelarRespuesta and regresarLetras look for when
                        // returning a letter.
                        letras[x][y].setTag("off");

                        numeroRespuestas += 1;

                        CompruebaRespuesta();

                        break;
                    }
                }


            }
        });
    }

    /**
     * A tap on a slot holding a tapped letter shows again the first tile hidden by a tap, tagged
     * "off", with the same text, in row-major order. Hint slots, marked 2, do not react.
     */
    private void cancelarRespuesta(View c, final int pos){
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (controladorResp[pos] == 1){
                    boolean encontrado = false;

                    for (int row = 0; row < 2; row++){
                        for (int col = 0; col < 6; col++){

                            // The encontrado flag stops the search after the first match, so when
                            // a word has two tiles with the same letter, either tile may come
                            // back, not necessarily the one that was tapped.
                            if(letras[row][col].getVisibility() == View.INVISIBLE && !encontrado && "off".equals(letras[row][col].getTag())){

                                if (letras[row][col].getText().toString().equalsIgnoreCase(respuestas[pos].getText().toString())){
                                    letras[row][col].setVisibility(View.VISIBLE);
                                    letras[row][col].setTag("on");

                                    respuestas[pos].setTag("RESP_OFF");

                                    estiloRespuestaOff(respuestas[pos]);

                                    controladorResp[pos] = 0;
                                    numeroRespuestas -= 1;

                                    encontrado = true;
                                }

                            }


                        }
                    }
                }

            }
        });
    }

    /**
     * Clearing the background removes the empty-slot drawable so only the placed letter shows.
     */
    private void estiloRespuestaOn(TextView view){
        view.setBackgroundResource(0);
        view.setTextAppearance(getApplicationContext(), R.style.letra_respuesta_on);
    }

    /**
     * Resets a slot to the empty look; the placeholder text depends on the current word, "_." for
     * words longer than 7 letters and "__" otherwise, so it must run after the word is set.
     */
    private void estiloRespuestaOff(TextView view){
        view.setBackgroundResource(R.drawable.letra_resp_off);
        view.setTextAppearance(getApplicationContext(), R.style.letra_respuesta_off);
        if(administradorPalabras.txtPalabraActual.length() > 7){
            view.setText("_.");
        }else {
            view.setText("__");
        }
    }

    /**
     * Puts a tile's letter into a given slot as a hint, marks the slot 2 and the tile
     * "icon_pista", records the slot index in ayudas_Recuperadas, and checks the answer, so a hint
     * that completes the word wins at once. Replays from cargarAyudasUsadas pass false for both
     * flags, so no shake and no charge.
     */
    private void responderConPista(int x, int y, int indiceDeRespuesta, boolean conAnimacion, boolean restarPistas){

        //Colocar la letra en la respuesta
        estiloRespuestaOn(respuestas[indiceDeRespuesta]); //Cambiar estilo
        respuestas[indiceDeRespuesta].setText(letras[x][y].getText().toString()); //Colocar Letra en la respuesta

        respuestas[indiceDeRespuesta].setTag("RESP_ON");

        //Cambiar estilo del "texto" del textView
        respuestas[indiceDeRespuesta].setTextColor(getResources().getColor(R.color.btnPista));

        //Meter la animacion shake
        if(conAnimacion){
            Animation shakeAnimation = AnimationUtils.loadAnimation(Juego.this, R.anim.shake_animation);
            letras[x][y].setAnimation(shakeAnimation);

        }

        //Cambiar el control de respuestas a 2
        controladorResp[indiceDeRespuesta] = 2;

        //La letra del arreglo se coloca invisible
        //Se establece el tag
        letras[x][y].setVisibility(View.INVISIBLE);

        // With this tag and slot value 2, neither cancelarRespuesta nor regresarLetras, which both
        // look for "off" and 1, will ever take the letter back.
        letras[x][y].setTag("icon_pista");

        //Marcar en las ayudas recuperadas el indice de la respuesta
        ayudas_Recuperadas[x][y] = indiceDeRespuesta + "";

        if(restarPistas){
            //Descontar pistas
            numeroActualDePistas -= costoDePista;
        }

        //Colocar el texto de las pistas
        txtNumeroDePistas.setText(numeroActualDePistas + "");

        numeroRespuestas += 1;

        //Comprueba respuesta

        CompruebaRespuesta();

    }

    /**
     * Asks funcionalidadBotones for a tile to remove, charges 1 pista when conPistas is true,
     * hides the tile with a scale animation and records "E" for it. The tile keeps its "on" tag,
     * so return logic that looks for "off" never brings it back.
     */
    private void eliminarLetradelTablero(boolean conPistas){
        //Regresa las coordenadas de la letra (fila, columna)
        int[] coordenadasDeLetraEliminada = funcionalidadBotones.eliminar(letras, administradorPalabras.txtPalabraActual);
        Log.i("COORDENADAS_ELIMINAR", coordenadasDeLetraEliminada[0] + "," + coordenadasDeLetraEliminada[1]);
        if(conPistas){
            numeroActualDePistas -= costoEliminar;

            txtNumeroDePistas.setText(numeroActualDePistas + "");
        }

        //Agregar Animacion
        Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_animation);
        letras[coordenadasDeLetraEliminada[0]][coordenadasDeLetraEliminada[1]].setAnimation(scaleAnimation);

        //ocultar esta letra
        letras[coordenadasDeLetraEliminada[0]][coordenadasDeLetraEliminada[1]].setVisibility(View.INVISIBLE);

        //Marcar como eliminada
        ayudas_Recuperadas[coordenadasDeLetraEliminada[0]][coordenadasDeLetraEliminada[1]] = "E";

    }

    /**
     * Empties every slot filled by tapping (value 1) and shows again the first INVISIBLE, "off",
     * unflagged tile with the same letter; slots marked 2 by a hint are skipped.
     */
    private void regresarLetras(){
        for (int i = 0; i < controladorResp.length; i++)
        {

           if (controladorResp[i] == 1){
                boolean encontrado = false;

                for (int row = 0; row < 2; row++){
                    for (int col = 0; col < 6; col++){

                        if(letras[row][col].getVisibility() == View.INVISIBLE && !encontrado && !fueEliminada[row][col] && "off".equals(letras[row][col].getTag())){

                            if (letras[row][col].getText().toString().equalsIgnoreCase(respuestas[i].getText().toString())){
                                letras[row][col].setVisibility(View.VISIBLE);

                                estiloRespuestaOff(respuestas[i]);

                                respuestas[i].setTag("RESP_OFF");

                                controladorResp[i] = 0;
                                numeroRespuestas -= 1;

                                encontrado = true;
                            }

                        }


                    }
                }
            }
        }
    }

    /**
     * Replays the help saved for the current level: "E" hides the tile again, a slot index places
     * the hint again without charge, and each of these lowers puntosGanados by one, down to 1.
     * Null entries become "A"; "A" and "P" change nothing.
     */
    private void cargarAyudasUsadas() {

        ayudas_Recuperadas = status.getAyudasUsadas(this);

        for(int row=0; row<2; row++){
            for(int col=0; col<6; col++){

                if(ayudas_Recuperadas[row][col] == null){
                    ayudas_Recuperadas[row][col] = "A"; //A de resetear
                } else if(ayudas_Recuperadas[row][col].equals("E")) {
                    letras[row][col].setVisibility(View.INVISIBLE);
                    if(puntosGanados > 1){
                        puntosGanados -= 1;
                    }
                } else if (ayudas_Recuperadas[row][col].equals("A")) {

                } else if(ayudas_Recuperadas[row][col].equals("P")){
                    //DO nothing

                }else {
                    //El valor es el indice de la respuesta que se dio con pista

                    //Get letra - Validar - Colocar la letra
                    String letra = letras[row][col].getText().toString();

                    // The saved value is the slot index; for the word "CARRO" and a tile "R" saved
                    // as "3", charAt(3) is 'R', so the hint is placed again in slot 3.
                    int index = Integer.valueOf(ayudas_Recuperadas[row][col]);

                    // The hint is replayed only if the tile's letter still matches that position
                    // of the word and the slot is not already filled; the reward is lowered below
                    // either way.
                    if((String.valueOf(administradorPalabras.txtPalabraActual.charAt(index)).equalsIgnoreCase(letra)) && respuestas[index].getTag() != "RESP_ON"){
                        responderConPista(row, col, index, false, false);
                    }

                    if(puntosGanados > 1){
                        puntosGanados -= 1;
                    }

                }

            }
        }

    }

    /**
     * The image index is palabraActual, used as a position in the Imagenes array.
     */
    private void estableceImagen(ImageView imagen){
        imagen.setImageResource(administradorImagenes.Imagenes[administradorPalabras.palabraActual]);
    }


    /**
     * Shows a long snackbar on the game layout. Type 0 adds an "Ir" action that opens the
     * dictionary and closes this activity; type 1 adds a "Ver" action that plays a rewarded video;
     * any other type shows the text alone.
     */
    private void snackBarMessages(int tipoNotificacion, final String msgTexto){

        //Id de constrain actividad juego contenedorPrincipalJuego
        ConstraintLayout constraintLayout = findViewById(R.id.contenedorPrincipalJuego);
        Snackbar snackbar = Snackbar.make(constraintLayout, msgTexto, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.topBg));
        snackBarView.setBackgroundResource(R.drawable.snack_normal_bg);

        switch (tipoNotificacion){
            case 0:
                //Mensajes - Ir al diccionario
                snackbar.setAction("Ir", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentToDiccionario = new Intent(Juego.this, DiccionarioActivity.class);
                        startActivity(intentToDiccionario);
                        // Finishing the activity runs onPause and onDestroy, so pistas and the
                        // board are saved before leaving.
                        finish();
                    }
                });
                break;
            case 1:
                //Con botón
                snackbar.setAction("Ver", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RewardedAdCallback adCallback = new RewardedAdCallback() {

                            @Override
                            public void onRewardedAdOpened() {
                                // Ad opened.

                            }

                            @Override
                            public void onRewardedAdClosed() {
                                // Ad closed.
                                loadRewardedAd();
                            }

                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                // The message text decides the reward: the delete message gives a
                                // free deletion, and any other gives a free hint.
                                if(msgTexto.equals(getResources().getString(R.string.msg_verVideoEliminar))){
                                    eliminarLetradelTablero(false); //false indica que no se restan pistas porque el usuario vio el anuncio
                                } else {
                                    //No se descuentan pistas porque el usuario vio el anuncio

                                    regresarLetras();
                                    // As with the paid hint, tapped letters are returned first so
                                    // the hint picks from all remaining tiles.
                                    int [] datos = funcionalidadBotones.pista(letras, controladorResp, administradorPalabras.txtPalabraActual); //Regresa fila, columna, indice respuesta

                                    if(datos != null){

                                        //Responde con la pista sin descontar pistas
                                        responderConPista(datos[0], datos[1], datos[2], true, false);

                                        if(puntosGanados > 1){
                                            puntosGanados -= 1;
                                        }

                                    } else {
                                        Toasty.warning(Juego.this, getResources().getString(R.string.msg_noMasPistas), Toast.LENGTH_SHORT, true).show();
                                    }

                                }
                            }

                            @Override
                            public void onRewardedAdFailedToShow(int errorCode) {
                                // Ad failed to display
                            }
                        };

                        // Type 1 is only shown when rewardedAd was loaded at the time the snackbar
                        // appeared.
                        rewardedAd.show(Juego.this, adCallback);

                    }
                });
                break;
        }


        snackbar.show();
    }

    /**
     * Starts the Mobile Ads SDK, loads the interstitial and the first rewarded ad.
     */
    private void inicializarAnuncios(){
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After each interstitial closes, another is loaded and the counter restarts, so
                // the next one needs five more solved words.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                showAdsController = 0;
            }
        });

        loadRewardedAd();

    }

    /**
     * Replaces rewardedAd with a new object and starts loading it; the load callbacks do nothing,
     * so the isLoaded checks elsewhere decide whether a video can be offered.
     */
    private void loadRewardedAd() {
        rewardedAd =  new RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        // Load the rewarded ad.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Saves pistas each time the activity pauses, under the same key InicializarLetras reads;
     * apply writes in the background.
     */
    @Override
    protected void onPause() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(status.pistas_key, numeroActualDePistas);
        editor.apply();

        super.onPause();

    }

    /**
     * Releases the player, saves the letter options when the saved-options check says they are not
     * yet stored, and saves the help record for the next onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //Guarda las opciones de juego si aún no están guardadas

        boolean estaGuardado = status.checkOpcionesDeJuegoGuardadas(this, 0);

        if(!estaGuardado){
            status.setOpcionesDeJuegoGuardadas(this, opcionesLetras);
            status.checkOpcionesDeJuegoGuardadas(this, 1);
        }

        //Guardar las ayudasUsadas
        for(int row=0; row<2; row++){
            for(int col=0; col<6; col++){
                // Any null entry is stored as "A", so the saved record has a value for every tile.
                if(ayudas_Recuperadas[row][col] == null){
                    ayudas_Recuperadas[row][col] = "A"; //A de resetear
                }
            }
        }
        status.saveAyudasUsadas(this, ayudas_Recuperadas);

    }
}
