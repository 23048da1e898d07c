package carwash.sd.com.washifywash.activity.sidebarmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/** Not written yet: a placeholder so that its callers compile. */
public class Activity_Referreal_Rewards extends ParentWashifyActivity {
}
