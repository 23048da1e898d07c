/*
 * Shows the customer's cars in a vertical list and offers one button that moves on to schedule
 * management. onCreate sets up the custom action bar and calls init_widget, which looks up the
 * views and attaches an adapter built from list_cars while it is still null. onCreate then tints
 * the button from the saved app settings and wires its click. Each onResume calls get_cars, which
 * posts the saved server, customer and company IDs with Links.Secretkey through the token-less API
 * client. On a successful reply, get_cars installs a new adapter over the returned vehicles and
 * toggles the empty-state views. The home arrow jumps back to MainMenu instead of finishing this
 * screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Manage_Unlimited_Schedule;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.Adapter_schedule_cars;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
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

/**
 * Lists the customer's cars and offers a button into Activity_Manage_Unlimited_Schedule. The
 * list is fetched again on every resume, not once in onCreate.
 */
public class Activity_Schedule_Create_NotUsed extends ParentWashifyActivity{
    /**
     * Looked up in init_widget, so any use of it in onCreate has to come after that call.
     */
    Button btn_sign_up;
    /**
     * Stays null until a successful get_cars, which then replaces it with the server's vehicle
     * list.
     */
    List<Vehicle> list_cars;
    /**
     * Built in init_widget; get_cars sets a fresh adapter on the RecyclerView, so this field keeps
     * pointing at the first one.
     */
    private Adapter_schedule_cars adapter;
    RecyclerView recyclerView;
    Gson gson;
    SaveData saveData;
    /**
     * Empty-state image, made visible only when the returned list has zero cars.
     */
    ImageView blank;
    /**
     * Shown only when the server answers with status "0".
     */
    TextView InfoTxt;
    CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my__cars);
        // DISPLAY_SHOW_CUSTOM alone replaces the default title with R.layout.title_schedule; the
        // following calls turn the up arrow back on with a custom icon.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Must run before the tint below, because btn_sign_up is only assigned inside init_widget.
        init_widget();
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (mobileAppSettingsItemData != null) {
            // The saved value must be a string Color.parseColor accepts, such as "#RRGGBB"; the
            // check only rules out empty or null.
            if (StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
                btn_sign_up.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
            }
        }
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Activity_Schedule_Create_NotUsed.this,Activity_Manage_Unlimited_Schedule.class);
                // The target receives "from" = "cars", and finish() then removes this screen so
                // Back does not return to it.
                intent.putExtra("from","cars");
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Binds every view field, hides both empty-state views, and attaches a list adapter before any
     * data exists.
     */
    public void init_widget() {
        gson = new GsonBuilder().create();
        blank = (ImageView) findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt = (TextView) findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
        saveData = new SaveData(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_sign_up = (Button) findViewById(R.id.btn_sign_up);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final DefaultItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations last one second each.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);

        recyclerView.setItemAnimator(animator);
        recyclerView.setNestedScrollingEnabled(false);
        // list_cars is still null on first creation, so this adapter starts with no cars.
        adapter = new Adapter_schedule_cars(getApplicationContext(), Activity_Schedule_Create_NotUsed.this, list_cars);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Shows the spinner, then sends the identity fields from SaveData; both callbacks hide the
     * spinner again.
     */
    public void get_cars() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // No token is attached, so the customer is identified only by the IDs set in the body
        // below.
        API api = APIClient.getApiNoToken();
        SendBasicInformation sendMyCar = new SendBasicInformation();
        sendMyCar.setServerID(saveData.getPermanentServerID());
        sendMyCar.setCustomerID(saveData.getPermanentCustomerID());
        sendMyCar.setCompanyID(saveData.getPermanentCompanyID());
        sendMyCar.setKey(Links.Secretkey);
        Call<Model_Get_Car> call = api.get_My_Cars(sendMyCar);
        call.enqueue(new Callback<Model_Get_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Car> call, Response<Model_Get_Car> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null body as the text "null", so this branch catches a missing
                // body such as a failed HTTP response from Retrofit.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        list_cars = response.body().getData();
                        recyclerView.setAdapter(new Adapter_schedule_cars(getApplicationContext(), Activity_Schedule_Create_NotUsed.this, list_cars));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        // A single car matches neither branch, so blank keeps whatever visibility
                        // it had before.
                        if (recyclerView.getAdapter().getItemCount() > 1) {
                            blank.setVisibility(View.GONE);
                        } else if (recyclerView.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        InfoTxt.setVisibility(View.VISIBLE);
                        // Passing the message through gson.toJson wraps it in double quotes, so
                        // the toast shows it quoted.
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage().toString()), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Model_Get_Car> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every menu item is reported as handled; only home acts, opening MainMenu with CLEAR_TOP and
     * NEW_TASK.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(Activity_Schedule_Create_NotUsed.this, MainMenu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate, so the list is reloaded each time
        // the screen comes back.
        super.onResume();
        get_cars();
    }

}
