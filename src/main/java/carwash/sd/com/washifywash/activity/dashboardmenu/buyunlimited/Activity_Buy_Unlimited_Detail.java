/*
 * Screen where a customer confirms buying an unlimited wash subscription for one of their
 * vehicles. Subscription details arrive as intent extras and are also written to SaveData, whose
 * getters then feed the displayed name, discount, tax, total and price. The customer's vehicles
 * are fetched from the server into a spinner whose first row is a placeholder. Picking a vehicle
 * fills the shared request object spinner_data_vehicle, and the buy button leads through a
 * confirmation dialog to buy_unlimited_final, which posts that object. Vehicles and the card line
 * are reloaded in onResume, so returning from the add-vehicle or payment screens updates them.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Manage_Unlimited_Buy;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Activity_Buy_unlimited_On_Return;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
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
 * Implements the Activity_Buy_unlimited_On_Return interface and publishes itself through the
 * static self_manager, so other code can reach the running screen through that interface.
 */
public class Activity_Buy_Unlimited_Detail extends ParentWashifyActivity  implements Activity_Buy_unlimited_On_Return {


    String selectedCustomerId;
    Spinner spinner_vehicle;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    TextView SubName,SubPrice,Change,AddCardLabel,CardNumberTv,no_vehicles;
    TextView AddCreditCardBtn;
    LinearLayout AddVehicle;
    Button buy_unlimited;
    String selectedVehicleId="";
    /**
     * Filled from intent extras in init_widget, or set to empty strings when the intent has no
     * extras; they are forwarded to the add-vehicle and payment screens and stamped into the
     * purchase request.
     */
    String Subscription_Price,Subscription_Id,Subscription_Name,Subscription_Duration;
    String Subscription_Tax,Subscription_Total,Subscription_FirstMonth;
    TextView TxtFirst,TxtTax,TxtTotal;
    String Local_CompanyId, Local_ServerId;
    /**
     * Vehicles from the last get_cars reply; list index i corresponds to spinner position i + 1
     * because row 0 is the placeholder.
     */
    List<Model_Get_Car_Unlimited_Data> info_model;
    /**
     * Progress dialog created by loading; the purchase callbacks dismiss it.
     */
    Dialog dialog;
    Gson gson;
    String PlateCar="";
    /**
     * Set from the pick_first_car extra; when true, populateSpinner_Model preselects the first
     * real vehicle.
     */
    Boolean is_Signed_car=false;
    /**
     * Request payload for the purchase, filled field by field when a vehicle is chosen in the
     * spinner and sent unchanged by buy_unlimited_final.
     */
    Model_Send_Assign_Service_Data spinner_data_vehicle = new Model_Send_Assign_Service_Data();
    /**
     * index_model is the fallback spinner selection when neither pick_first_car nor a vehicle
     * extra applies; it starts at 0, which is the placeholder row.
     */
    int index_brand=0,index_model=0,index_year=0;

    /**
     * Intent extra key carrying a vehicle ID to preselect in the spinner.
     */
    public static final String EXTRA_VEHICLE = "vehicle";
    private String vehicleId;

