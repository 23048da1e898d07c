package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/** Not written yet: a placeholder so that its callers compile. */
public class Activity_Schedule_Select_Location extends ParentWashifyActivity {
}
