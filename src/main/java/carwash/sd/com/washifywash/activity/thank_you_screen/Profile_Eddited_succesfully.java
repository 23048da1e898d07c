package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.R;

/**
 * Confirms a saved profile and closes to the main menu, as the feedback confirmation does.
 */
public class Profile_Eddited_succesfully extends Activity_feedback_thank_you {

    @Override
    protected int layout() {
        return R.layout.activity_profile_edited_thank_you;
    }
}
