/*
 * Final scheduling screen: shows the car, services, time and price passed in the intent, loads the
 * free slots of a picked day and books one of them. The fields date and time hold the choice.
 * Picking a day sets date and empties time, and tapping a slot sets time. Confirm sends only when
 * both are non-empty. Each request first calls loading, and its callbacks dismiss that dialog. A
 * booking with status "1" opens ActivitySavedAppointment, while any other answer shows the message
 * and reloads the day's slots, which empties time again.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.model.ModelPickDate;
import carwash.sd.com.washifywash.model.ModelSendTimeSchedule;
import carwash.sd.com.washifywash.model.SendConfirmAppointment;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of scheduling. Shows what Activity_Schedule_Detail chose (car type, services, total
 * price and time), the free times of the day picked (WashifyGetDetailAppointmentSlots) at
 * location_id, and books the time chosen (WashifySaveAppointment), then opens
 * ActivitySavedAppointment.
 */
public class ActivityScheduleTime extends ParentWashifyActivity {
    TextView car_name, car_type, services, total_time, total_price, pick_date, no_slots;
    ListView list_slots;
    Button btn_confirm;
    /**
     * Copied from the intent extras in onCreate and sent unchanged with the slot and booking
     * requests.
     */
    String car_picked, price_total, time_total, location_id;
    /**
     * date is MM/dd/yyyy from pickDate and time is a slot string from the server; an empty string
     * in either means nothing is chosen, and Confirm then only shows a warning.
     */
    String date = "", time = "";
    Bundle car_info;
    List<String> services_id;
    /**
     * Backs the slot list; getSlots swaps in a new list before each load, so the item click always
     * reads the list the current adapter shows.
     */
    List<String> slots = new ArrayList<>();
    SaveData saveData;
    Costum_Dialog costum_dialog;
    /**
     * The progress dialog of the latest request; loading replaces it and the callbacks dismiss it
     * through this field.
     */
    ProgressDialog dialog;
    /**
     * A fixed locale keeps the date text sent to the server independent of the device's language
     * settings.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__schedule__time);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(ActivityScheduleTime.this);

        // All these extras are required: car_info is the bundle passed along from the car list,
        // and list_services is the serialized list of the chosen services, used here only for
        // their names.
        Bundle bundle = getIntent().getExtras();
        car_picked = bundle.getString("car_type");
        price_total = bundle.getString("price_total");
        time_total = bundle.getString("total_time");
        location_id = bundle.getString("location_id");
        car_info = bundle.getBundle("car_info");
        services_id = bundle.getStringArrayList("services_id");
        List<ModelGetServicesScheduleData> list_services = (List<ModelGetServicesScheduleData>) bundle.getSerializable("list_services");

        car_name = (TextView) findViewById(R.id.car_name);
        car_type = (TextView) findViewById(R.id.car_type);
        services = (TextView) findViewById(R.id.services);
        total_time = (TextView) findViewById(R.id.total_time);
        total_price = (TextView) findViewById(R.id.total_price);
        pick_date = (TextView) findViewById(R.id.pick_date);
        no_slots = (TextView) findViewById(R.id.no_slots);
        list_slots = (ListView) findViewById(R.id.list_slots);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // vehicle_vehicle is "model/make/plate", shown as "make model" as on the previous screen.
        List<String> car = Arrays.asList(car_info.getString("vehicle_vehicle").split("/"));
        // With vehicle_vehicle "Civic/Honda/ABC123", car is [Civic, Honda, ABC123] and the label
        // reads "Honda Civic".
        car_name.setText(car.get(1) + " " + car.get(0));
        car_type.setText(car_picked);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list_services.size(); i++) {
            names.add(list_services.get(i).getServiceName());
        }
        // The service names become one line, such as "Wash, Wax".
        services.setText(TextUtils.join(", ", names));
        total_time.setText(time_total + " min");
        // price_total must parse as a double; for example "25.5" is shown as "$25.50".
        total_price.setText(String.format(Locale.US, "$%.2f", Double.parseDouble(price_total)));

        MobileAppSettingsItemData mobileAppSettingsItemData = saveData.getSavedMobileAppSettings();
        // The saved main button color, when present and non-empty, tints Confirm; Color.parseColor
        // needs a form such as "#RRGGBB".
        if (mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
            btn_confirm.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
        }
        pick_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        list_slots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes slots, the same list the adapter was built on, so the tapped
                // row and the stored time match.
                time = slots.get(position);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts must be chosen; picking a new day empties time, so a slot from
                // another day cannot be sent.
                if (!date.equals("") && !time.equals("")) {
                    confirm();
                } else {
                    costum_dialog.missingDialog("", "Select a Date and Time");
                }
            }
        });
    }

    /**
     * Days before today cannot be picked. The day picked, as MM/dd/yyyy, loads its free times.
     */
    private void pickDate() {
        // Today's date opens the picker, and setMinDate with the current instant keeps today
        // pickable while disabling earlier days.
        final Calendar today = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's, so 2 means March and prints as 03;
                // the time of day left in day does not matter, as the format prints only the date.
                day.set(year, monthOfYear, dayOfMonth);
                date = dateFormat.format(day.getTime());
                pick_date.setText(date);
                // Each new day reloads slots, which also drops any time chosen for the previous
                // day.
                getSlots();
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dateDialog.show();
    }

