/*
 * Shows the vehicle-saved thank-you in the scheduling flow, displaying the plate number, with a
 * close button that opens Activity_Schedule_Create_NotUsed. On a fresh start the plate is read
 * from the "platenumber" extra. On recreation it is read from the bundle written by
 * onSaveInstanceState. Unlike the other thank-you screens here, it applies no colour from saved
 * app settings, so the button keeps its layout colours.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Create_NotUsed;

public class Activity_SaveVehicle_ThankYou_Schedule extends ParentWashifyActivity {
    TextView PlateNumber;
    Button btn_close;
    String RcvPlateNUmber;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Shares the activity_savevehicle_thank_you layout with the other vehicle thank-you
        // screens.
        setContentView(R.layout.activity_savevehicle_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        PlateNumber = (TextView) findViewById(R.id.platenumber);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                RcvPlateNUmber = null;
            } else {
                RcvPlateNUmber = extras.getString("platenumber");
                // A missing "platenumber" key shows as the text "null" because of the "" prefix.
                // With no extras at all, the view keeps its layout text.
                PlateNumber.setText("" + RcvPlateNUmber);
            }
        } else {
            RcvPlateNUmber = (String) savedInstanceState.getSerializable("platenumber");
            PlateNumber.setText("" + RcvPlateNUmber);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_SaveVehicle_ThankYou_Schedule.this,Activity_Schedule_Create_NotUsed.class);
                // CLEAR_TOP brings back an existing Activity_Schedule_Create_NotUsed by closing
                // the activities above it, this one included. No finish call follows, so if no
                // such instance exists this screen stays beneath the new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved with putSerializable to match the getSerializable cast in onCreate.
        outState.putSerializable("platenumber", RcvPlateNUmber);
    }
}
