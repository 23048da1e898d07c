package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.R;

/**
 * Answers to frequent questions about buying washes and plans.
 */
public class ActivityFaq extends InformationActivity {

    public ActivityFaq() {
        super(R.string.info_faq_title, R.string.info_faq_text);
    }
}
