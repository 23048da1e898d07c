package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/** Not written yet: a placeholder so that its callers compile. */
public class Activity_save_card_thank_you extends ParentWashifyActivity {
}
