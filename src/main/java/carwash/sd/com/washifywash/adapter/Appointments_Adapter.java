/*
 * Binds each appointment in the list the constructor receives to a row with its date, time,
 * vehicle and services, and wires two buttons per row. Cancel asks for confirmation, calls the
 * cancel service and, on success, reopens the host's Appointments tab. Reschedule runs a chain: a
 * date picker, a request for the free times on that day, a list dialog to pick one, and a store
 * request that opens the saved-appointment screen. Every request carries the company, customer and
 * server IDs read from SaveData. The host activity must be MainMenu because the cancel path casts
 * it.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.model.ModelCancelAppointment;
import carwash.sd.com.washifywash.model.ModelCancelAppointment_Response;
import carwash.sd.com.washifywash.model.ModelResponseEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendEditAppoitment;
import carwash.sd.com.washifywash.model.ModelSendStoreEditAppointment;
import carwash.sd.com.washifywash.model.Model_ManageAppointments_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's appointments on the Appointments tab of MainMenu: each one's day, time, car and
 * services, with buttons to cancel it or to move it to a free time of another day.
 */
public class Appointments_Adapter extends RecyclerView.Adapter<Appointments_Adapter.ViewHolder> {

    /**
     * Kept as given, by reference. The adapter never changes it, and getItemCount treats null as
     * empty.
     */
    private List<Model_ManageAppointments_Data> feedItemList;
    private Context mContext;
    /**
     * Used for dialogs and to start screens. The cancel path also casts it to MainMenu.
     */
    private Activity activity;
    /**
     * Both helpers are built once in the constructor and shared by every row.
     */
    SaveData saveData;
    Costum_Dialog costum_dialog;

