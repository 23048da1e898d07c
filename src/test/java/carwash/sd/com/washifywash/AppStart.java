package carwash.sd.com.washifywash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import carwash.sd.com.washifywash.activity.intro.Splash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here, run by the README's start command (not by the tests): starts the REST
 * replacement, launches the launcher screen under Robolectric, follows the screens the app opens
 * until it settles, prints the screen reached and saves it as target/screen.png. With
 * -Dstart.signedIn=true the seed customer is saved as signed in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        if (Boolean.getBoolean("start.signedIn")) {
            signIn();
        }
        Activity screen = launch(Splash.class);
        for (Activity opened = screen; opened != null; opened = next()) {
            screen = opened;
            settle(Duration.ofSeconds(3));
        }
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + " (saved as " + png + ")");
    }
}
