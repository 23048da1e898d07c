/*
 * Passes the privacy policy title and text resources to InformationActivity, which builds the
 * whole screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.R;

/**
 * The car wash's privacy policy.
 */
public class ActivityPrivacyPolicy extends InformationActivity {

    public ActivityPrivacyPolicy() {
        super(R.string.info_privacy_title, R.string.info_privacy_text);
    }
}
