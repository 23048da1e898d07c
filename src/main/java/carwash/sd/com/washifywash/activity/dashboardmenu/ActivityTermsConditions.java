package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.R;

/**
 * The car wash's terms and conditions.
 */
public class ActivityTermsConditions extends InformationActivity {

    public ActivityTermsConditions() {
        super(R.string.info_terms_title, R.string.info_terms_text);
    }
}
