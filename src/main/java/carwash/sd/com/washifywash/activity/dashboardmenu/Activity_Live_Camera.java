package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.R;

/**
 * The car wash's live camera (home item 777): a plain screen with its title and a line of text.
 */
public class Activity_Live_Camera extends InformationActivity {

    public Activity_Live_Camera() {
        super(R.string.info_live_camera_title, R.string.info_live_camera_text);
    }
}
