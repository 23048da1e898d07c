/*
 * Builds a button with a white rounded background and text in the saved home screen main color,
 * plus the button font, size 20 and centered text. Every constructor calls setup after the
 * superclass has applied the view's attributes. As a result, the background, typeface, size and
 * gravity set here replace any values given in XML.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class InvertedColoredButton extends AppCompatButton {

    public InvertedColoredButton(Context context) {
        super(context);
        setup(context);
    }

    public InvertedColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public InvertedColoredButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    protected void setup(Context context) {
        // Set rounded corner for the button
        setBackgroundResource(R.drawable.round_corners);
        // The tint turns the rounded drawable white while keeping its corner shape.
        setBackgroundTintList(getContext().getResources().getColorStateList(R.color.white));
        // Get the current app settings
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(context).getSavedMobileAppSettings();
        // Text color keeps its styled value when no saved settings or home screen color exist.
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            setTextColor(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor()));
        }
        try {
            // A failed font lookup is only logged, and the button keeps its previous typeface.
            setTypeface(ResourcesCompat.getFont(getContext(), R.font.button_font), Typeface.NORMAL);
        } catch (Throwable fontEx) {
            Log.w("MainColoredButton", "Failed to retrieve custom font form Colored Button");
        }
        // No unit is given, so setTextSize reads 20 as scaled pixels.
        setTextSize(20);
        setGravity(Gravity.CENTER);
    }
}
