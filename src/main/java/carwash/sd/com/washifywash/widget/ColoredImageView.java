/*
 * Tints the view's image with the saved icon color, or with the app's main color resource when no
 * settings or no icon color are saved. Each constructor applies the tint once, so an existing view
 * does not pick up later changes to the saved settings.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ColoredImageView extends AppCompatImageView {

    public ColoredImageView(Context context) {
        super(context);
        setDynamicColorTint(context);
    }

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDynamicColorTint(context);
    }

    public ColoredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDynamicColorTint(context);
    }

    private void setDynamicColorTint(Context context) {
        // Get the current mobile app settings
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(context).getSavedMobileAppSettings();
        if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getIconColor())) {
            // ImageViewCompat sets the image tint through AppCompat, so it also works on API
            // levels without a native image tint. A string that Color.parseColor cannot read
            // throws IllegalArgumentException here.
            ImageViewCompat.setImageTintList(this,
                    ColorStateList.valueOf(
                            Color.parseColor(mobileAppSettingsItemData.getIconColor())
                    )
            );
        } else {
            ImageViewCompat.setImageTintList(this,
                    ColorStateList.valueOf(
                            getResources().getColor(R.color.main_color_app_settings)
                    )
            );
        }
    }
}
