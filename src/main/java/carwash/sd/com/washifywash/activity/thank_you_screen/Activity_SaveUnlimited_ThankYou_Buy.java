/*
 * Shows a full-screen thank-you after an unlimited plan purchase, with the label built as "plate /
 * plan name". A close button opens MainMenu and finishes this screen. On a fresh start the plate
 * and plan name come from intent extras. onSaveInstanceState stores those two values, so a
 * recreated instance rebuilds the label from the saved bundle instead. The close button's text is
 * tinted from saved app settings when a colour exists.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class Activity_SaveUnlimited_ThankYou_Buy extends ParentWashifyActivity {
    TextView  PlanName;
    Button btn_close;
    String plate_car,Subscription_Name,Subscription_Price,Subscription_Id;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_unlimited_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        PlanName = (TextView) findViewById(R.id.planname);

        // Extras are read only on a fresh start. On recreation the plate and plan name kept by
        // onSaveInstanceState are read back.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras the label keeps its layout text, and plate_car and the subscription
            // fields stay null.
            if (extras == null) {
                plate_car = null;
            } else {
                // Bundle.getString returns null for a missing key, and string concatenation turns
                // that into the text "null". For example, plate "ABC123" with no subscription_name
                // gives the label "ABC123 / null".
                plate_car= extras.getString("plate_car");
                Subscription_Name= extras.getString("subscription_name");
                Subscription_Price= extras.getString("subscription_price");
                PlanName.setText(plate_car+" / "+Subscription_Name);
            }
        } else {
            // The plate is stored with putSerializable and read back with getSerializable plus a
            // cast, while the name uses putString and getString. The keys and types here must
            // match those in onSaveInstanceState, or the label is rebuilt from nulls.
            plate_car= (String) savedInstanceState.getSerializable("plate_car");
            Subscription_Name= savedInstanceState.getString("subscription_name");
            PlanName.setText(plate_car+" / "+Subscription_Name);
        }

        // MainMenu is opened without extra flags and this screen then finishes, so pressing back
        // from MainMenu does not return here.
        btn_close.setOnClickListener(view -> {
            startActivity(new Intent(Activity_SaveUnlimited_ThankYou_Buy.this, MainMenu.class));
            finish();
        });


        SaveData mSavedData = new SaveData(getApplicationContext());

        MobileAppSettingsItemData mobileAppSettingsItemData = mSavedData.getSavedMobileAppSettings();

        // Tint only when saved settings exist and a home screen colour is set. parseColor expects
        // a form such as "#RRGGBB".
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            btn_close.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is called first so the view hierarchy state is kept alongside the two entries
        // added below.
        super.onSaveInstanceState(outState);
        // Only the plate and plan name are kept, which is all that the rebuilt label needs.
        outState.putSerializable("plate_car", plate_car);
        outState.putString("subscription_name", Subscription_Name);
    }
}
