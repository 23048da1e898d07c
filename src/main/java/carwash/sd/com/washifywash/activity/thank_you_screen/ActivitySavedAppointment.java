/*
 * Shows a full-screen confirmation that an appointment was scheduled, with one close button that
 * returns to the Activity_Schedule_Create_NotUsed screen. onCreate sets the window options and
 * inflates the layout. It then sets the label text in code, wires the button, and tints the button
 * text from the saved mobile app settings when a colour is present. Unlike the other thank-you
 * screens here, it reads no intent extras and keeps no instance state.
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
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Create_NotUsed;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ActivitySavedAppointment extends ParentWashifyActivity{
    TextView PlateNumber;
    Button btn_close;
    String Subscription_Name, Subscription_Price,Subscription_Id,RcvPlateNUmber;
    TextView LabelInfo;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flag are set before setContentView, because
        // window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_appointment_vehicle);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        LabelInfo = (TextView) findViewById(R.id.textView6);
        // Whatever text the layout holds for textView6 is replaced here, so it never shows.
        LabelInfo.setText("Your appointment has been scheduled");

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySavedAppointment.this,Activity_Schedule_Create_NotUsed.class);
                // CLEAR_TOP means that if Activity_Schedule_Create_NotUsed is already in the task,
                // the activities above it are closed rather than a second copy being stacked on
                // top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() matters when no such instance exists: CLEAR_TOP then has nothing to
                // clear, and without finish this screen would stay under the new one.
                finish();
            }
        });


        SaveData mSavedData = new SaveData(getApplicationContext());

        MobileAppSettingsItemData mobileAppSettingsItemData = mSavedData.getSavedMobileAppSettings();

        // Tinting only happens when saved settings exist and a home screen colour is set.
        // Otherwise the layout's text colour stays. parseColor expects a form such as "#RRGGBB".
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            btn_close.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }
    }
}
