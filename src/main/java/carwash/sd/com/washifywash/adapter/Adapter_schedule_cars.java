/*
 * Lists vehicles to schedule a wash for, showing the same fields and plate image as the vehicle
 * list. The edit button asks the server for the customer's company locations. If none come back, a
 * toast says so; if exactly one comes back, the app goes straight to Activity_Schedule_Detail for
 * it; if there are several, it opens Activity_Schedule_Select_Location. The vehicle's fields
 * travel in a Bundle under "car_info". The class also holds two image dialog helpers and a
 * no-argument get_locations that only records in locationStatus whether the reply looked
 * successful.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Select_Location;
import carwash.sd.com.washifywash.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adapter_schedule_cars extends RecyclerView.Adapter<Adapter_schedule_cars.ViewHolder> {

    private List<Vehicle> feedItemList;
    private Context mContext;
    private Activity activity;
    /**
     * Supplies the stored server, customer and company IDs placed in every location request.
     */
    SaveData saveData;
    Gson gson;
    /**
     * Written only by the callback of the no-argument get_locations, so it keeps its previous
     * value, false at first, until a reply arrives; a network failure does not change it.
     */
    boolean locationStatus;

    public Adapter_schedule_cars(Context mContext, Activity activity, List<Vehicle> feedItemList) {
        this.activity = activity;
        this.feedItemList = feedItemList;
        this.mContext = mContext;
        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_car_unlimited, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Vehicle feedItem = feedItemList.get(position);

        // The holder's click handlers call this listener without a null check, so one is set on
        // every bind. It does nothing, so plain row taps and long presses have no effect.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

            }
        });
        // vehicle text is "model/make/plate"
        // Same "model/make/plate" parsing as the vehicle list, but with no try. Text with fewer than
        // three slash-separated parts shows no data.
        List<String> tokens = Arrays.asList(check_string(feedItemList.get(position).getVehicle()).split("/"));
        holder.rfid.setText(check_string(feedItemList.get(position).getRfidTag()));
        if (tokens.size() < 3) {
            holder.plate.setText("No Data");
            holder.vehicle_name.setText("No Data");

        } else {

            holder.plate.setText(check_string(tokens.get(2)));
            // Shows the second part, a space, then the first part, for example "Honda Civic" from
            // "Civic/Honda/ABC123".
            holder.vehicle_name.setText(check_string(tokens.get(1)) + " " + check_string(tokens.get(0)));
        }
        holder.next_paymentdate.setText(check_string(feedItemList.get(position).getNextPaymentDate()));
        holder.status.setText(check_string(feedItemList.get(position).getVehicleStatus()));
        holder.name.setText(check_string(feedItemList.get(position).getServiceName()));
        // The URL must not be null. An empty URL clears whatever Glide loaded into this recycled
        // row.
        if (!feedItemList.get(position).getLicensePlateImageUrl().equalsIgnoreCase("")) {
            Glide.with(mContext)
                    .load(feedItemList.get(position).getLicensePlateImageUrl())
                    .placeholder(R.drawable.empty_drawwable)
                    .error(R.drawable.empty_drawwable)
                    .centerCrop()
                    .into(holder.ImageVehicle);
        } else {
            Glide.with(mContext).clear(holder.ImageVehicle);
        }
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field goes through check_string, so missing values reach the next screen
                // as "No Data". The next payment date is passed twice, and the last copy fills the
                // renew-or-extend key.
                get_locations(
                        check_string(feedItem.getCustomerID()),
                        check_string(feedItem.getNextPaymentDate()),
                        check_string(feedItem.getRfidTag()),
                        check_string(feedItem.getServiceID()),
                        check_string(feedItem.getServiceName()),
                        check_string(feedItem.getVehicleStatus()),
                        check_string(feedItem.getVehicle()),
                        check_string(feedItem.getVehicleID()),
                        check_string(feedItem.getNextPaymentDate()));
            }
        });
    }

    /**
     * Builds the request from the IDs saved in SaveData plus the fixed key from Links. The Bundle
     * of vehicle fields is filled before the asynchronous call so the callback can attach it to
     * whichever screen it opens.
     */
    private void get_locations(String customer_id, String next_payment_date, String rfid_tag, String service_id, String service_name, String vehicle_status, String vehicle_,String vehicle_id ,String date) {
        API apiInterface = APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setKey(Links.Secretkey);
        Bundle b = new Bundle();
        b.putString("vehicle_customer_id", customer_id);
        b.putString("vehicle_next_payment_date", next_payment_date);
        b.putString("vehicle_rfid_tag", rfid_tag);
        b.putString("vehicle_service_id", service_id);
        b.putString("vehicle_service_name", service_name);
        b.putString("vehicle_status", vehicle_status);
        b.putString("vehicle_vehicle", vehicle_);
        b.putString("vehicle_vehicle_id", vehicle_id);
        b.putString("vehicle_next_payment_date_on_renew_or_extend", date);
        apiInterface.get_My_Locations(sendBasicInformation).enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {
                Log.d("Locationresponse:", "" + gson.toJson(response.body()));
                // Nothing happens without a body, when the serialized status equals "0", or on a
                // network failure.
                if (response.body() != null && !gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                    // getData must not be null when the status check passes. Example: three
                    // locations open the picker without a location_id, while a single location
                    // sends its getLocationID as location_id.
                    if (response.body().getData().size() < 1) {
                        Toast.makeText(mContext, "No Location Found!", Toast.LENGTH_SHORT).show();
                    } else if (response.body().getData().size() == 1) {

                        Intent intent = new Intent(mContext, Activity_Schedule_Detail.class);
                        intent.putExtra("car_info", b);
                        intent.putExtra("location_id", response.body().getData().get(0).getLocationID());
                        // Needed because mContext may not be an Activity; both branches set it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, Activity_Schedule_Select_Location.class);
                        intent.putExtra("car_info", b);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }

            // On a network failure nothing is shown, and the user stays on this list.
            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    private String check_string(String text) {
        if (text != null && !TextUtils.equals(text, "null") && !TextUtils.isEmpty(text) && !text.equalsIgnoreCase("")) {
            return text;
        } else {
            return "No Data";
        }
    }

    /**
     * The holder listens to clicks and long presses on the whole row view and forwards both to the
     * ItemClickListener set at bind time, with a flag telling them apart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView rfid, plate, vehicle_name, next_paymentdate, status, name, year;
        Button btn_edit;
        ImageView ImageVehicle;
        private ItemClickListener clickListener;

        public ViewHolder(final View view) {
            super(view);
            rfid = view.findViewById(R.id.txt_rfid);
            plate = view.findViewById(R.id.txt_plate);
            vehicle_name = view.findViewById(R.id.txt_car_model);
            next_paymentdate = view.findViewById(R.id.txt_next_payment);
            status = view.findViewById(R.id.txt_status);
            name = view.findViewById(R.id.txt_name);
            btn_edit = view.findViewById(R.id.btn_edit);
            ImageVehicle = view.findViewById(R.id.imageView10);
            view.setTag(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getPosition reports the row's adapter position when the tap happens, which can
            // differ from the position it was bound at.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        }
    }

    /**
     * Opens a dialog with no title and a transparent window that holds one ImageView sized to
     * match its parent.
     */
    public void showImage2() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        ImageView image = new ImageView(mContext);

        dialog.addContentView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Uses the activity rather than mContext to build the dialog. The content view is set before
     * the close and image views are looked up, and the window's current attributes are copied
     * before width and height are widened to full screen. The logo drawable shows while image_url
     * loads and if it fails, and the close icon dismisses the dialog.
     */
    public void showImage(final String image_url) {
        final Dialog openDialog = new Dialog(activity);
        openDialog.setContentView(R.layout.image_layout);
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.copyFrom(openDialog.getWindow().getAttributes());
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.gravity = Gravity.CENTER;
        openDialog.getWindow().setAttributes(WMLP);
        openDialog.setTitle("Custom Dialog Box");
        ImageView cancel = openDialog.findViewById(R.id.closeimage);
        final ImageView image = openDialog.findViewById(R.id.dialogimage);

        Glide.with(mContext)
                .load(image_url)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(image);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    /**
     * Sends the same location request as the edit button, but the reply only sets locationStatus:
     * true when a body arrives whose serialized status is not "0", and false otherwise.
     */
    public void get_locations() {
        API apiInterface = APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setKey(Links.Secretkey);
        apiInterface.get_My_Locations(sendBasicInformation).enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {
                Log.d("Locationresponse:", "" + gson.toJson(response.body()));
                if (response.body() != null && !gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                    locationStatus = true;
                } else {
                    locationStatus = false;
                }
            }

            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {
            }
        });
    }
}
