/*
 * Signs up a vehicle, passed in through intent extras, for a wash service chosen by type and
 * submits it to the server. create_widgets reads the extras, turns empty ones into "none", wires
 * the buttons and radio buttons, and loads the service list for the current type through
 * Repository. Choosing a spinner item copies that service's id, price, duration and type into
 * fields that sign_up later sends. One progress dialog, held in the dialog field, is shown by
 * loading and dismissed by each network callback and by onPause, which also clears it. onResume
 * refreshes the saved-card display each time the screen comes back, for example after the payment
 * settings screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits showPopupMessage, which getServices uses when loading services fails.
 */
public class Activity_SIgnUp_Unlimited_Custom extends ParentWashifyActivity {

    Spinner spinner_brand,spinner_model,spinner_year,spinnerService;

    EditText edt_plate_number,edtPrice;
    /**
     * Values taken from the intent extras in create_widgets; any that arrives empty is replaced by
     * the literal "none" before sign_up sends it.
     */
    String Import_Make , Import_Model , Import_Year , Import_Plate_Number , Import_CarImage,Import_Rfid;
    SaveData saveData;
    Dialog dialog;
    Button btn_save;
    List<Model_Get_Car_Year_Data> info_brand,info_model;
    List<UnlimitedService> infoServices;
    RadioButton radio_recurring, radio_unlimited;
    /**
     * vehicleUnlimitedMonthDuration and vehicleServicePrice are filled from the selected service
     * in the spinner listener and go into both request builders; vehicle_rfid_tag is passed as the
     * RFID tag by assign_service.
     */
    String vehicle_vehicle,vehicle_customer_id,vehicle_status,
            vehicle_next_payment_date,vehicle_assign,
            vehicle_next_payment_date_on_renew_or_extend,
            vehicle_is_unlimited,vehicle_is_recurring,
            vehicle_is_decline,vehicle_is_service_expired,
            vehicle_is_cancelled,vehicle_is_suspend,vehicle_change,
            vehicle_vehicle_id,vehicle_service_name,vehicle_rfid_tag,vehicleUnlimitedMonthDuration,vehicleServicePrice;