    public static Activity_Buy_unlimited_On_Return self_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_detailed_washes);

        //ActionBar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Stored so other code can call back into this screen through the interface.
        self_manager = this;

        // Without the extra, vehicleId stays null, which populateSpinner_Model treats as no
        // requested preselection.
        if (getIntent().hasExtra(EXTRA_VEHICLE)) {
            vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE);
        }

        init_widget();
    }

    /**
     * Wires the terms checkbox and its label: tapping the label toggles the box, and each change
     * re-runs checkEnableButton. The label text is parsed from HTML, and each URL span in it is
     * replaced by a clickable span that opens the terms screen instead of the link target.
     * LinkMovementMethod must be set for those spans to receive taps.
     */
    private void setupUncleRayskis() {
        TextView acceptTerms = findViewById(R.id.text_accept_terms);
        final CheckBox checkbox = findViewById(R.id.check_accept_terms);
        acceptTerms.setOnClickListener(v -> checkbox.setChecked(!checkbox.isChecked()));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkEnableButton();
            }
        });

        CharSequence text = Html.fromHtml(getString(R.string.i_have_read_accepted));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        acceptTerms.setText(strBuilder);
        acceptTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags, so
     * the text still looks like a link but a tap starts ActivityTermsConditions; the original URL
     * is dropped. Start, end and flags are read first because they cannot be read once the span is
     * removed.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Buy_Unlimited_Detail.this, ActivityTermsConditions.class);
                startActivity(intent);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Enables the buy button when a real vehicle is selected (position above 0) and the saved
     * permanent card number is neither empty nor "0". For example, position 2 with card "1234"
     * enables it, while position 0 disables it whatever the card. When enabled, the button takes
     * the saved main button color if one exists.
     */
    private void checkEnableButton() {
        final String cardNumber = saveData.getPermanentCardNumber();
        boolean enabled = (spinner_vehicle.getSelectedItemPosition() > 0
                && !cardNumber.isEmpty()
                && !cardNumber.equals("0"));
        if (enabled) {
            buy_unlimited.setEnabled(true);
            MobileAppSettingsItemData item = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if (item != null && StringUtil.notEmptyOrNull(item.getMainButtonColor())) {
                buy_unlimited.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.getMainButtonColor())));
            }
        } else {
            buy_unlimited.setEnabled(false);
            // The tint is cleared first so the gray drawable shows without the earlier color over
            // it.
            buy_unlimited.setBackgroundTintList(null);
            buy_unlimited.setBackground(getResources().getDrawable(R.drawable.gray_bg));
        }
    }

    /**
     * Binds views, reads the company and server IDs, starts the vehicle fetch, then reads the
     * subscription extras and wires the click handlers. gson, costum_dialog and saveData are
     * created first because get_cars and its callback use them.
     */
    public void init_widget(){
        gson = new GsonBuilder().create();
        costum_dialog = new Costum_Dialog(Activity_Buy_Unlimited_Detail.this);
        saveData = new SaveData(getApplicationContext());

        spinner_vehicle = (Spinner) findViewById(R.id.spinner_vehicle);
        SubName = (TextView)findViewById(R.id.label2);
        SubPrice = (TextView)findViewById(R.id.priceTv);
        Change = (TextView)findViewById(R.id.label_change);
        AddVehicle=(LinearLayout)findViewById(R.id.Linear_insideAvailableWashes);
        AddCreditCardBtn=(TextView)findViewById(R.id.addCardBtn);
        no_vehicles=(TextView)findViewById(R.id.no_vehicles);
        buy_unlimited = (Button)findViewById(R.id.buy_unlimited);
        CardNumberTv=(TextView)findViewById(R.id.cardNumberTextView);
        AddCardLabel=(TextView)findViewById(R.id.addCardLabel);
        TxtFirst=(TextView)findViewById(R.id.txt_month_discount);
        TxtTax=(TextView)findViewById(R.id.txt_tax);
        TxtTotal=(TextView)findViewById(R.id.txt_total);


        Local_CompanyId = saveData.getPermanentCompanyID();
        Local_ServerId = saveData.getPermanentServerID();

        // The request is asynchronous and Retrofit delivers its callback later on the main thread,
        // so by then the extras below, including is_Signed_car and Subscription_Id, are already
        // set.
        get_cars();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            Subscription_Name = extras.getString("sub_name");
            is_Signed_car=extras.getBoolean("pick_first_car");
            Subscription_Name = extras.getString("sub_name");
            Subscription_Price= extras.getString("sub_price");
            Subscription_Id= extras.getString("sub_id");
            Subscription_Duration= extras.getString("sub_duration", "");

            Subscription_Tax= extras.getString("sub_tax");
            Subscription_Total= extras.getString("sub_total_price");
            Subscription_FirstMonth= extras.getString("sub_first_month_discount");
            // Persists name, price and ID so the labels below can read them back from SaveData.
            saveData.SaveSelectedBuy(Subscription_Name,Subscription_Price,Subscription_Id);

        } else {
            Subscription_Name = "";
            Subscription_Price= "";
            Subscription_Id= "";
            Subscription_Duration= "";
            Subscription_Tax= "";
            Subscription_Total= "";
            Subscription_FirstMonth= "";
        }


        // The discount, tax and total shown come from SaveData getters, not from the sub_tax,
        // sub_total_price and sub_first_month_discount extras read above.
        SubName.setText(saveData.get_sub_name() + "");
        TxtFirst.setText("$"+saveData.get_f_month_disc());
        TxtTax.setText("$"+saveData.get_tax());
        TxtTotal.setText("$"+saveData.get_total());
        String price = saveData.get_sub_price();
        String subText;
        // Duration is a month count held as a string. "1", "3", "6" or "12" picks a per-period
        // format, and anything else, including the empty default, shows the bare dollar amount.
        // For example, "3" with price "30" uses dollars_per_three_months.
        switch (Subscription_Duration) {
            case "1":
                subText = getString(R.string.dollars_per_month, price);
                break;
            case "3":
                subText = getString(R.string.dollars_per_three_months, price);
                break;
            case "6":
                subText = getString(R.string.dollars_per_six_months, price);
                break;
            case "12":
                subText = getString(R.string.dollars_per_year, price);
                break;
            default:
                subText = getString(R.string.dollars, price);
                break;
        }
        SubPrice.setText(subText);

        // Change finishes this screen, returning to whichever screen started it.
        Change.setOnClickListener(view -> {
            finish();
        });



        // Opens vehicle management with every subscription extra so that flow can carry them
        // along; a vehicle added there shows up when onResume fetches the list again.
        AddVehicle.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), Activity_Manage_Unlimited_Buy.class);
            intent.putExtra("from","cars");
            intent.putExtra("sub_name", Subscription_Name);
            intent.putExtra("sub_price", Subscription_Price);
            intent.putExtra("sub_id", Subscription_Id);
            intent.putExtra("sub_duration", Subscription_Duration);
            intent.putExtra("sub_tax", Subscription_Tax);
            intent.putExtra("sub_total_price", Subscription_Total);
            intent.putExtra("sub_first_month_discount", Subscription_FirstMonth);
            startActivity(intent);
        });

        AddCreditCardBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
            intent.putExtra("subscription_name", Subscription_Name);
            intent.putExtra("subscription_price",
                    Subscription_Price);
            startActivity(intent);
        });

        // The confirmation dialog opens only when both the permanent and the profile card numbers
        // are non-empty. Otherwise the user is routed to payment settings together with the
        // selected plate.
        buy_unlimited.setOnClickListener(view -> {
            String permanentCardNumber = saveData.getPermanentCardNumber();

            if (!permanentCardNumber.equalsIgnoreCase("") && !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                if (!permanentCardNumber.equalsIgnoreCase("") || !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {

                    // This local confirmation dialog is separate from the dialog field that
                    // loading fills.
                    final Dialog dialog = new Dialog(view.getRootView().getContext());
                    dialog.setContentView(R.layout.dialog_confirm_purchase);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.CENTER);

                    Button yes1 = (Button) dialog.findViewById(R.id.yes);
                    Button no1 = (Button) dialog.findViewById(R.id.no);
                    TextView name = (TextView) dialog.findViewById(R.id.name);
                    TextView priceText = (TextView) dialog.findViewById(R.id.price);
                    TextView tax = (TextView) dialog.findViewById(R.id.tax);
                    TextView pay = (TextView) dialog.findViewById(R.id.pay);

                    name.setText(Subscription_Name);
                    // The dialog shows the total price extra, not the base price, and the tax and
                    // pay rows are hidden.
                    priceText.setText("Price: $" + Subscription_Total);
                    tax.setVisibility(View.GONE);
                    pay.setVisibility(View.GONE);

                    dialog.show();

                    no1.setOnClickListener(v2 -> dialog.dismiss());

                    // The confirmation is dismissed before the purchase starts, so the progress
                    // dialog from loading takes its place.
                    yes1.setOnClickListener(v1 -> {
                        dialog.dismiss();
                        buy_unlimited_final();
                    });
                }
            } else {
                // No card on file: send the user to the payment settings first
                Intent intent = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                intent.putExtra("subscription_name", Subscription_Name);
                intent.putExtra("subscription_price", Subscription_Price);
                intent.putExtra("plate_car", PlateCar);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress dialog, then posts spinner_data_vehicle with the server ID and key. The
     * prefix of the reply message decides the outcome: "Credit" warns about the card, "Object"
     * asks for a vehicle, and anything else counts as success, opening the thank-you screen and
     * finishing this one. A null body just finishes the screen. A network failure only closes the
     * progress dialog and leaves the user here.
     */
    private void buy_unlimited_final(){
        loading("Buying Unlimited");

        Model_Send_Assign_Service model = new Model_Send_Assign_Service();
        model.setServerID(Local_ServerId);
        model.setVehicleInfo(spinner_data_vehicle);
        model.setKey(Links.Secretkey);

        API api_interface = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> call = api_interface.asign_service_new(model);

        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {

                // Gson serializes a null body as the text "null", which is how an empty reply is
                // detected.
                String json = gson.toJson(response.body());
                if (!json.equalsIgnoreCase("null")) {

                    String message = response.body().getMessage();
                    if (message.startsWith("Credit"))
                    {
                        dialog.dismiss();
                        costum_dialog.warningDialog("","Credit card is not valid, please check your payment settings!");
                    } else if (message.startsWith("Object"))
                    {
                        dialog.dismiss();
                        costum_dialog.warningDialog("","Please choose a vehicle first!");
                    } else
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), Activity_SaveUnlimited_ThankYou_Buy.class);
                        // CLEAR_TOP removes activities above an existing thank-you instance in the
                        // task, if there is one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("subscription_name", Subscription_Name);
                        intent.putExtra("subscription_price",  Subscription_Price);
                        intent.putExtra("plate_car",""+PlateCar);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the customer's vehicles, rebuilds the spinner, then installs a selection listener
     * that copies the chosen vehicle into spinner_data_vehicle. It runs from init_widget and again
     * from every onResume, so opening the screen issues two requests, and each reply rebuilds the
     * spinner.
     */
    public void get_cars(){

        API api_interface = APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(Local_ServerId);
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(Local_CompanyId);
        sendBasicInformation.setKey(Links.Secretkey);
        Call<Model_Get_Unlimited_Vehicle> call = api_interface.get_unlimited_vehicle(sendBasicInformation);

        call.enqueue(new Callback<Model_Get_Unlimited_Vehicle>() {
            @Override
            public void onResponse(Call<Model_Get_Unlimited_Vehicle> call, Response<Model_Get_Unlimited_Vehicle> response) {

                String json = gson.toJson(response.body());
                if (!json.equalsIgnoreCase("null")) {

                    info_model = response.body().getData();
                    populateSpinner_Model();

                    spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Position 0 is the placeholder: only the button state is refreshed,
                            // and any vehicle data already in spinner_data_vehicle is kept.
                            if (position == 0) {
                                checkEnableButton();
                            } else {
                                // position - 1 maps the spinner row back to the data list.
                                // Subscription ID, price, duration, company and service type "1"
                                // are stamped again on each selection.
                                spinner_data_vehicle.setCustomerID(response.body().getData().get(position - 1).getCustomerID());
                                spinner_data_vehicle.setMake(response.body().getData().get(position - 1).getMake());
                                spinner_data_vehicle.setModel(response.body().getData().get(position - 1).getModel());


                                spinner_data_vehicle.setRFIDTag(response.body().getData().get(position - 1).getRfidTag());
                                spinner_data_vehicle.setVehicleYear(response.body().getData().get(position - 1).getYear());
                                spinner_data_vehicle.setVehicleID(response.body().getData().get(position - 1).getVehicleID());
                                spinner_data_vehicle.setServiceID(Subscription_Id);
                                spinner_data_vehicle.setPrice(Subscription_Price + "");
                                spinner_data_vehicle.setServiceType("1");
                                spinner_data_vehicle.setUnlmitedDuration(Subscription_Duration);
                                spinner_data_vehicle.setCompanyID(Local_CompanyId);
                                checkEnableButton();
                                MobileAppSettingsItemData item = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
                                if (item != null && StringUtil.notEmptyOrNull(item.getMainButtonColor())) {
                                    buy_unlimited.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.getMainButtonColor())));
                                }
                                buy_unlimited.setEnabled(true);
                                // These mirror the chosen vehicle, and PlateCar below is passed on
                                // to the payment and thank-you screens.
                                selectedCustomerId = info_model.get(position - 1).getCustomerID();
                                selectedVehicleId = info_model.get(position - 1).getVehicleID();

                                PlateCar = response.body().getData().get(position - 1).getLicensePlate() + "";
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });

                    gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success");
                } else {
                    // Reached when the body is null, which Gson renders as "null".
                    costum_dialog.warningDialog("Opss", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Unlimited_Vehicle> call, Throwable t) {

            }

        });
    }

    /**
     * Builds the labels with "Select Vehicle" at index 0 followed by each vehicle's display name,
     * shows or hides the empty-list notice, and sets the adapter. It then picks the first row: the
     * first vehicle when pick_first_car was set, the row matching vehicleId when one was given, or
     * otherwise index_model. Exceptions raised while selecting are logged, not rethrown.
     */
    private void populateSpinner_Model() {

        List<String> lables = new ArrayList<String>();
        lables.add("Select Vehicle");

        if (info_model.size() < 1) {
            no_vehicles.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the notice's layout space.
            no_vehicles.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getVehicle());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vehicle.setAdapter(spinnerAdapter);

        try {
            if (is_Signed_car)
            {
                spinner_vehicle.setSelection(1,true);
                checkEnableButton();
            }
            else {
                // For example, a match at list index 2 selects spinner row 3, and no match leaves
                // row 0.
                if (vehicleId != null) {
                    int selected = 0;
                    for (int i = 0; i < info_model.size(); i++) {
                        Model_Get_Car_Unlimited_Data data = info_model.get(i);
                        if (vehicleId.equals(data.getVehicleID())) {
                            // spinner position is offset by the "Select Vehicle" entry
                            selected = i + 1;
                        }
                        spinner_vehicle.setSelection(selected, true);
                    }
                } else {
                    spinner_vehicle.setSelection(index_model, true);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * Stores the indeterminate progress dialog in the dialog field so the purchase callbacks can
     * dismiss it.
     */
    public void loading(String title){
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads vehicles and the card line each time the screen returns, for example from the
     * payment settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        get_cars();
        setupCard();
    }

    /**
     * Falls back to the profile card number when the permanent one is empty or "0", then shows
     * only its last four characters, so "12345678" displays "....5678". It also switches the
     * button label between editing a card and adding one.
     */
    private void setupCard() {
        String cardNumber = saveData.getPermanentCardNumber();
        if (cardNumber.isEmpty() || cardNumber.equals("0")) {
            cardNumber = saveData.get_Profile_CardNumber();
        }
        // Fewer than four characters (empty, "0", or the profile's "-1" default) means no card.
        if (cardNumber.length() >= 4) {
            CardNumberTv.setVisibility(View.VISIBLE);
            CardNumberTv.setText("...." + cardNumber.substring(cardNumber.length() - 4));
            AddCardLabel.setVisibility(View.GONE);
            AddCreditCardBtn.setText(getString(R.string.edit_card));
        } else
        {
            CardNumberTv.setVisibility(View.GONE);
            AddCardLabel.setVisibility(View.VISIBLE);
            AddCreditCardBtn.setText(getString(R.string.plus_add));
        }
    }
}
