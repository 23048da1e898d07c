/*
 * Tabbed variant of the unlimited plan screen: recurring plans show in a RecyclerView, prepaid
 * plans in a ViewPager with a TabLayout. onCreate binds the views and wires the FAQ and terms
 * links. It then clicks the recurring button, so activateRecurring loads mode "1" first. Each
 * toggle restyles the buttons and calls getServices, whose Repository callback removes duplicates,
 * filters the result and shows one of the two containers. setupBGVisibility decides the empty
 * placeholder from whichever container is visible.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityFaq;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.adapter.WashBookUnlimitedAdapter;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ActivityBuyUnlimitedTabs extends ParentWashifyActivity {

    /**
     * Keys read from the launching intent; ARG_SERVICE_IDS limits which fetched services appear.
     */
    public final static String EXTRA_VEHICLE = "vehicle";
    public final static String ARG_SERVICE_IDS = "service ids";

    private WashBookUnlimitedAdapter adapter;
    Gson gson;
    CircularProgressView progressView;
    List<UnlimitedService> services;
    RecyclerView recyclerView;
    ImageView blank;
    TextView txt_empty;
    Costum_Dialog customDialog;
    SaveData saveData;

    private List<String> serviceIds;
    Button Service_Recurring, Service_Prepaid;
    private String vehicleId;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_unlimited_tabs);

        //init action bar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // vehicleId stays null when the extra is absent and is passed on to both kinds of adapter.
        if (getIntent().hasExtra(EXTRA_VEHICLE))
            vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE);
        // Null means getServices does no filtering.
        serviceIds = getIntent().getStringArrayListExtra(ARG_SERVICE_IDS);

        customDialog = new Costum_Dialog(this);
        saveData = new SaveData(getApplicationContext());

        //init resource
        init_widget();
        // Placeholders start hidden until the first result is counted.
        blank.setVisibility(View.GONE);
        txt_empty.setVisibility(View.GONE);
        setupTermsConditions();
        setupUnlimitedTypeWidgetVisibility();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        TextView faqTextView = findViewById(R.id.faq_button);
        if (faqTextView!=null) {
            faqTextView.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), ActivityFaq.class);
                startActivity(intent);
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // services is still null here; the real lists are attached in getServices once data
        // arrives.
        adapter = new WashBookUnlimitedAdapter(getApplicationContext(), services, vehicleId);
        recyclerView.setAdapter(adapter);

        Service_Recurring.setOnClickListener(view -> activateRecurring());

        Service_Prepaid.setOnClickListener(view -> activatePrepaid());

        // Triggers the first load, in recurring mode.
        Service_Recurring.performClick();
    }

    private void activatePrepaid() {
        // Runs before loading, so it reflects the result shown before, not the one about to be
        // fetched.
        setupBGVisibility();

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_inactive));
        Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_active));

        Service_Prepaid.setTextColor(Color.WHITE);

        Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.unlimitedInactiveTabTextColor));
        Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.unlimitedActiveTabTextColor));

        getServices("2");
    }

    /**
     * Fills the recurring button, outlines the prepaid one and loads mode "1", which getServices
     * shows as a plain list.
     */
    private void activateRecurring() {
        setupBGVisibility();

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_active));
        Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_inactive));

        Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.unlimitedActiveTabTextColor));
        Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.unlimitedInactiveTabTextColor));

        //get data services
        getServices("1");
    }

    /**
     * Shows the empty placeholder only when the list shown has zero items: the tabs' pages while
     * the tabs are shown, else the RecyclerView's rows. With no adapter, visibility is left as it is.
     */
    public void setupBGVisibility() {
        if (viewPager != null && viewPager.getVisibility() == View.VISIBLE && viewPager.getAdapter() != null) {
            blank.setVisibility(viewPager.getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
            txt_empty.setVisibility(blank.getVisibility());
        } else if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() >= 1) {
            blank.setVisibility(View.GONE);
            txt_empty.setVisibility(View.GONE);
        } else if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 0) {
            blank.setVisibility(View.VISIBLE);
            txt_empty.setVisibility(View.VISIBLE);
        }
    }

    private void setupTermsConditions() {
        TextView termsConditions = findViewById(R.id.terms_conditions_tv);
        if (termsConditions != null) {
            termsConditions.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityTermsConditions.class)));
        }
    }

    private void setupUnlimitedTypeWidgetVisibility() {
        LinearLayout selectTypeContainer = findViewById(R.id.select_type);
        // The type selector is always hidden; the two buttons are used to switch modes.
        selectTypeContainer.setVisibility(View.GONE);

    }

    /**
     * Binds the views that every other method uses; it must run before the toggle buttons are
     * clicked.
     */
    public void init_widget() {
        gson = new GsonBuilder().create();
        blank = findViewById(R.id.no_available);
        txt_empty = findViewById(R.id.txt_empty);
        recyclerView = findViewById(R.id.recycler_view);
        progressView = findViewById(R.id.progress_view);
        Service_Recurring = findViewById(R.id.btn_recurring);
        Service_Prepaid = findViewById(R.id.btn_prepaid);

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

    }

    /**
     * Repository answers asynchronously, and all view changes happen inside the success callback.
     * On error only a popup is shown and the spinner keeps running.
     */
    public void getServices(String systemMode) {
        Repository repository = Repository.getInstance(this);
        repository.getUnlimitedServices(systemMode, result -> {
            progressView.stopAnimation();
            progressView.setVisibility(View.GONE);
            // LinkedHashSet removes duplicates as UnlimitedService's equals and hashCode define
            // them and keeps the fetched order; unlike the plain screen, no ID is moved to the
            // front.
            LinkedHashSet<UnlimitedService> hashSet = new LinkedHashSet<>(result);
            services = new ArrayList<>(hashSet);
            if (serviceIds != null) {
                // Keeps service "0" through the filter; the add writes into the list taken from
                // the intent.
                serviceIds.add("0");
                List<UnlimitedService> filteredGroups = new ArrayList<>();
                for (UnlimitedService value : services) {
                    if (serviceIds.contains(value.getServiceID())) {
                        filteredGroups.add(value);
                    }
                }
                services = filteredGroups;
            }

            // prepaid services are shown in tabs, recurring ones in a plain list
            if (systemMode.equals("2")) {
                // The TabLayout is linked before the adapter is set; setupWithViewPager's default
                // auto-refresh makes it rebuild its tabs when the adapter below is attached.
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // BuyUnlimitedTabAdapter gets the activity and the filtered list; its page count
                // is what setupBGVisibility tests in prepaid mode.
                BuyUnlimitedTabAdapter adapter = new BuyUnlimitedTabAdapter(ActivityBuyUnlimitedTabs.this, services, vehicleId);
                viewPager.setAdapter(adapter);
            } else {
                // Hiding the ViewPager makes setupBGVisibility skip its first branch and count the
                // RecyclerView rows instead.
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new WashBookUnlimitedAdapter(getApplicationContext(), services, vehicleId));
                this.adapter.notifyDataSetChanged();
            }
            // Counts the prepaid tabs in prepaid mode, the recurring list otherwise.
            setupBGVisibility();
        }, error -> showPopupMessage(getString(R.string.error_failed_get_unlimited)));
    }

    /**
     * The up arrow in the action bar closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