    LinearLayout lin_spinners;
    /**
     * Sent as make, model and year by assign_service; str_spinner_year gets its starting value in
     * onCreate.
     */
    String str_spinner_brand,str_spinner_model,str_spinner_year;
    Gson gson;
    /**
     * vehicleServiceId comes from the selected service. strServiceType is set to "1" by the
     * recurring radio and "2" by the unlimited radio, and is then replaced by the selected
     * service's own type.
     */
    String vehicleServiceId, strServiceType;
    TextView CardNumberTv;
    TextView AddCardLabel;
    TextView AddCreditCard;
    int index_brand = 0;
    int index_model = 0;
    /**
     * Used as the selection after every reload of the service list; it stays 0 here, so the first
     * service is selected each time the list is rebuilt.
     */
    int index_service = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sign_up__unlimited_custom);
        // Shows a custom title view plus a back arrow; the arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        str_spinner_year = "1904";

        // Must run after setContentView, because every findViewById call inside it needs the
        // inflated layout.
        create_widgets();

    }

    public void create_widgets(){
        spinnerService = findViewById(R.id.select_service_spinner);
        edtPrice = findViewById(R.id.price_edit_text);
        // Read-only; the spinner listener writes the selected service's price here.
        edtPrice.setEnabled(false);
        lin_spinners = findViewById(R.id.lin_spinners);
        CardNumberTv = findViewById(R.id.cardNumberTextView);
        AddCardLabel = findViewById(R.id.addCardLabel);
        AddCreditCard = findViewById(R.id.addCardBtn);
        radio_recurring = findViewById(R.id.recurring_radiobutton);
        radio_unlimited = findViewById(R.id.unlimited_radiobutton);
        ImageView cardIcon = findViewById(R.id.card_icon);
        btn_save  = findViewById(R.id.save_car_btn);
        // Opens payment settings; when the user returns, onResume calls setupCard so a newly added
        // card shows without a reload.
        AddCreditCard.setOnClickListener((ev) -> {
            Intent i = new Intent(getApplicationContext(),Activity_Payment_Setting.class);
            startActivity(i);
        });
        // The icon colour is applied only when the settings exist and the icon and home screen
        // colours are non-empty. The radio tints are set only in that branch, and both colour
        // strings must be in a form Color.parseColor accepts or it throws.
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getIconColor()) && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())){
            // mutate gives this icon its own drawable state, so the colour filter does not spread
            // to other views built from the same drawable resource.
            Drawable drawable = cardIcon.getDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mobileAppSettingsItemData.getIconColor()), PorterDuff.Mode.SRC_IN));

            radio_recurring.setButtonTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
            radio_unlimited.setButtonTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }else {
            Drawable drawable = cardIcon.getDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.main_color_app_settings), PorterDuff.Mode.SRC_IN));
        }

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        // Expects all six string extras to be present, since each value is compared against ""
        // straight away below.
        Bundle bd = getIntent().getExtras();
        Import_CarImage = bd.getString("car_url_image");
        Import_Plate_Number = bd.getString("car_plate");
        Import_Make = bd.getString("car_make");
        Import_Model = bd.getString("car_model");
        Import_Year = bd.getString("car_year");
        Import_Rfid = bd.getString("car_rfid_tag");

        // A non-empty value is read from the bundle again, which gives the same string; only the
        // empty case changes anything, becoming "none".
        if (!Import_CarImage.equalsIgnoreCase("") && Import_CarImage != "SAFE_PARCELABLE_NULL_STRING") {
            Import_CarImage = bd.getString("car_url_image");
        } else
            Import_CarImage = "none";

        if (!Import_Plate_Number.equalsIgnoreCase("") && Import_Plate_Number != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Plate_Number = bd.getString("car_plate");
        } else
            Import_Plate_Number = "none";

        if (!Import_Make.equalsIgnoreCase("") && Import_Make != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Make = bd.getString("car_make");
        } else
            Import_Make = "none";

        if (!Import_Model.equalsIgnoreCase("") && Import_Model != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Model = bd.getString("car_model");
        } else
            Import_Model = "none";


        if (!Import_Year.equalsIgnoreCase("") && Import_Year != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Year = bd.getString("car_year");
        } else
            Import_Year = "none";

        if (!Import_Rfid.equalsIgnoreCase("") && Import_Rfid != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Rfid = bd.getString("car_rfid_tag");
        } else
            Import_Rfid = "none";

        // The dialog is shown before the request so that sign_up's callbacks have something to
        // dismiss.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading("Loading details");
                sign_up();
            }
        });

        // Starts on type "1", the value the recurring radio also sets, and loads that list at
        // once.
        strServiceType = "1";
        getServices();

        // Each radio click switches the type and reloads the list, which rebuilds the spinner and
        // resets its selection to index_service.
        radio_recurring.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                strServiceType = "1";
                getServices();
            }
        });

        radio_unlimited.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                strServiceType = "2";
                getServices();
            }
        });
    }


    /**
     * Combines the vehicle values from the intent with whatever service the spinner last reported.
     * If no selection has fired yet, the service id, price and duration fields are still null when
     * they are sent.
     */
    private void sign_up() {
        Model_Signup_Car model_signup_car = new Model_Signup_Car();
        Model_Signup_Car_Data model_signup_car_data = new Model_Signup_Car_Data();

        model_signup_car_data.setLicensePlateImageUrl(Import_CarImage);
        model_signup_car_data.setCompanyID(saveData.getPermanentCompanyID());
        model_signup_car_data.setCustomerID(saveData.getPermanentCustomerID());
        model_signup_car_data.setMake(Import_Make);
        model_signup_car_data.setModel(Import_Model);
        model_signup_car_data.setVehicleYear(Import_Year);
        model_signup_car_data.setPlateNumber(Import_Plate_Number);

        model_signup_car_data.setServiceID(vehicleServiceId);
        model_signup_car_data.setPrice(vehicleServicePrice);
        model_signup_car_data.setServiceType(strServiceType);
        model_signup_car_data.setUnlimitedDuration(vehicleUnlimitedMonthDuration);


        model_signup_car.setServerID(saveData.getPermanentServerID());
        model_signup_car.setKey(Links.Secretkey);
        model_signup_car.setVehicleInfo(model_signup_car_data);


        // Status "1" opens the thank-you screen with the plate number; any other status shows the
        // server's message, and the dialog is dismissed in every outcome.
        APIClient.getApiNoToken()
                .sign_up_car(model_signup_car)
                .enqueue(new Callback<Model_Error_Message_Response>() {
                    @Override
                    public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                        // onPause may have cleared the dialog
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Gson turns a null body into the string "null", so this check catches
                        // responses that have no parsed body, such as a non-success HTTP status.
                        String myResponce = gson.toJson(response.body());
                        if (!myResponce.equalsIgnoreCase("null")) {
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                Intent iv = new Intent(Activity_SIgnUp_Unlimited_Custom.this, Activity_SaveVehicle_ThankYou.class);
                                iv.putExtra("platenumber", Import_Plate_Number);
                                // CLEAR_TOP removes activities above an existing thank-you
                                // instance in the task, so that screen starts fresh instead of
                                // stacking.
                                iv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                iv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(iv);

                            } else {
                                Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Posts a service assignment built from the spinner make, model and year rather than the
     * intent values. On status "1" it shows the server message and closes the screen; otherwise it
     * only shows the message.
     */
    private void assign_service() {
        Model_Send_Assign_Service model_send_assign_service = new Model_Send_Assign_Service();
        Model_Send_Assign_Service_Data model_send_assign_service_data = new Model_Send_Assign_Service_Data();

        model_send_assign_service_data.setCompanyID(saveData.getPermanentCompanyID());
        model_send_assign_service_data.setCustomerID(saveData.getPermanentCustomerID());
        model_send_assign_service_data.setMake(str_spinner_brand);
        model_send_assign_service_data.setModel(str_spinner_model);
        model_send_assign_service_data.setVehicleYear(str_spinner_year);

        model_send_assign_service_data.setServiceID(vehicleServiceId);
        model_send_assign_service_data.setPrice(vehicleServicePrice);
        model_send_assign_service_data.setServiceType(strServiceType);
        model_send_assign_service_data.setUnlmitedDuration(vehicleUnlimitedMonthDuration);

        model_send_assign_service_data.setRFIDTag(vehicle_rfid_tag);

        model_send_assign_service.setServerID(saveData.getPermanentServerID());
        model_send_assign_service.setKey(Links.Secretkey);
        model_send_assign_service.setVehicleInfo(model_send_assign_service_data);

        APIClient.getApiNoToken().asignService(model_send_assign_service).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String myResponce = gson.toJson(response.body());
                if (!myResponce.equalsIgnoreCase("null")) {
                    if(response.body().getStatus().equalsIgnoreCase("1"))
                    {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage() , Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage() , Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "Something went wrong" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks Repository for the services of the current strServiceType. On success it replaces
     * infoServices, rebuilds the adapter and attaches a fresh selection listener; on error it
     * shows a popup. Both paths dismiss the dialog if one is still held.
     */
    public void getServices() {
        Repository.getInstance(this).getUnlimitedServices(strServiceType, services -> {
            if (dialog != null){
                dialog.dismiss();
            }

            this.infoServices = services;
            populateSpinner_Services();
            // Selecting after the adapter is set makes the spinner report that item, which fills
            // the price and service fields without a user tap.
            spinnerService.setSelection(index_service);
            spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Runs only when the type is non-empty and an item view is passed. Position i
                    // indexes infoServices directly, because populateSpinner_Services builds its
                    // labels in the same order.
                    if (!strServiceType.equalsIgnoreCase("")) {
                        if (view != null) {
                            vehicleServiceId = infoServices.get(i).getServiceID();
                            vehicleUnlimitedMonthDuration= infoServices.get(i).getUnlmitedDuration();
                            vehicleServicePrice= infoServices.get(i).getPrice();
                            // Replaces the radio's type with the service's own type, so the next
                            // radio click or sign_up uses the service's value.
                            strServiceType= infoServices.get(i).getServiceType();
                            // A price of "49.99" is shown as "$ 49.99".
                            edtPrice.setText("$ "+vehicleServicePrice);
                        }
                    } else {
                        System.out.println("poss : " + i);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }, error -> {
            if (dialog != null){
                dialog.dismiss();
            }
            showPopupMessage(getString(R.string.error_failed_get_unlimited));
        });
    }


    /**
     * Overwrites the dialog field, so only the newest dialog can be dismissed by callbacks or
     * onPause.
     */
    public void loading(String message) {
        dialog = new MaterialDialog.Builder(this)
                .title(message)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Labels follow infoServices order, so a spinner position is also a list index; an empty list
     * gives an empty spinner.
     */
    private void populateSpinner_Services() {
        List<String> lables = new ArrayList<>();
        for (int i = 0; i < infoServices.size(); i++) {
            lables.add(infoServices.get(i).getServiceName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerService.setAdapter(spinnerAdapter);
        spinnerService.setSelection(index_service);
        spinnerService.setSelection(index_service);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; every other item falls through to the parent.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing and then clearing the field means callbacks that arrive after the screen is
     * paused see null and skip the dismiss.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, so the card row reflects changes made on the
        // payment settings screen.
        super.onResume();
        setupCard();
    }

    /**
     * The permanent card number takes precedence over the profile one. Fewer than four characters
     * (empty, "0", or the profile's "-1" default) means no card, which shows the add label and a
     * "+ add" action.
     */
    private void setupCard(){
        // Falls back to the profile card number when the permanent one is empty or "0".
        String cardNumber = saveData.getPermanentCardNumber();
        if (cardNumber.isEmpty() || cardNumber.equals("0")){
            cardNumber = saveData.get_Profile_CardNumber();
        }

        // For example, "-1" has length 2, so the add-card state is shown.
        if (cardNumber.length() < 4){
            CardNumberTv.setVisibility(View.GONE);
            AddCardLabel.setVisibility(View.VISIBLE);
            AddCreditCard.setText(getString(R.string.plus_add));
        }else {
            CardNumberTv.setVisibility(View.VISIBLE);
            // Shows only the last four characters, e.g. "4111111111111111" becomes "....1111".
            CardNumberTv.setText("...." + cardNumber.substring(cardNumber.length() - 4));
            AddCardLabel.setVisibility(View.GONE);
            AddCreditCard.setText(getString(R.string.edit_card));
        }
    }
}
