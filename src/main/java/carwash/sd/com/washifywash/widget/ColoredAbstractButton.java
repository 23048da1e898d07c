/*
 * Builds buttons whose look comes from saved mobile app settings. Every constructor runs init,
 * which stores the settings in appSettings, tints the background with the subclass's
 * getDynamicColor value when a main button color is saved, and then calls the overridable setup to
 * apply the button font. These steps run inside the constructor, so subclass overrides of
 * getDynamicColor and setup execute before the subclass's own field initializers. They can read
 * appSettings but not their own fields.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public abstract class ColoredAbstractButton extends AppCompatButton {

    /**
     * Assigned in init before the tint and setup calls, so subclass overrides called from there
     * can already read it.
     */
    protected MobileAppSettingsItemData appSettings;

    public ColoredAbstractButton(Context context) {
        super(context);
        init(context);
    }

    public ColoredAbstractButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColoredAbstractButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        appSettings = new SaveData(context).getSavedMobileAppSettings();
        setDynamicColorTint(context);
        setup();
    }

    private void setDynamicColorTint(Context context) {
        // Get the current mobile app settings
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(context).getSavedMobileAppSettings();
        // The check looks at the main button color, but the tint applied is whatever the subclass
        // returns from getDynamicColor. With no saved settings or an empty main button color, the
        // styled background tint is left unchanged.
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
            setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getDynamicColor())));
        }
    }

    protected void setup() {
        // Any failure loading the font, including a missing resource, is only logged, and the
        // previous typeface stays.
        try {
            setTypeface(ResourcesCompat.getFont(getContext(), R.font.button_font), Typeface.NORMAL);
        } catch (Throwable fontEx) {
            Log.w("MainColoredButton", "Failed to retrieve custom font form Colored Button");
        }
    }

    /**
     * Returns the default background color resource
     * @return Default color resource for the background tint
     */
    protected abstract int getDefaultColorRes();

    /**
     * Returns the dynamic hex color
     * @return Hex color string applied as background tint
     */
    protected abstract String getDynamicColor();
}
