/*
 * Lets the user choose one of four vehicle sizes and a set of services for a car, shows live
 * totals for price, time and discount, and passes the choices to ActivityScheduleTime. onCreate
 * reads the "car_info" bundle and "location_id" from the intent, shows the car name, and starts
 * two independent requests. getServices fills feed_item_list and the adapter, and getDiscount
 * fills the discount tiers in data_discount. AdapterServices reports each selection back through
 * sendScheduleServices. That method rebuilds the ID list and runs checkPrice, checkTime and
 * checkDiscount in that order, since the discount is subtracted from the price checkPrice has just
 * set. Each size radio button reruns those totals for the new size.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.AdapterServices;
import carwash.sd.com.washifywash.model.DiscountModelResponse;
import carwash.sd.com.washifywash.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.model.SendModelDIscount;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.DiscountModelData;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.ActivityScheduleImplements;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Detail extends ParentWashifyActivity implements ActivityScheduleImplements {
    RecyclerView recyclerview_services;
    /**
     * Holds the last selection passed to sendScheduleServices; the send button requires at least
     * one entry.
     */
    List<ModelGetServicesScheduleData> selected_services = new ArrayList<>();
    AdapterServices adapter;
    Costum_Dialog costum_dialog;
    Button send_schedule_edit;
    SaveData saveData;
    ProgressDialog dialog;
    Bundle car_info;
    String location_id;
    TextView car_name;
    Gson gson;
    TextView  subscription_type;
    TextView total_price;
    TextView total_time;
    TextView discount_price;
    /**
     * Service IDs in the same order as selected_services, rebuilt from scratch on every selection
     * callback.
     */
    List<String> services_id =new ArrayList<>();
    RadioButton sedan;
    RadioButton suv;
    RadioButton pick_up_truck;
    RadioButton small_suv;
    /**
     * Stays empty until getDiscount succeeds; while empty, checkDiscount loops zero times and
     * leaves both labels as they were.
     */
    List<DiscountModelData> data_discount=new ArrayList<>();
    /**
     * Empty until a size is checked, and while empty the price and time labels are not written;
     * the value must match the switch labels "Sedan", "SUV", "Pick Up Truck" or "Small SUV"
     * exactly.
     */
    String car_picked ="";
    List<ModelGetServicesScheduleData> feed_item_list = new ArrayList<>();
    /**
     * This activity as the selection callback, handed to every AdapterServices instance.
     */
    ActivityScheduleImplements selfManager;
    /**
     * Null until the first sendScheduleServices call; that call always sets it, even to 0.0 when
     * no size is picked.
     */
    Double price;
    Integer time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__schedule__detail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // The intent must carry a "car_info" bundle holding "vehicle_vehicle" and
        // "vehicle_status", because both are read below without a null check.
        Bundle bundle = getIntent().getExtras();
        initWidget();
        selfManager = this;
        recyclerview_services = findViewById(R.id.recyclerview_services);
        recyclerview_services.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        if (bundle != null) {
            car_info = bundle.getBundle("car_info");
            location_id = bundle.getString("location_id");
        }
        costum_dialog = new Costum_Dialog(Activity_Schedule_Detail.this);
        car_name = (TextView) findViewById(R.id.car_name);
        total_price = (TextView) findViewById(R.id.total_price);
        total_time = (TextView) findViewById(R.id.total_time);
        discount_price = (TextView) findViewById(R.id.total_discount);
        subscription_type = (TextView) findViewById(R.id.subscription_level);

        send_schedule_edit = (Button) findViewById(R.id.send_schedule_details);

        // "vehicle_vehicle" needs at least one "/"; "Civic/Honda" splits into [Civic, Honda] and
        // is shown as "Honda Civic", while a value without "/" makes car.get(1) throw.
        List<String> car = Arrays.asList(car_info.getString("vehicle_vehicle").split("/"));

        car_name.setText(car.get(1) + " " + car.get(0));
        subscription_type.setText(car_info.getString("vehicle_status"));

        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (mobileAppSettingsItemData != null) {
            if (StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
                send_schedule_edit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
            }
        }
        send_schedule_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_services only becomes non-empty through sendScheduleServices, which
                // also sets price and time, so the toString calls below have values.
                if (selected_services.size()>=1) {
                    Intent intent = new Intent(Activity_Schedule_Detail.this, ActivityScheduleTime.class);
                    intent.putExtra("car_type", car_picked);
                    intent.putExtra("price_total",price.toString() );
                    intent.putExtra("total_time",time.toString() );
                    intent.putExtra("location_id", location_id);
                    intent.putExtra("car_info", car_info);
                    // putExtra takes the Serializable overload here, so the selection list must be
                    // an ArrayList with Serializable elements; services_id is always an ArrayList.
                    intent.putExtra("services_id", (ArrayList) services_id);
                    intent.putExtra("list_services", (ArrayList) selected_services);
                    startActivity(intent);
                }else {
                    costum_dialog.missingDialog("","Select Car Type and Services");
                }
            }
        });
        // Both fields are read by getServices and getDiscount, so they must be set before those
        // two calls.
        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        getServices();
        getDiscount();
    }

    /**
     * Each of the four size buttons unchecks the other three when checked, records its size name,
     * builds a new adapter with the third argument true, and reprices the current selection; the
     * unchecked buttons see b == false and do nothing.
     */
    private void initWidget() {
        sedan=(RadioButton)findViewById(R.id.sedan_car_radio);
        suv=(RadioButton)findViewById(R.id.suv_car_radio);
        pick_up_truck=(RadioButton)findViewById(R.id.pick_up_track_radio);
        small_suv=(RadioButton)findViewById(R.id.small_suv_car_radio);
        sedan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    car_picked="Sedan";
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    adapter.can_pick=true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    // Recomputes the totals for the newly chosen size with the selection already
                    // held, so the user does not have to pick the services again.
                    selfManager.sendScheduleServices(selected_services);

                }

            }
        });
        suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    car_picked="SUV";
                    sedan.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    adapter.can_pick=true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);





                }

            }
        });
        pick_up_truck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    car_picked="Pick Up Truck";
                    suv.setChecked(false);
                    sedan.setChecked(false);
                    small_suv.setChecked(false);
                    adapter.can_pick=true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);


                }

            }
        });
        small_suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    car_picked="Small SUV";
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    sedan.setChecked(false);
                    adapter.can_pick=true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);


                }

            }
        });
    }

    /**
     * Loads the services offered at location_id. The progress dialog opened by loading() is
     * dismissed on any response and on a failed call.
     */
    private void getServices() {
        // Sends the saved identity fields plus location_id, which is null if the intent had no
        // extras.
        SendLocationBasicInformation sendLocationBasicInformation = new SendLocationBasicInformation();
        sendLocationBasicInformation.setServerID(saveData.getPermanentServerID());
        sendLocationBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendLocationBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendLocationBasicInformation.setLocationID(location_id);
        sendLocationBasicInformation.setKey(Links.Secretkey);
        // loading() stores the new dialog in the field that both callbacks dismiss.
        loading();
        Call<ModelGetServicesSchedule> call = APIClient.getApiNoToken().getUnlimitedServices(sendLocationBasicInformation);
        call.enqueue(new Callback<ModelGetServicesSchedule>() {
            @Override
            public void onResponse(Call<ModelGetServicesSchedule> call, Response<ModelGetServicesSchedule> response) {
                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // A body with status "0" counts as a failure and leaves feed_item_list and the
                    // adapter unchanged.
                    if (!response.body().getStatus().equalsIgnoreCase("0")) {
                        feed_item_list = response.body().getData();
                        // Built with false as the third argument; the size listeners later build
                        // adapters with true.
                        adapter = new AdapterServices(getApplicationContext(), feed_item_list, false, selfManager);
                        adapter.notifyDataSetChanged();
                        recyclerview_services.setAdapter(adapter);
                    } else {

                        Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelGetServicesSchedule> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends only the server and company IDs with the key; a failure or a status of "0" leaves
     * data_discount empty, so no discount is ever applied.
     */
    private void getDiscount() {

        SendModelDIscount sendModelDIscount = new SendModelDIscount();
        sendModelDIscount.setServerID(saveData.getPermanentServerID());
        sendModelDIscount.setCompanyID(saveData.getPermanentCompanyID());
        sendModelDIscount.setKey(Links.Secretkey);


        Call<DiscountModelResponse> call = APIClient.getApiNoToken().getDiscount(sendModelDIscount);
        call.enqueue(new Callback<DiscountModelResponse>() {
            @Override
            public void onResponse(Call<DiscountModelResponse> call, Response<DiscountModelResponse> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!response.body().getStatus().equalsIgnoreCase("0")) {
                        data_discount = response.body().getData();


                    }
                }

            }
            @Override
            public void onFailure(Call<DiscountModelResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Called by AdapterServices with the full current selection; checkDiscount must stay last
     * because it subtracts from the price checkPrice resets.
     */
    @Override
    public void sendScheduleServices(List<ModelGetServicesScheduleData> services) {
        services_id =new ArrayList<>();
        for (int i = 0; i <services.size() ; i++) {
            services_id.add(services.get(i).getServiceID());
        }
        selected_services = services;
        checkPrice(services);
        checkTime(services);
        checkDiscount(services);
    }
    /**
     * Time is reset to 0 before the size check. A sedan sums AllotedTime only, and every other
     * size also adds ExtraTime. Two services with 20 and 15 minutes, each with 5 extra, give 35
     * min for a sedan and 45 min for an SUV. Both values must parse as integers.
     */
    private void checkTime(List<ModelGetServicesScheduleData> services){
        time=0;
        if (!car_picked.equalsIgnoreCase("")) {
            switch (car_picked) {
                case "Sedan":
                    for (int i = 0; i < services.size(); i++) {
                        time=time+Integer.parseInt(services.get(i).getAllotedTime());
                    }
                    break;
                default:
                    for (int i = 0; i < services.size(); i++) {
                        time=time+Integer.parseInt(services.get(i).getAllotedTime()) + Integer.parseInt(services.get(i).getExtraTime());

                    }
            }
            total_time.setText(time+" min");


    }}
    /**
     * Price is reset to 0.0 before summing, so repeated calls never stack. A sedan pays base
     * prices only, and the other sizes add their own surcharge per service. Services at 10 and 15
     * with SUV surcharges of 3 each give 25.0 as a sedan and 31.0 as an SUV.
     */
    private void checkPrice(List<ModelGetServicesScheduleData> services){
        price=0.0;
        if (!car_picked.equalsIgnoreCase("")) {
            switch (car_picked) {
                case "Sedan":
                    for (int i = 0; i < services.size(); i++) {
                        price = price + Double.parseDouble(services.get(i).getPrice());
                    }
                    break;
                case "SUV":
                    for (int i = 0; i < services.size(); i++) {
                        price=price+Double.parseDouble(services.get(i).getPrice());
                        price=price+Double.parseDouble(services.get(i).getSUVSurchargeNo());
                    }
                    break;
                case "Pick Up Truck":
                    for (int i = 0; i < services.size(); i++) {
                        price=price+Double.parseDouble(services.get(i).getPrice());
                        price=price+Double.parseDouble(services.get(i).getPickupTruckSurchargeNo());
                    }
                    break;
                case "Small SUV":
                    for (int i = 0; i < services.size(); i++) {
                        price=price+Double.parseDouble(services.get(i).getPrice());
                        price=price+Double.parseDouble(services.get(i).getSmallSUVSurchargeNo());
                    }

            }
            // Shown to the cent: 25.0 shows as "$25.00", 14.99 as "$14.99".
            if (price == 0.0)
                total_price.setText("$" + "0.00");
            else
                total_price.setText(String.format(Locale.US, "$%.2f", price));
    }}
    /**
     * The first tier whose number of services equals the selection size wins. Its amount is parsed
     * as an int and subtracted from price. Example: 25.0 with amount "5" becomes 20.0, shown as
     * "$20.00", and the discount as "$5.00". If no tier matches, the discount label shows $0.00.
     */
    private void checkDiscount(List<ModelGetServicesScheduleData> services){
        // Each non-matching tier checked before a match writes $0.00, which the match then
        // overwrites. Because checkPrice reset price just before, the discount is taken once per
        // selection and does not accumulate.
        for (int i = 0; i <data_discount.size() ; i++) {
            if (services.size()==Integer.parseInt(data_discount.get(i).getNumberofservices())){
                discount_price.setText("$"+data_discount.get(i).getAmount()+".00");
                price=price-Integer.parseInt(data_discount.get(i).getAmount());
                total_price.setText(String.format(Locale.US, "$%.2f", price));
                break;
            }else {
                discount_price.setText("$0.00");
            }
        }
    }
    /**
     * Makes a new dialog on each call and replaces the field, so only the most recent one can be
     * dismissed by the callbacks.
     */
    public void loading() {
        dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }
    /**
     * Home finishes this screen and goes back to the previous one; any other item is also reported
     * as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
               finish();
                return true;
            default:
                return true;
        }
    }
}
