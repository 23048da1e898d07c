/*
 * Fetches offers for the stored server, customer and company IDs and lists them in a RecyclerView,
 * with a spinner, an empty-state image and an info text around the list. onCreate sets up the
 * toolbar, registers on the default EventBus, starts the spinner, attaches an adapter and calls
 * get_offers. get_offers posts a SendBasicInformation request, and its callback installs a new
 * adapter and switches the placeholder views. A Db_Update event whose message is "update" runs
 * get_offers again. Bus registration is dropped in onPause and onDestroy and restored in onResume.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.Wash_Offers_Adapter;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Head_Offers extends ParentWashifyActivity {

    Gson gson;
    RecyclerView OfferList;
    TextView InfoTxt;
    ImageView blank;
    EventBus myEventBus;
    RecyclerView recyclerView;
    private Wash_Offers_Adapter adapter;
    /**
     * Null until the first successful response, then replaced as a whole by the response data.
     */
    List<Model_Offers_Data> listoffers;
    SaveData saveData;
    CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__head__offers);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setDisplayOptions with only this flag clears every other display flag, which is why
        // home-as-up is switched back on afterwards; the custom view takes the place of the
        // default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleoffers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      // Set the back button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);// and the icon on your toolbar as the back icon.

        myEventBus = EventBus.getDefault();
        // Registration lets onEvent receive Db_Update posts; myEventBus refers to the same default
        // instance.
        EventBus.getDefault().register(this);


        // Must exist before get_offers runs, because the request reads the permanent IDs from it.
        saveData= new SaveData(getApplicationContext());

        // Both placeholder views start hidden, so they only appear once a response decides which
        // one applies.
        init_widget();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressView = findViewById(R.id.progress_view);

        // The spinner stays visible until onResponse or onFailure hides it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        // listoffers is still null here; onResponse later installs a separate adapter built from
        // the fetched data.
        adapter = new Wash_Offers_Adapter(getApplicationContext(), listoffers);

        recyclerView.setAdapter(adapter);

        get_offers();


    }


    public void init_widget() {
        gson = new GsonBuilder().create();
        blank = findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);

        InfoTxt = findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);


    }

    public void get_offers() {

        // The client carries no token, so identity travels in the body as the three stored IDs
        // plus Links.Secretkey.
        API api = APIClient.getApiNoToken();

        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setKey(Links.Secretkey);


        Call<Model_Offers> offers = api.getOffers(sendBasicInformation);
        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, so they can touch views directly.
        offers.enqueue(new Callback<Model_Offers>() {
            @Override
            public void onResponse(Call<Model_Offers> call, Response<Model_Offers> response) {

                System.out.println("responseHere : " + gson.toJson(response.body()));

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);


                // Gson writes a null body as the text "null", so this catches replies with no
                // parsed body, such as non-2xx responses.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The status is compared by its JSON text. For example, an integer 0
                    // serializes to "0" and goes to the else branch, which shows the server
                    // message.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {

                        listoffers = response.body().getData();



                        // A fresh adapter is built on every call, so refreshes triggered through
                        // onEvent replace the list rather than append to it.
                        recyclerView.setAdapter(new Wash_Offers_Adapter(Activity_Head_Offers.this.getApplicationContext(), listoffers));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);

                        // More than one row hides the image and zero rows show it; exactly one row
                        // leaves its visibility as it was, which is hidden after init_widget.
                        if (recyclerView.getAdapter().getItemCount() > 1) {
                            blank.setVisibility(View.GONE);
                        } else if (recyclerView.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        InfoTxt.setVisibility(View.VISIBLE);

                        // The message is shown in its JSON form as produced by Gson.
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Model_Offers> call, Throwable t) {
                // Covers network and conversion failures: the spinner is hidden and a generic
                // error is shown.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the activity.
            case android.R.id.home:
                finish();
                return (true);

            default:
                return (super.onOptionsItemSelected(item));
        }
    }

    @Subscribe
    public void onEvent(Db_Update message){
        // Only the message "update" triggers a refetch, and the spinner is not restarted for these
        // refreshes.
        if(message.getMessage().equalsIgnoreCase("update")){
            get_offers();
        }
    }
    @Override
    public void onPause() {
        // While paused, Db_Update events are not delivered; onResume registers again.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onCreate; this registers again after onPause unregistered it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