    public Appointments_Adapter(Activity activity, Context mContext, List<Model_ManageAppointments_Data> feedItemList) {
        this.activity = activity;
        this.mContext = mContext;
        this.feedItemList = feedItemList;
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_appointment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambdas below capture this row's appointment object, not the position.
        final Model_ManageAppointments_Data appointment = feedItemList.get(position);
        holder.date.setText(appointment.getAppointmentDate());
        holder.time.setText(appointment.getAppointmentTime());
        // The vehicle comes as "model/make/plate".
        holder.vehicle.setText(appointment.getVehicle().replace("/", " "));
        holder.services.setText(appointment.getServices());

        // The cancel request goes out only from the dialog's positive button. The negative button
        // has a null listener, which just dismisses the dialog.
        holder.btn_cancel.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.appointment_cancel_warning)
                .setPositiveButton(R.string.appointment_yes, (dialog, which) -> cancel_appointment(appointment.getAppointmentID()))
                .setNegativeButton(R.string.appointment_no, null)
                .show());
        holder.btn_reschedule.setOnClickListener(v -> pick_day(appointment));
    }

    @Override
    public int getItemCount() {
        // The tab hands in a null list before its request returns.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    private void cancel_appointment(String appointmentID) {
        ModelCancelAppointment m = new ModelCancelAppointment();
        m.setCompanyID(saveData.getPermanentCompanyID());
        m.setCustomerID(saveData.getPermanentCustomerID());
        m.setServerID(saveData.getPermanentServerID());
        m.setAppointmentID(appointmentID);
        m.setKey(Links.Secretkey);

        APIClient.getApiNoToken().cancel_appointment(m).enqueue(new Callback<ModelCancelAppointment_Response>() {
            @Override
            public void onResponse(Call<ModelCancelAppointment_Response> call, Response<ModelCancelAppointment_Response> response) {
                if (response.body() == null) {
                    Toast.makeText(mContext, "An error occurred", Toast.LENGTH_LONG).show();
                } else if ("1".equals(response.body().getStatus())) {
                    // Success shows the server's message as a short toast, while a non-"1" status
                    // shows it in a warning dialog.
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The tab is opened again, so that it lists what the service now holds.
                    ((MainMenu) activity).Menu_Appointments();
                } else {
                    // A non-"1" status leaves the list as it is.
                    costum_dialog.warningDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ModelCancelAppointment_Response> call, Throwable t) {
            }
        });
    }

    /**
     * The picker starts at today and offers no earlier day.
     */
    private void pick_day(final Model_ManageAppointments_Data appointment) {
        // Its year, month and day seed the picker's first shown day. Its millis set the lowest
        // selectable day.
        Calendar today = Calendar.getInstance();
        // DatePicker months count from 0, hence month + 1. Month 2 and day 5 become "03/05", and
        // the year is padded to four digits, giving the MM/dd/yyyy text that both later requests
        // send. Locale.US keeps the digits ASCII whatever the device language.
        DatePickerDialog dateDialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> get_free_times(appointment,
                String.format(Locale.US, "%02d/%02d/%04d", month + 1, dayOfMonth, year)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // setMinDate with the current millis rules out every earlier day, while today itself stays
        // selectable.
        dateDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dateDialog.show();
    }

    private void get_free_times(final Model_ManageAppointments_Data appointment, final String date) {
        ModelSendEditAppoitment m = new ModelSendEditAppoitment();
        m.setCompanyID(saveData.getPermanentCompanyID());
        m.setCustomerID(saveData.getPermanentCustomerID());
        m.setServerID(saveData.getPermanentServerID());
        m.setAppointmentID(appointment.getAppointmentID());
        // The picker's text is sent as is. The same string later titles the time list and is sent
        // again by store_edit.
        m.setAppointmentDate(date);
        m.setKey(Links.Secretkey);

        APIClient.getApiNoToken().getEditAppointmentData(m).enqueue(new Callback<ModelResponseEditAppointment>() {
            @Override
            public void onResponse(Call<ModelResponseEditAppointment> call, Response<ModelResponseEditAppointment> response) {
                if (response.body() == null) {
                    Toast.makeText(mContext, "An error occurred", Toast.LENGTH_LONG).show();
                } else if (!"1".equals(response.body().getStatus())) {
                    costum_dialog.warningDialog("", response.body().getMessage());
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    costum_dialog.warningDialog(date, mContext.getString(R.string.appointment_no_times));
                } else {
                    List<ModelResponseEditAppointment.Data> slots = response.body().getData();
                    // The array keeps the slots' order, so the index that a tap reports in which
                    // picks times[which], the slot shown on that row.
                    String[] times = new String[slots.size()];
                    for (int i = 0; i < times.length; i++) {
                        times[i] = slots.get(i).getSlotTime();
                    }
                    new AlertDialog.Builder(activity)
                            .setTitle(date)
                            .setItems(times, (dialog, which) -> store_edit(appointment, date, times[which]))
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ModelResponseEditAppointment> call, Throwable t) {
            }
        });
    }

    private void store_edit(Model_ManageAppointments_Data appointment, String date, String time) {
        ModelSendStoreEditAppointment m = new ModelSendStoreEditAppointment();
        m.setCompanyID(saveData.getPermanentCompanyID());
        m.setCustomerID(saveData.getPermanentCustomerID());
        m.setServerID(saveData.getPermanentServerID());
        m.setAppointmentID(appointment.getAppointmentID());
        m.setAppointmentDate(date);
        m.setAppointmentTime(time);
        m.setKey(Links.Secretkey);

        APIClient.getApiNoToken().storeEdit(m).enqueue(new Callback<ConfirmAppointmentModelResponse>() {
            @Override
            public void onResponse(Call<ConfirmAppointmentModelResponse> call, Response<ConfirmAppointmentModelResponse> response) {
                if (response.body() == null) {
                    Toast.makeText(mContext, "An error occurred", Toast.LENGTH_LONG).show();
                } else if ("1".equals(response.body().getStatus())) {
                    // Unlike a successful cancel, this path does not reopen the Appointments tab.
                    activity.startActivity(new Intent(activity, ActivitySavedAppointment.class));
                } else {
                    costum_dialog.warningDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ConfirmAppointmentModelResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its six views are looked up once per
     * inflated row and reused whenever RecyclerView rebinds the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView date, time, vehicle, services;
        Button btn_cancel, btn_reschedule;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.txt_appointment_date);
            time = view.findViewById(R.id.txt_appointment_time);
            vehicle = view.findViewById(R.id.txt_appointment_vehicle);
            services = view.findViewById(R.id.txt_appointment_services);
            btn_cancel = view.findViewById(R.id.btn_cancel_appointment);
            btn_reschedule = view.findViewById(R.id.btn_reschedule_appointment);
        }
    }
}
