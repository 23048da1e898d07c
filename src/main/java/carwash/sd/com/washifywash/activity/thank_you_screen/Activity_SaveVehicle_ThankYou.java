/*
 * Shows a full-screen thank-you after a vehicle is saved, displaying its plate number, with a
 * close button that opens ActivityMyCars. On a fresh start the plate comes from the "platenumber"
 * extra. After recreation it comes from the saved bundle, which onSaveInstanceState writes under
 * the same key. The close button text is tinted from saved app settings when a colour exists.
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

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityMyCars;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class Activity_SaveVehicle_ThankYou extends ParentWashifyActivity {
    TextView PlateNumber;
    Button btn_close;
    String RcvPlateNUmber;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savevehicle_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        PlateNumber = (TextView) findViewById(R.id.platenumber);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras the plate view keeps its layout text.
                RcvPlateNUmber = null;
            } else {
                RcvPlateNUmber = extras.getString("platenumber");
                // The "" prefix turns a null plate into the text "null" instead of an empty view.
                PlateNumber.setText(""+RcvPlateNUmber);
            }
        } else {
            // The getSerializable cast pairs with putSerializable in onSaveInstanceState, so
            // changing the call on one side means changing the other.
            RcvPlateNUmber = (String) savedInstanceState.getSerializable("platenumber");
            PlateNumber.setText(""+RcvPlateNUmber);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_SaveVehicle_ThankYou.this,ActivityMyCars.class);
                // CLEAR_TOP brings back an existing ActivityMyCars by closing the activities above
                // it, this one included. This handler makes no finish call, so when ActivityMyCars
                // is not already in the task this screen stays beneath the new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        SaveData mSavedData = new SaveData(getApplicationContext());

        MobileAppSettingsItemData mobileAppSettingsItemData = mSavedData.getSavedMobileAppSettings();

        // Tint only when saved settings exist and a home screen colour is set. Otherwise the
        // layout's colour stays.
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            btn_close.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The plate is the only value this screen holds, so it is the only entry saved.
        super.onSaveInstanceState(outState);
        outState.putSerializable("platenumber", RcvPlateNUmber);
    }
}
