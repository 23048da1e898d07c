/*
 * Shows the signed-in customer's vehicles in a list loaded from the server, and offers a button
 * that leaves for the manage screen. onCreate sets up the action bar and views through
 * init_widget, then calls get_cars(true). get_cars sends the saved server, customer and company
 * IDs with a key, then swaps in a fresh adapter and toggles the empty-state image and text. When
 * the intent's "from" extra is "editmanage", init_widget also calls get_cars(false), so two
 * requests run; only the one from onCreate can raise the no-vehicles dialog. The home button
 * returns to MainMenu.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.AdapterVehicles;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMyCars extends ParentWashifyActivity {
    private AdapterVehicles adapter;
    Bundle extras;
    ImageView blank;
    Button btn_sign_up;
    TextView InfoTxt;
    List<Vehicle> list_cars;
    RecyclerView recyclerView;
    CircularProgressView progressView;
    Costum_Dialog costum_dialog;
    Gson gson;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my__cars);
        // Replaces the default title with a custom layout, and the next lines add a back arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_manage_unlimited);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);//back icon
        init_widget();
        get_cars(true);

        // Applying custom colors
        MobileAppSettingsItemData settings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // The tint applies only when saved settings hold a non-empty colour string;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if( settings!=null && StringUtil.notEmptyOrNull(settings.getMainButtonColor()) ){
            btn_sign_up.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor( settings.getMainButtonColor() )));
        }

        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityMyCars.this, Activity_Manage_Unlimited.class);
                i.putExtra("from","cars");
                ActivityMyCars.this.startActivity(i);
                // Finishing here removes this screen from the back stack, so Back from the manage
                // screen does not come back to it.
                ActivityMyCars.this.finish();
            }
        });
    }

    public void init_widget() {
        // extras is null when the activity was started without any extras, and the check further
        // down relies on that.
        extras= this.getIntent().getExtras();
        gson = new GsonBuilder().create();
        blank = (ImageView) findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt = (TextView) findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
        saveData = new SaveData(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_sign_up=(Button) findViewById(R.id.btn_sign_up);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        costum_dialog= new  Costum_Dialog(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        // list_cars has not been loaded yet, so this first adapter gets a null list; get_cars
        // later installs a new adapter with the server data.
        adapter = new AdapterVehicles(getApplicationContext(), ActivityMyCars.this,list_cars);
        recyclerView.setAdapter(adapter);
        if(extras!=null)
        {
            if(extras.getString("from").equalsIgnoreCase("editmanage"))
            {
                get_cars(false);
            }
        }
    }

    /**
     * ShowMessage only controls the "no vehicles" warning; the error and server-message dialogs
     * appear either way.
     */
    public void get_cars(final Boolean ShowMessage) {
       // The spinner is shown before the request and hidden in both onResponse and onFailure.
       progressView.setVisibility(View.VISIBLE);
       progressView.startAnimation();
       API get_cars_API = APIClient.getApiNoToken();
       SendBasicInformation Vehicles_information = new SendBasicInformation();
        Vehicles_information.setServerID(saveData.getPermanentServerID());
        Vehicles_information.setCustomerID(saveData.getPermanentCustomerID());
        Vehicles_information.setCompanyID(saveData.getPermanentCompanyID());
        Vehicles_information.setKey(Links.Secretkey);
        Call<Model_Get_Car> callVehicles = get_cars_API.get_My_Cars(Vehicles_information);

        callVehicles.enqueue(new Callback<Model_Get_Car>() {

            @Override
            public void onResponse(Call<Model_Get_Car> call, Response<Model_Get_Car> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson writes a null body as the text "null", so this branch runs only when the
                // server returned a parsable body.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    // The status is compared in its JSON form, so any status other than one
                    // written as 0 counts as success and loads the list.
                    if(!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0"))
                    {
                        list_cars=response.body().getData();
                        // A new adapter is built around the returned list each time, rather than
                        // the one made in init_widget being refilled.
                        recyclerView.setAdapter( new AdapterVehicles(getApplicationContext(), ActivityMyCars.this,list_cars));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        // Reads the count from the adapter just installed. With 2 or more items
                        // the empty state is hidden; with 0 it is shown. A count of exactly 1
                        // matches neither branch and leaves the image as it was.
                        if(recyclerView.getAdapter().getItemCount()>1)
                        {
                            blank.setVisibility(View.GONE);
                            InfoTxt.setVisibility(View.GONE);
                        }else{
                            if(recyclerView.getAdapter().getItemCount()==0)
                            {
                                blank.setVisibility(View.VISIBLE);
                                InfoTxt.setVisibility(View.VISIBLE);
                                if(ShowMessage) costum_dialog.warningDialog("You Have No Vehicles","Please Add a Vehicle First");
                            }
                        }
                    }else{
                        InfoTxt.setVisibility(View.VISIBLE);
                        // The server's message is shown in its JSON form.
                        costum_dialog.missingDialog("Oops",gson.toJson(response.body().getMessage()) );
                    }

                }else{ costum_dialog.errorDialog("", "An error occurred"); }
            }

            @Override
            public void onFailure(Call<Model_Get_Car> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Network or parsing failures show a generic error and leave the list as it was.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainMenu.class);
                // CLEAR_TOP brings an existing MainMenu instance forward and closes the activities
                // above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
        }

        // Every menu item is reported as handled, including ones this switch does not match.
        return true;
    }

}
