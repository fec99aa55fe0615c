/*
 * Asks the package manager for the launch intent, as the system would, and loads the class it
 * names. Robolectric then runs that activity through its full lifecycle. Its window is drawn into
 * an ARGB bitmap, which is compressed to a PNG file. The class annotations fix the screen size and
 * turn on native graphics, so the drawing produces real pixels.
 */
package rodolfo.com.programandotumundo.adivinalasea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches the manifest's launcher activity as Android does and writes a PNG
 * of the screen to target/pantalla.png. It runs only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the intent; asSubclass throws ClassCastException if it
        // is not an Activity.
        Class<? extends Activity> clase = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, launcher).setup().get();
        View pantalla = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size gives the bitmap size; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run, and the target directory must
        // already exist, or FileOutputStream throws.
        try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Pantalla de " + clase.getSimpleName() + " en target/pantalla.png");
    }
}
