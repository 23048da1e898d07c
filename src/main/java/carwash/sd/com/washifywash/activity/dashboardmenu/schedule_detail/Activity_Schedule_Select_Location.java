/*
 * Lists the company's detailing locations, loaded once in onCreate, and sends the chosen one on.
 * The field locations holds the data in the same order as the shown names, so a tapped position
 * gives the location id directly. The tap forwards car_info unchanged together with that id and
 * keeps this screen in the back stack. A refusal or a network failure only shows a toast and
 * leaves the list empty.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.model.Model_CompanyLocations_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened by Adapter_schedule_cars when the car wash has several detailing locations. Lists them
 * (WashifyGetCompanyDetailingLocations); the one picked opens Activity_Schedule_Detail with the
 * "car_info" bundle received here and its "location_id".
 */
public class Activity_Schedule_Select_Location extends ParentWashifyActivity {
    ListView list_locations;
    /**
     * Replaced by the server's list on success; the adapter is set only then, so no row can be
     * tapped before this holds data.
     */
    List<Model_CompanyLocations_Data> locations = new ArrayList<>();
    Bundle car_info;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__schedule__select__location);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Kept as received and passed on unchanged; this screen never reads inside it.
        car_info = getIntent().getBundleExtra("car_info");
        saveData = new SaveData(getApplicationContext());
        list_locations = (ListView) findViewById(R.id.list_locations);
        list_locations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_Schedule_Select_Location.this, Activity_Schedule_Detail.class);
                intent.putExtra("car_info", car_info);
                // position matches locations, because the names were built from it in the same
                // order.
                intent.putExtra("location_id", locations.get(position).getLocationID());
                // This activity is not finished, so Back from the detail screen returns to this
                // list.
                startActivity(intent);
            }
        });
        get_locations();
    }

    private void get_locations() {
        // Every callback path below turns the progress off again.
        showProgress(true);
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        // Unlike the slot request of the next screen, this one carries the customer id as well as
        // the company and server.
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setKey(Links.Secretkey);
        APIClient.getApiNoToken().get_My_Locations(sendBasicInformation).enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {
                showProgress(false);
                // The status is a number here, as in Adapter_schedule_cars.
                if (response.body() != null && response.body().getStatus() != 0) {
                    locations = response.body().getData();
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < locations.size(); i++) {
                        names.add(locations.get(i).getLocationName());
                    }
                    list_locations.setAdapter(new ArrayAdapter<String>(Activity_Schedule_Select_Location.this, android.R.layout.simple_list_item_1, names));
                } else {
                    Toast.makeText(Activity_Schedule_Select_Location.this, "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {
                showProgress(false);
                Toast.makeText(Activity_Schedule_Select_Location.this, "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Up only finishes this activity, returning to the car list.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // true is returned for every item, so no menu item reaches the superclass.
        return true;
    }
}
