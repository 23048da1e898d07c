/*
 * Recolors the button's left compound drawable with the saved icon color, or with the app's main
 * color resource when no settings or no icon color are saved. Each constructor calls
 * setDynamicColorTint after the superclass has loaded the drawables from the view's attributes.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ColoredButton extends AppCompatButton {

    public ColoredButton(Context context) {
        super(context);
        setDynamicColorTint(context);
    }

    public ColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDynamicColorTint(context);
    }

    public ColoredButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The red filter set here is replaced by the setDynamicColorTint call below, since both
        // calls set a filter on the same mutated drawable.
        getCompoundDrawables()[0].mutate().setColorFilter(new PorterDuffColorFilter(Color.RED,
                PorterDuff.Mode.SRC_IN));
        setDynamicColorTint(context);
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 0 is the left drawable.
     * Calling mutate gives this button its own drawable state, so the filter does not recolor
     * other views that share the drawable. SRC_IN keeps the icon's shape but replaces its color.
     */
    private void setDynamicColorTint(Context context) {
        // Get the current mobile app settings
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(context).getSavedMobileAppSettings();
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getIconColor())) {
            String iconResIconColor = mobileAppSettingsItemData.getIconColor();
            getCompoundDrawables()[0].mutate().setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor(iconResIconColor),
                    PorterDuff.Mode.SRC_IN)
            );
        } else {
            getCompoundDrawables()[0].mutate().setColorFilter(
                    new PorterDuffColorFilter(getResources().getColor(R.color.main_color_app_settings),
                            PorterDuff.Mode.SRC_IN)
            );
        }
    }

}
