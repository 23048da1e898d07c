/*
 * Shows a full-screen confirmation with no action bar. Its single button finishes it, and the
 * button's text takes the saved home-screen main color when one is stored.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

/**
 * Confirms a card saved in the payment settings. Close returns to the screen that opened the
 * payment settings, which closed itself when this one opened.
 */
public class Activity_save_card_thank_you extends ParentWashifyActivity {
    Button btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these two lines come
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_card_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        // finish only pops this screen and builds no intent, so the user lands on whatever
        // activity lies below it in the back stack.
        btn_close.setOnClickListener(view -> finish());

        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // A missing or empty color keeps the layout's text color. A stored one must be a form
        // Color.parseColor accepts, such as #RRGGBB.
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            btn_close.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }
    }
}
