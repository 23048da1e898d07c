/*
 * Lists the customer's vehicles with RFID tag, plate, make and model, next payment date, status,
 * service name and a plate image. Tapping a row or its edit button opens
 * Activity_Manage_Unlimited_Edit, with each vehicle field passed as a string extra after
 * check_string. The package-info button opens PackageInfoDialogFragment through the activity's
 * fragment manager, and it is hidden when the status is "Not Unlimited". Missing values are shown
 * as the no_data string resource.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Manage_Unlimited_Edit;
import carwash.sd.com.washifywash.activity.dashboardmenu.PackageInfoDialogFragment;
import carwash.sd.com.washifywash.model.model_data.Vehicle;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

public class AdapterVehicles extends RecyclerView.Adapter<AdapterVehicles.ViewHolder> {

    private List<Vehicle> vehicles;
    private Context mContext;
    /**
     * Needed only to reach the fragment manager for the package-info dialog; mContext serves
     * inflation, strings, Glide and starting activities.
     */
    private Activity activity;

    public AdapterVehicles(Context mContext, Activity activity, List<Vehicle> vehicles) {
        this.activity = activity;
        this.vehicles = vehicles;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_my_vehicle_manage, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Vehicle vehicle = vehicles.get(position);

        // vehicle text is "model/make/plate"
        // Example: "Civic/Honda/ABC123" shows plate "ABC123" and name "Honda Civic". The list is
        // empty only when the text holds nothing but slashes, because String.split drops trailing
        // empty parts.
        List<String> tokens = Arrays.asList(check_string(vehicles.get(position).getVehicle()).split("/"));
        holder.rfid.setText(check_string(vehicles.get(position).getRfidTag()));
        if (tokens.isEmpty()) {
            holder.plate.setText(R.string.no_data);
            holder.vehicleName.setText("");
        } else {
            // With fewer than three parts, get(2) throws; the catch prints the trace and leaves
            // the plate text unchanged.
            try{
                holder.plate.setText(check_string(tokens.get(2)));
            }catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Tokens from split are never null. The name is the second part, a space, then the
                // first part. Example: "/Honda/ABC123" gives "Honda " followed by the no_data
                // text, because check_string replaces the empty model. With a single part, get(1)
                // throws and the catch leaves the name unchanged.
                if ((tokens.get(1) != null && !tokens.get(1).isEmpty()) || (tokens.get(0) != null && !tokens.get(0).isEmpty())) {
                    holder.vehicleName.setText(check_string(tokens.get(1)) + " " + check_string(tokens.get(0)));
                } else {
                    holder.vehicleName.setText(mContext.getString(R.string.no_information));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        holder.next_paymentdate.setText(check_string(vehicles.get(position).getNextPaymentDate()));
        holder.status.setText(check_string(vehicles.get(position).getVehicleStatus()));
        holder.name.setText(check_string(vehicles.get(position).getServiceName()));
        System.out.println("URL:--" + vehicles.get(position).getLicensePlateImageUrl());
        // A plate image is requested only for a non-empty URL. The placeholder drawable covers
        // both loading and failed loads, and a row recycled for a car without one.
        if (!vehicles.get(position).getLicensePlateImageUrl().equalsIgnoreCase("")) {
            Glide.with(mContext)
                    .load(vehicles.get(position).getLicensePlateImageUrl())
                    .placeholder(R.drawable.empty_drawwable)
                    .error(R.drawable.empty_drawwable)
                    .centerCrop()
                    .into(holder.ImageVehicle);
        } else {
            Glide.with(mContext).clear(holder.ImageVehicle);
        }

        // The edit button and a tap on the whole row both open the same edit screen for this
        // vehicle.
        holder.btn_edit.setOnClickListener(e -> openEditVehicleScreen(vehicle));

        Button btnPackageInfo = holder.btnPackageInfo;
        // The layout may lack this button, in which case findViewById returned null and the row
        // shows no package info.
        if (btnPackageInfo != null) {
            // The raw status is compared without check_string, so a null status would throw here;
            // any other value, in any letter case except "not unlimited", shows the button.
            if (vehicle.getVehicleStatus().equalsIgnoreCase("Not Unlimited")) {
                btnPackageInfo.setVisibility(View.GONE);
            } else {
                btnPackageInfo.setVisibility(View.VISIBLE);
                btnPackageInfo.setOnClickListener(v ->
                        PackageInfoDialogFragment.getInstance(vehicle)
                                .show(activity.getFragmentManager(), "PackageInfoDialog")
                );
            }
        }
        holder.itemView.setOnClickListener(e -> openEditVehicleScreen(vehicle));
    }

    /**
     * Copies every vehicle field through check_string, so the edit screen never receives null. The
     * next payment date goes in twice, also under the renew-or-extend key. FLAG_ACTIVITY_NEW_TASK
     * lets mContext start the screen even when it is not an Activity.
     */
    public void openEditVehicleScreen(Vehicle vehicle) {
        Intent intent = new Intent(mContext, Activity_Manage_Unlimited_Edit.class);
        intent.putExtra("from", "adapter");
        intent.putExtra("vehicle_customer_id", check_string(vehicle.getCustomerID()));
        intent.putExtra("vehicle_next_payment_date", check_string(vehicle.getNextPaymentDate()));
        intent.putExtra("vehicle_rfid_tag", check_string(vehicle.getRfidTag()));
        intent.putExtra("vehicle_service_id", check_string(vehicle.getServiceID()));
        intent.putExtra("vehicle_service_name", check_string(vehicle.getServiceName()));
        intent.putExtra("vehicle_status", check_string(vehicle.getVehicleStatus()));
        intent.putExtra("vehicle_vehicle", check_string(vehicle.getVehicle()));
        intent.putExtra("vehicle_vehicle_id", check_string(vehicle.getVehicleID()));
        intent.putExtra("vehicle_next_payment_date_on_renew_or_extend", check_string(vehicle.getNextPaymentDate()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return (null != vehicles ? vehicles.size() : 0);
    }

    /**
     * Returns the text unless it is null, empty or the literal "null"; in those cases it returns
     * the no_data resource string. Example: "null" becomes the no_data text, and "ABC" comes back
     * unchanged.
     */
    private String check_string(String text) {
        if (text != null && !TextUtils.equals(text, "null") && !TextUtils.isEmpty(text) && !text.equalsIgnoreCase("")) {
            return text;
        } else {
            return mContext.getString(R.string.no_data);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rfid, plate, vehicleName, next_paymentdate, status, name;
        Button btn_edit, btnPackageInfo;
        ImageView ImageVehicle;

        public ViewHolder(final View view) {
            super(view);
            rfid = view.findViewById(R.id.txt_rfid);
            plate = view.findViewById(R.id.txt_plate);
            vehicleName = view.findViewById(R.id.txt_car_model);
            next_paymentdate = view.findViewById(R.id.txt_next_payment);
            status = view.findViewById(R.id.txt_status);
            name = view.findViewById(R.id.txt_name);
            btn_edit = view.findViewById(R.id.btn_edit);
            btnPackageInfo = view.findViewById(R.id.btn_package_info);
            ImageVehicle = view.findViewById(R.id.imageView10);
            view.setTag(view);
        }
    }
}
