/*
 * Shows a full-screen thank-you after a wash is sent, displaying the e-mail address it went to. A
 * close button opens MainMenu and finishes this screen. No instance state is saved, so the address
 * is read from the "send_email" extra each time onCreate runs, including after recreation. The
 * button text is tinted from saved app settings when a colour exists.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class Activity_send_a_wash_thank_you extends ParentWashifyActivity {
    TextView email;
    Button btn_close;
    String stremail;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_a_wash_thank_you);
        ActionBar actionBar = getSupportActionBar();

        //get Intent from the Other Activity
        Bundle extras = getIntent().getExtras();
        email = (TextView) findViewById(R.id.email);
        // The launching intent must carry extras, since getExtras() is dereferenced directly. A
        // missing "send_email" key gives null, which the "" prefix below shows as the text "null".
        stremail = extras.getString("send_email");
        email.setText("" + stremail);
        actionBar.hide();

            btn_close = (Button) findViewById(R.id.btn_close);

            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MainMenu is started with no flags and this screen then finishes, so pressing
                    // back from MainMenu does not return here.
                    Intent intent = new Intent(Activity_send_a_wash_thank_you.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }
            });


            // The settings are read only after the button has been looked up, because the tint
            // below is applied to it.
            SaveData mSavedData = new SaveData(getApplicationContext());

            MobileAppSettingsItemData mobileAppSettingsItemData = mSavedData.getSavedMobileAppSettings();

            // Tint only when saved settings exist and a home screen colour is set. parseColor
            // expects a form such as "#RRGGBB".
            if (mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
                btn_close.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
            }
        }
    }
