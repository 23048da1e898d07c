package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.model_data.Vehicle;

/**
 * Shows the plan of one of the customer's cars (My cars, the package info button of a car with a
 * plan): the plan's name, the car's status and its next payment date.
 */
public class PackageInfoDialogFragment extends DialogFragment {

    public static PackageInfoDialogFragment getInstance(Vehicle vehicle) {
        // The plan is kept in the arguments, so that it is shown again when the dialog is recreated.
        Bundle args = new Bundle();
        args.putString("service_name", vehicle.getServiceName());
        args.putString("status", vehicle.getVehicleStatus());
        args.putString("next_payment_date", vehicle.getNextPaymentDate());
        PackageInfoDialogFragment fragment = new PackageInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("service_name"))
                .setMessage(getString(R.string.package_info_message, args.getString("status"), args.getString("next_payment_date")))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
