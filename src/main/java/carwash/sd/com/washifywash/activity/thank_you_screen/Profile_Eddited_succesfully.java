package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/** Not written yet: a placeholder so that its callers compile. */
public class Profile_Eddited_succesfully extends ParentWashifyActivity {
}
