/*
 * Lists car wash companies by name; a tap on a row selects that company for the app. Selection
 * stores the company, customer and server ids in SaveData twice, as client details and as
 * permanent values, then registers the device with the server and opens SplashScreenThankYou. The
 * registration runs asynchronously and reads the permanent values just saved, so they must be
 * written before it is called. Long presses are consumed but do nothing.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.intro.SplashScreenThankYou;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCarWashAdapter
    extends RecyclerView.Adapter<SelectCarWashAdapter.ViewHolder> {


    Typeface custom_font;
    int id_category;

    String ApiKey;

    /**
     * Row holder that receives both taps and long presses and passes them to the listener the
     * adapter sets on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {

        TextView carwash_name;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            carwash_name = itemView.findViewById(R.id.carwash_name);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            // Long presses go to the same listener with isLongClick true.
            itemView.setOnLongClickListener(this);
        }

        /**
         * Replaced on every bind, so the listener always matches the row's current item.
         */
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The adapter's listener ignores this position and uses the item captured at bind
            // time.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press so no normal click follows it.
            return true;
        }
    }

    private List<Select_Car_Wash_Model_Data> feedItemList;
    private Context mContext;

    /**
     * Reassigned on each bind; sendDeviceID reads this field, so it uses the instance from the
     * latest bind.
     */
    SaveData saveData;

    Gson gson;

    public SelectCarWashAdapter(Context mContext, List<Select_Car_Wash_Model_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public SelectCarWashAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.structure_car_wash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectCarWashAdapter.ViewHolder viewHolder, final int i) {

        //get object from adapter
        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();

        // Final so the click listener below can capture this row's item.
        final Select_Car_Wash_Model_Data feedItem = feedItemList.get(i);

        //click listener for recycler view
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // Only plain taps select a company.
                if (!isLongClick) {
                    // Concatenating with an empty string turns the numeric id into text, for
                    // example 12 becomes "12".
                    String companyID = "" + feedItem.getCompanyID();
                    final String companyName = feedItem.getCompanyName();
                    String customerID = "" + feedItem.getCustomerID();
                    String serverID = feedItem.getServerID();

                    //save company details
                    saveData.SaveClientDetails(companyID, customerID, companyName, serverID);

                    //set permanent details
                    saveData.SavePermanentCompanyID("" + feedItem.getCompanyID());
                    saveData.SavePermanentCustomerID("" + feedItem.getCustomerID());
                    saveData.SavePermanentServerID(feedItem.getServerID());
                    // Returns at once; the request completes later, after the next screen has
                    // already started.
                    sendDeviceID();

                    Log.d("CarWashSelect :",
                        companyID + "-" + customerID + "-" + companyName + "-" + serverID);

                    Intent intent = new Intent(mContext, SplashScreenThankYou.class);
                    // Required to start an activity from a context that might not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            }
        });

        //display value to the user
        viewHolder.carwash_name.setText(feedItemList.get(i).getCompanyName());
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    //send the device details to the server
    private void sendDeviceID() {

        // Registration uses the client without a token, since no user has signed in at this point.
        API apiService =
            APIClient.getApiNoToken();

        Model_SaveMobileDeviceID saveMobileDeviceID =
            new Model_SaveMobileDeviceID();

        saveMobileDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceID.setServerID(saveData.getPermanentServerID());
        // The device UUID identifies this install to the server for the chosen company.
        saveMobileDeviceID.setMobileUDID(saveData.getMobileUUID());
        saveMobileDeviceID.setDeviceType("android");
        saveMobileDeviceID.setKey(Links.Secretkey);
        saveMobileDeviceID.setMobileDeviceID("");

        apiService.saveDeviceID(saveMobileDeviceID).enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(
                Call<Model_Response_SaveID> call,
                Response<Model_Response_SaveID> response) {

                // Logs the body's text form, which is null when the server returned an error
                // status.
                Log.d("ResponseData :", "" + response.body());
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    try {
                        // Text that does not parse as JSON only prints the stack trace; the user
                        // is not told.
                        new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // The user only sees an error when there is no body or its text form is empty.
                    Toast.makeText(mContext.getApplicationContext(), "An error occurred",
                        Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {

            }
        });
    }

}
