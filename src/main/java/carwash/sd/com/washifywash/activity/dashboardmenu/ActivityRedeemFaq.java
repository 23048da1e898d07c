/*
 * Passes the redeem FAQ title and text resources to InformationActivity, which builds the whole
 * screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.R;

/**
 * Answers to questions about redeeming washes.
 */
public class ActivityRedeemFaq extends InformationActivity {

    public ActivityRedeemFaq() {
        super(R.string.info_redeem_faq_title, R.string.info_redeem_faq_text);
    }
}
