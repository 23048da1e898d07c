/*
 * Shows the customer's available washbooks in a list fetched from the washes endpoint, using the
 * stored server, customer and company IDs. onCreate sets up the action bar and list, installs an
 * adapter, then calls get_available, whose callback swaps in a new adapter built from the response
 * and toggles the empty-state views or a warning dialog. Row taps open the redeem screen, while
 * auto-renew toggles in a row flow through RenewStatusListener back into changeRenewStatus, which
 * posts the new flag. Both requests share the progress overlay: each shows it (the first one in
 * init_widget) and its callbacks hide it.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemFaq;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
import carwash.sd.com.washifywash.adapter.AvailableWashBookAdapter;
import carwash.sd.com.washifywash.model.AutoRenewRequest;
import carwash.sd.com.washifywash.model.AvaiableWashifyBooks;
import carwash.sd.com.washifywash.model.AvailableWashbook;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.model_data.AvailableWashesRequest;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Used when getting data from available wash API and displays available washes on recyclerview
public class Activity_Available_Washes extends ParentWashifyActivity implements ItemClickListener {

    RecyclerView recyclerView;
    private AvailableWashBookAdapter adapter;
    /**
     * Holds the list returned by the last successful washes request; it is still unset when
     * onCreate builds the first adapter.
     */
    List<AvailableWashbook> avaiablewashes;
    ImageView blank;
    RelativeLayout relative_no_items;
    FrameLayout progressBar;
    Gson gson;
    SaveData saveData;
    int count = 0;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__available__washes);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Setting only DISPLAY_SHOW_CUSTOM replaces the default title with the custom title layout
        // set on the next line.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.titleavailablewashes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());

        // init_widget must run before the visibility and RecyclerView calls below, since it looks
        // those views up and they are null until then.
        init_widget();

        blank.setVisibility(View.GONE);
        relative_no_items.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000L);
        itemAnimator.setRemoveDuration(1000L);
        recyclerView.setItemAnimator(itemAnimator);
        // This adapter starts with the not-yet-loaded list; get_available later installs a fresh
        // adapter with the fetched data instead of updating this one.
        adapter = new AvailableWashBookAdapter(getApplicationContext(), avaiablewashes, this, new RenewStatusListener(this));
        recyclerView.setAdapter(adapter);

        TextView redeemFAQ = findViewById(R.id.redeem_faq_button);
        // The FAQ button may be absent from this layout, so the listener is attached only when the
        // lookup finds it.
        if(redeemFAQ != null){
            redeemFAQ.setOnClickListener(view ->
                    startActivity(new Intent(getApplicationContext(), ActivityRedeemFaq.class)));
        }

        get_available();
    }
    public void init_widget() {
        // get_available uses this to serialize the response body and its status for string
        // comparison.
        gson = new GsonBuilder().create();
        relative_no_items = findViewById(R.id.relative_no_items);
        recyclerView = findViewById(R.id.recycler_view);
        blank = findViewById(R.id.no_available);
        progressBar = findViewById(R.id.progress_bar);
        // The loading overlay is shown from start-up and hidden when the washes request answers
        // or fails.
        progressBar.setVisibility(View.VISIBLE);
        costum_dialog = new Costum_Dialog(this);
    }
    //get available washes
    public void get_available() {
        // Uses the token-less client, so the request carries the stored IDs plus the shared key
        // instead.
        API api = APIClient.getApiNoToken();
        AvailableWashesRequest req = new AvailableWashesRequest();
        req.setServerID(saveData.getPermanentServerID());
        req.setCustomerID(saveData.getPermanentCustomerID());
        req.setCompanyID(saveData.getPermanentCompanyID());
        req.setKey(Links.Secretkey);
        api.getAvailableWash(req).enqueue(new Callback<AvaiableWashifyBooks>() {
            @Override
            public void onResponse(Call<AvaiableWashifyBooks> call, Response<AvaiableWashifyBooks> response) {
                // Hidden first so every response path, including an error status or an empty body,
                // clears the overlay.
                progressBar.setVisibility(View.GONE);
                // A null body serializes to "null", so the null check on the next line is what
                // guards the getStatus call.
                String washesJson = gson.toJson(response.body());
                if (response.body() != null && !washesJson.equalsIgnoreCase("")) {
                    // For a string status of 1, toJson yields the value wrapped in quotes, which
                    // is why the comparison below uses the escaped quoted form.
                    String status = gson.toJson(response.body().getStatus());
                    if (status.equalsIgnoreCase("\"1\"")) {
                        avaiablewashes = response.body().getData();
                        // A new adapter is built each time rather than refreshing the one from
                        // onCreate; it again uses this activity as click listener and a new
                        // RenewStatusListener.
                        AvailableWashBookAdapter adapter = new AvailableWashBookAdapter(getApplicationContext(), avaiablewashes, Activity_Available_Washes.this, new RenewStatusListener(Activity_Available_Washes.this));
                        recyclerView.setAdapter(adapter);
                        if (recyclerView.getAdapter().getItemCount()>1){
                            blank.setVisibility(View.GONE);
                            relative_no_items.setVisibility(View.GONE);
                        }
                        else if (recyclerView.getAdapter().getItemCount() == 0) {
                            //show no item layout
                            blank.setVisibility(View.VISIBLE);
                            relative_no_items.setVisibility(View.VISIBLE);
                            // An empty list both reveals the empty-state views and shows the
                            // purchase prompt.
                            costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");

                        }
                    } else {
                        // Any status other than 1 is treated the same as an empty list.
                        blank.setVisibility(View.VISIBLE);
                        relative_no_items.setVisibility(View.VISIBLE);
                        costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");
                    }
                } else {
                    // A missing body, for example from a non-success HTTP code, only shows the
                    // dialog; the empty-state views stay hidden.
                    costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");
                }
            }
            @Override
            public void onFailure(Call<AvaiableWashifyBooks> call, Throwable t) {
                // Network or parsing failures hide the overlay and show a generic error instead of
                // the purchase prompt.
                progressBar.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar up arrow is handled; it closes this screen and returns to the
        // caller.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every row opens the same redeem screen; the position and long-click flag are not used.
     */
    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        //move to ActivityRedeemWashes class
        startActivity(new Intent(Activity_Available_Washes.this, ActivityRedeemWashes.class));
    }

    /**
     * Package-private so RenewStatusListener can call it; it sends the washbook id and new flag
     * with the stored server and company IDs and key. The response is not read, so the list is not
     * reloaded and both callbacks only hide the overlay.
     */
    final void changeRenewStatus(AvailableWashbook washbook, boolean autoRenew){
        progressBar.setVisibility(View.VISIBLE);
        API api = APIClient.getApiNoToken();
        AutoRenewRequest req = new AutoRenewRequest();
        req.setServerID(saveData.getPermanentServerID());
        req.setCompanyID(saveData.getPermanentCompanyID());
        req.setKey(Links.Secretkey);
        req.setWashbookId(washbook.getWashbookId());
        req.setAutoRenew(autoRenew);
        api.changeAutoRenewStatus(req).enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