    /**
     * Lists the free times of the day; the time chosen before is dropped.
     */
    private void getSlots() {
        ModelSendTimeSchedule modelSendTimeSchedule = new ModelSendTimeSchedule();
        modelSendTimeSchedule.setServerID(saveData.getPermanentServerID());
        modelSendTimeSchedule.setCompanyID(saveData.getPermanentCompanyID());
        modelSendTimeSchedule.setLocationID(location_id);
        modelSendTimeSchedule.setAppointmentDate(date);
        modelSendTimeSchedule.setKey(Links.Secretkey);
        // Clearing the choice, the list and the adapter first leaves an empty list while loading,
        // so no old slot can be tapped or booked.
        time = "";
        slots = new ArrayList<>();
        list_slots.setAdapter(null);
        loading();
        APIClient.getApiNoToken().getDates(modelSendTimeSchedule).enqueue(new Callback<ModelPickDate>() {
            @Override
            public void onResponse(Call<ModelPickDate> call, Response<ModelPickDate> response) {
                dialog.dismiss();
                // Any status other than "0" counts as success here; a null body or "0" shows the
                // server's message, or a generic one when there is no body.
                if (response.body() != null && !response.body().getStatus().equalsIgnoreCase("0")) {
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        slots.add(response.body().getData().get(i).getSlotTime());
                    }
                    list_slots.setAdapter(new ArrayAdapter<String>(ActivityScheduleTime.this, android.R.layout.simple_list_item_single_choice, slots));
                    // An empty but successful answer shows no_slots instead of an empty list.
                    no_slots.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    costum_dialog.warningDialog("", response.body() != null ? response.body().getMessage() : "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<ModelPickDate> call, Throwable t) {
                dialog.dismiss();
                // On a network failure the list stays cleared and time empty, so the user must
                // pick the day again.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    /**
     * A refusal (such as a time taken meanwhile) is shown, and the day's free times are loaded
     * again.
     */
    private void confirm() {
        SendConfirmAppointment sendConfirmAppointment = new SendConfirmAppointment();
        sendConfirmAppointment.setServerID(saveData.getPermanentServerID());
        sendConfirmAppointment.setCompanyID(saveData.getPermanentCompanyID());
        sendConfirmAppointment.setCustomerID(saveData.getPermanentCustomerID());
        sendConfirmAppointment.setLocationID(location_id);
        sendConfirmAppointment.setVehicleID(car_info.getString("vehicle_vehicle_id"));
        sendConfirmAppointment.setCarType(car_picked);
        sendConfirmAppointment.setServiceIDs(services_id);
        sendConfirmAppointment.setAppointmentDate(date);
        sendConfirmAppointment.setAppointmentTime(time);
        sendConfirmAppointment.setKey(Links.Secretkey);
        loading();
        APIClient.getApiNoToken().confirmAppointment(sendConfirmAppointment).enqueue(new Callback<ConfirmAppointmentModelResponse>() {
            @Override
            public void onResponse(Call<ConfirmAppointmentModelResponse> call, Response<ConfirmAppointmentModelResponse> response) {
                dialog.dismiss();
                // Only status "1" counts as booked here, which is stricter than the check in
                // getSlots.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                    startActivity(new Intent(ActivityScheduleTime.this, ActivitySavedAppointment.class));
                } else {
                    // Reloading empties time, so after a refusal the user must pick a free slot
                    // again before confirming.
                    getSlots();
                    costum_dialog.warningDialog("", response.body() != null ? response.body().getMessage() : "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<ConfirmAppointmentModelResponse> call, Throwable t) {
                dialog.dismiss();
                // date and time are kept after a network failure, so Confirm can be pressed again.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    public void loading() {
        // Called before each request; the callback of that request dismisses it through the dialog
        // field.
        dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }

    /**
     * Up only finishes this activity, returning to the services.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // true is returned for every item, so no menu item reaches the superclass.
        return true;
    }
}
