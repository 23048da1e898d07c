/*
 * Lists the signed-in customer's appointments. onCreateView shows a spinner, attaches an adapter
 * and calls get_appointments. That method posts company, customer and server IDs from SaveData to
 * the appointments endpoint. The Retrofit callback stops the spinner and swaps in a new adapter
 * built from the response data. When nothing comes back, it shows an empty-state view and a
 * warning dialog. costum_dialog must be created by init_widget before any callback runs.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.Appointments_Adapter;
import carwash.sd.com.washifywash.model.Model_ManageAppointments;
import carwash.sd.com.washifywash.model.Model_ManageAppointments_Data;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Appointments extends Fragment {
    RecyclerView recyclerView;
    CircularProgressView progressView;
    LinearLayout linear_empty;
    ImageView blank;
    /**
     * Stays null until the first successful response, so the first adapter is built with a null
     * list.
     */
    List<Model_ManageAppointments_Data> appointments;
    SaveData saveData;
    Gson gson;
    Costum_Dialog costum_dialog;
    private Appointments_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, null);
        saveData = new SaveData(getActivity());
        // Creates the dialog helper before the request starts, because both callback paths use it.
        init_widget();
        gson = new GsonBuilder().create();

        linear_empty = view.findViewById(R.id.linear_empty);
        blank = view.findViewById(R.id.no_available);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.progress_view);
        // The spinner runs until onResponse or onFailure hides it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        linear_empty.setVisibility(View.GONE);
        blank.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Each appointment row takes 1000 ms to animate in or out.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Nested scrolling is switched off, so the list does not scroll separately from the layout
        // around it.
        recyclerView.setNestedScrollingEnabled(false);

        //---- set adapter
        adapter = new Appointments_Adapter(getActivity(), getContext(), appointments);
        recyclerView.setAdapter(adapter);

        //---- get appointment
        get_appointments();
        MainMenu.fragment_selected = "appointment_selected";
        return view;
    }

    public void init_widget() {
        costum_dialog = new Costum_Dialog(getActivity());
    }

    public void get_appointments() {
        // Model_SaveMobileDeviceID serves here only as the carrier for the IDs and key that the
        // endpoint expects.
        Model_SaveMobileDeviceID m = new Model_SaveMobileDeviceID();
        m.setCompanyID(saveData.getPermanentCompanyID());
        m.setCustomerID(saveData.getPermanentCustomerID());
        m.setServerID(saveData.getPermanentServerID());
        m.setKey(Links.Secretkey);

        // enqueue sends the request in the background. On Android, Retrofit delivers the callbacks
        // on the main thread, so they can update views directly.
        Call<Model_ManageAppointments> call = APIClient.getApiNoToken().get_My_Appointments(m);
        call.enqueue(new Callback<Model_ManageAppointments>() {
            @Override
            public void onResponse(Call<Model_ManageAppointments> call, Response<Model_ManageAppointments> response) {
                // The spinner is stopped here and in onFailure.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null body as the text "null", so this test catches a response
                // that has no parsed body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    System.out.println("message : " + response.body().getMessage());
                    appointments = response.body().getData();
                    // A fresh adapter holding the new data replaces the one attached in
                    // onCreateView.
                    recyclerView.setAdapter(new Appointments_Adapter(getActivity(), getContext(), appointments));
                    adapter.notifyDataSetChanged();
                    //--- if wash schedule is available or not
                    if (recyclerView.getAdapter().getItemCount() > 1) {
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                    }
                    else if (recyclerView.getAdapter().getItemCount() == 0) {
                        blank.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);
                        costum_dialog.warningDialog_custom(" No Appointments", "Please Schedule Detail First", "Okay");
                    }
                }
                else {
                    // A missing body gets the same warning, but the empty-state views stay hidden.
                    costum_dialog.warningDialog_custom(" No Appointments", "Please Schedule Detail First", "Okay");
                }
            }

            @Override
            public void onFailure(Call<Model_ManageAppointments> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Shows a generic error dialog with an empty title.
                costum_dialog.errorDialog("", "An error occurred");
            }

        });
    }

    @Override
    public void onResume() {

        // Keeps the soft keyboard hidden whenever this tab comes back into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
    }
}
