package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.DialogFragment;

import carwash.sd.com.washifywash.model.model_data.Vehicle;

/** Not written yet: a placeholder so that its callers compile. */
public class PackageInfoDialogFragment extends DialogFragment {
    public static PackageInfoDialogFragment getInstance(Vehicle vehicle) {
        return new PackageInfoDialogFragment();
    }
}
