/*
 * Full-screen thank-you splash that waits two seconds, then opens the main menu and closes itself.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class SplashScreenThankYou extends ParentWashifyActivity{
    private static final int SPLASH_TIME_OUT = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__thank_you);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        // The delayed task runs on the main thread's looper; finishing after starting MainMenu
        // keeps this screen out of the back stack.
        new Handler().postDelayed(() -> {
            showMainMenu();
            finish();
        }, SPLASH_TIME_OUT);
    }

    public void showMainMenu(){
        Intent intent = new Intent(this, MainMenu.class);
        startActivity(intent);
    }

}
