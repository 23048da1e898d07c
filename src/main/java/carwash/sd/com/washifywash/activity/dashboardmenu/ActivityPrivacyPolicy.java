package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/** Not written yet: a placeholder so that its callers compile. */
public class ActivityPrivacyPolicy extends ParentWashifyActivity {
}
