/*
 * Shows the vehicle-saved thank-you inside the unlimited purchase flow and carries the plan
 * details through it, so closing returns to Activity_Buy_Unlimited_Detail with the same plan. On a
 * fresh start onCreate fills the plate and seven subscription fields from intent extras. On
 * recreation it fills them from the saved bundle, which onSaveInstanceState writes under the same
 * keys. The close handler forwards the seven subscription values under those keys, plus a
 * pick_first_car flag. The button text is tinted from saved app settings when a colour exists.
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
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class Activity_SaveVehicle_ThankYou_Buy extends ParentWashifyActivity {
    TextView PlateNumber;
    Button btn_close;
    /**
     * Holds the launching intent's extras. It is only assigned on a fresh start and stays null
     * after recreation.
     */
    Bundle extras;
    String RcvPlateNUmber,Subscription_Name,Subscription_Price,Subscription_Id
            ,Subscription_FirstMonth,Subscription_Tax,Subscription_Total,Subscription_Duration;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Reuses the layout of the plain vehicle thank-you screen, so that layout must contain
        // btn_close and platenumber for the lookups below.
        setContentView(R.layout.activity_savevehicle_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        PlateNumber = (TextView) findViewById(R.id.platenumber);

        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
            // The keys read here ("sub_name", "sub_price", "sub_id" and the rest) are the same
            // ones put on the outgoing intent and in onSaveInstanceState. This lets each value
            // pass unchanged from the caller to Activity_Buy_Unlimited_Detail.
            if (extras != null) {
                RcvPlateNUmber = extras.getString("platenumber");
                PlateNumber.setText("" + RcvPlateNUmber);
                Subscription_Name = extras.getString("sub_name");
                Subscription_Price = extras.getString("sub_price");
                Subscription_Id = extras.getString("sub_id");
                Subscription_Duration = extras.getString("sub_duration");
                Subscription_Tax = extras.getString("sub_tax");
                Subscription_Total = extras.getString("sub_total_price");
                Subscription_FirstMonth = extras.getString("sub_first_month_discount");
            }else {
                // With no extras the subscription fields become empty strings rather than null, so
                // the close handler forwards "" for them. Subscription_Duration is not assigned in
                // this branch and keeps its default null.
                RcvPlateNUmber = null;
                Subscription_Name = "";
                Subscription_Price = "";
                Subscription_Id = "";
                Subscription_Tax = "";
                Subscription_Total = "";
                Subscription_FirstMonth = "";
            }
        } else {
            // On recreation the values kept by onSaveInstanceState are read back.
            RcvPlateNUmber = (String) savedInstanceState.getSerializable("platenumber");
            // As on a fresh start, a null plate shows as the text "null" because of the "" prefix.
            PlateNumber.setText("" + RcvPlateNUmber);
            Subscription_Name = savedInstanceState.getString("sub_name");
            Subscription_Price = savedInstanceState.getString("sub_price");
            Subscription_Id = savedInstanceState.getString("sub_id");
            Subscription_Duration = savedInstanceState.getString("sub_duration");
            Subscription_Tax = savedInstanceState.getString("sub_tax");
            Subscription_Total = savedInstanceState.getString("sub_total_price");
            Subscription_FirstMonth = savedInstanceState.getString("sub_first_month_discount");
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_SaveVehicle_ThankYou_Buy.this,Activity_Buy_Unlimited_Detail.class);
                // CLEAR_TOP returns to an existing Activity_Buy_Unlimited_Detail by closing the
                // activities above it, which removes this screen when that detail screen is
                // already in the task. No finish call is made here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The plan values are put back on this new intent, so the detail screen gets them
                // from here rather than from whatever started it earlier.
                intent.putExtra("sub_name", Subscription_Name);
                intent.putExtra("sub_price", Subscription_Price);
                intent.putExtra("sub_id", Subscription_Id);
                intent.putExtra("sub_duration", Subscription_Duration);
                intent.putExtra("sub_tax", Subscription_Tax);
                intent.putExtra("sub_total_price", Subscription_Total);
                intent.putExtra("sub_first_month_discount", Subscription_FirstMonth);
                // The plate itself is not forwarded; only the seven plan values and pick_first_car
                // set to true are.
                intent.putExtra("pick_first_car", true);
                startActivity(intent);
            }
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
        super.onSaveInstanceState(outState);
        // The plate uses putSerializable to pair with the getSerializable cast in onCreate. The
        // other seven values use putString and getString under the same keys as the extras.
        outState.putSerializable("platenumber", RcvPlateNUmber);
        outState.putString("sub_name", Subscription_Name);
        outState.putString("sub_price", Subscription_Price);
        outState.putString("sub_id", Subscription_Id);
        outState.putString("sub_duration", Subscription_Duration);
        outState.putString("sub_tax", Subscription_Tax);
        outState.putString("sub_total_price", Subscription_Total);
        outState.putString("sub_first_month_discount", Subscription_FirstMonth);
    }
}
