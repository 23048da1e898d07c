/*
 * Tints each subclass's action bar and status bar from a saved header color as soon as the
 * activity is created. It also gives subclasses a shared progress overlay toggle and a one-button
 * message dialog. Subclasses call super.onCreate first, so the coloring runs before their own
 * layout and action bar setup.
 */
package carwash.sd.com.washifywash.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ParentWashifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDynamicHeaderColors();
    }

    /**
     * The color string is parsed by Color.parseColor, so a value such as "#3366CC" gives the same
     * blue to both the action bar background and the status bar.
     */
    private void setupDynamicHeaderColors() {
        // update action bar color
        SaveData mData = new SaveData(getApplicationContext());
        MobileAppSettingsItemData mAppSettings = mData.getSavedMobileAppSettings();
        // without saved settings the default styling of the action bar stays.
        if (mAppSettings != null && StringUtil.notEmptyOrNull(mAppSettings.getAppHeaderColor())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar()
                        .setBackgroundDrawable(
                                new ColorDrawable(Color.parseColor(mAppSettings.getAppHeaderColor()))
                        );
                // Status bar coloring needs API 21 or later, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // must be set for setStatusBarColor to take effect; this step only runs when an
                // action bar exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(mAppSettings.getAppHeaderColor()));
                }
            }
        }
    }

    /**
     * Does nothing when the current layout has no progress_bar view.
     */
    public void showProgress(boolean show){
        FrameLayout fl = findViewById(R.id.progress_bar);
        if (fl != null)
            fl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPopupMessage(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(ParentWashifyActivity.this);
        // The dialog is not cancelable, so a back press or an outside tap leaves it open; the OK
        // button closes it through the default button behaviour.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
