/*
 * Shows the unlimited wash plans a customer can buy, with two toggle buttons that switch between a
 * recurring list and a prepaid list. onCreate reads the intent extras and binds the views through
 * init_widget. It then clicks the recurring button itself, so activateRecurring runs first and the
 * screen always opens in recurring mode. Each toggle restyles both buttons, recolours them when a
 * main colour is saved in the app settings, and calls getServices with its mode string.
 * getServices either reuses a list handed in by the caller or fetches one from Repository.
 * displayServicesList then attaches a new adapter and updates the empty placeholder.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityFaq;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.adapter.WashBookUnlimitedAdapter;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.Utility;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class ActivityBuyUnlimited extends ParentWashifyActivity {

    /**
     * Intent extra keys; callers must use these exact strings, since onCreate looks the values up
     * by them.
     */
    public final static String EXTRA_VEHICLE = "vehicle";
    public final static String ARG_SERVICE_IDS = "service ids";
    public final static String ARG_SERVICES = "services";
    public final static String ARG_TITLE = "title";
    public final static String ARG_DISABLE_MODE_SWITCH = "disable mode switch";

    private WashBookUnlimitedAdapter adapter;
    private RecyclerView recyclerView;
    private List<UnlimitedService> services;
    private CircularProgressView progressView;
    private ImageView blank;
    private TextView txt_empty;

    private List<String> serviceIds;
    private Button Service_Recurring, Service_Prepaid;
    private String vehicleId;
    private Button btnLearnMore;
    /**
     * True only when the caller passed a services list; getServices then shows that list for both
     * modes and never calls Repository.
     */
    private boolean isPredefinedServicesList = false;
    private boolean isModeSwitchDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_unlimited);
        //init action bar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Without ARG_TITLE, the title from the titlebuyunlimited layout stays as it is.
        String title = getIntent().getStringExtra(ARG_TITLE);
        if (title != null) {
            TextView tv = getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
            tv.setText(title);
        }
        // When ARG_SERVICES is absent the field stays null, and the first adapter below is built
        // with null.
        ArrayList<UnlimitedService> services = getIntent().getParcelableArrayListExtra(ARG_SERVICES);
        if (services != null) {
            this.services = services;
            isPredefinedServicesList = true;
        }
        // May be null, in which case getServices keeps every fetched service.
        serviceIds = getIntent().getStringArrayListExtra(ARG_SERVICE_IDS);
        if (getIntent().hasExtra(EXTRA_VEHICLE))
            vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE);
        isModeSwitchDisabled = getIntent().getBooleanExtra(ARG_DISABLE_MODE_SWITCH, false);

        //init resource
        init_widget();
        // Placeholders start hidden; setupBGVisibility shows them later, once an attached adapter
        // reports zero items.
        blank.setVisibility(View.GONE);
        txt_empty.setVisibility(View.GONE);
        setupTermsConditions();
        setupUnlimitedTypeWidgetVisibility();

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
        // Attaches an adapter before any data arrives; displayServicesList later attaches a new
        // adapter for each result.
        adapter = new WashBookUnlimitedAdapter(getApplicationContext(), this.services, vehicleId);
        recyclerView.setAdapter(adapter);

        if (btnLearnMore != null) {
            btnLearnMore.setOnClickListener(v -> {
                Intent intent = new Intent(ActivityBuyUnlimited.this, ActivityFaq.class);
                startActivity(intent);
            });
        }
        Service_Recurring.setOnClickListener(view -> activateRecurring());

        Service_Prepaid.setOnClickListener(view -> activatePrepaid());

        // Selects recurring mode on start, which also triggers the first load through
        // getServices("1").
        Service_Recurring.performClick();
    }

    private void activatePrepaid() {
        // Runs before the load, so it still counts the adapter from the previous result.
        setupBGVisibility();

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_inactive));
        Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_active));

        Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.white));

        MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // A saved main colour overrides the drawable colours; Color.parseColor throws
        // IllegalArgumentException if the saved string is not a colour such as #RRGGBB.
        if (mobileAppSettings!=null && StringUtil.notEmptyOrNull(mobileAppSettings.getHomeScreenMainColor())) {
            Service_Recurring.setBackgroundTintList(null);
            // The casts require btn_recurring_inactive to inflate as a shape and
            // btn_prepaid_active as a selector; any other drawable type throws ClassCastException.
            GradientDrawable shape = (GradientDrawable) Service_Recurring.getBackground();
            // mutate gives this button its own drawable state, so recolouring it does not change
            // other views that load the same drawable resource.
            shape.mutate();
            shape.setColor(Color.WHITE);
            // The stroke width converts 1 dp to pixels for the current screen density.
            shape.setStroke(Utility.dpToPx(1, getApplicationContext()), Color.parseColor(mobileAppSettings.getHomeScreenMainColor()));
            StateListDrawable stateListDrawable = (StateListDrawable) Service_Prepaid.getBackground();
            stateListDrawable.mutate();
            // SRC_ATOP paints the main colour over the selector's pixels for every state while
            // keeping its shape.
            stateListDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mobileAppSettings.getHomeScreenMainColor()), PorterDuff.Mode.SRC_ATOP));
            Service_Recurring.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getHomeScreenMainColor())));
        }

        getServices("2");
    }

    /**
     * Mirror of activatePrepaid with the roles swapped: recurring is filled, prepaid is outlined,
     * and mode "1" is loaded.
     */
    private void activateRecurring() {
        setupBGVisibility();

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_active));
        Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_inactive));

        Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.white));
        Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));

        MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (mobileAppSettings!=null && StringUtil.notEmptyOrNull(mobileAppSettings.getHomeScreenMainColor())) {
            Service_Prepaid.setBackgroundTintList(null);
            GradientDrawable shape = (GradientDrawable) Service_Prepaid.getBackground();
            shape.mutate();
            shape.setStroke(Utility.dpToPx(1, getApplicationContext()), Color.parseColor(mobileAppSettings.getHomeScreenMainColor()));
            StateListDrawable stateListDrawable = (StateListDrawable) Service_Recurring.getBackground();
            stateListDrawable.mutate();
            stateListDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mobileAppSettings.getHomeScreenMainColor()), PorterDuff.Mode.SRC_ATOP));
            Service_Prepaid.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getHomeScreenMainColor())));
        }

        //get data services
        getServices("1");
    }

    /**
     * Reads the item count of whichever adapter is attached now; with no recycler view or no
     * adapter, the placeholder visibility is left unchanged.
     */
    public void setupBGVisibility() {
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() >= 1) {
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

    /**
     * The type selector is always hidden; the two mode buttons are the only way to switch.
     */
    private void setupUnlimitedTypeWidgetVisibility() {
        LinearLayout selectTypeContainer = findViewById(R.id.select_type);
        selectTypeContainer.setVisibility(View.GONE);

    }

    /**
     * Must run before any method that touches these views, because they stay null until they are
     * bound here.
     */
    public void init_widget() {
        blank = findViewById(R.id.no_available);
        txt_empty = findViewById(R.id.txt_empty);
        recyclerView = findViewById(R.id.recycler_view);
        progressView = findViewById(R.id.progress_view);
        Service_Recurring = findViewById(R.id.btn_recurring);
        Service_Prepaid = findViewById(R.id.btn_prepaid);

        // The spinner runs until displayServicesList stops it; after a failed fetch it keeps
        // running behind the popup.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        //buttons
        btnLearnMore = findViewById(R.id.learn_more);
    }

    /**
     * The result arrives through the Repository callback, so services and the list are updated
     * later, not when this method returns.
     */
    public void getServices(String systemMode) {
        // A list supplied by the caller takes precedence over the mode argument.
        if (services != null && isPredefinedServicesList) {
            displayServicesList();
        } else {
            Repository repository = Repository.getInstance(this);
            repository.getUnlimitedServices(systemMode, result -> {
                // LinkedHashSet drops entries that UnlimitedService's equals and hashCode treat as
                // the same, keeping them in the order first seen.
                LinkedHashSet<UnlimitedService> hashSet = new LinkedHashSet<>(result);
                services = new ArrayList<>(hashSet);
                // the service with ID "0" is listed first
                Collections.sort(services, (group1, group2) -> {
                    // Collections.sort is stable, so the other services keep their fetched order
                    // and only ID "0" moves to the front; for example, IDs 5, 0, 3 become 0, 5, 3.
                    if (group1.getServiceID().equals("0")) {
                        return -1;
                    } else if (group2.getServiceID().equals("0")) {
                        return 1;
                    } else
                        return 0;
                });
                if (serviceIds != null) {
                    // Adding "0" keeps that service through the filter even when the caller did
                    // not list it; the add writes into the list taken from the intent.
                    serviceIds.add("0");
                    List<UnlimitedService> filteredGroups = new ArrayList<>();
                    for (UnlimitedService value : services) {
                        if (serviceIds.contains(value.getServiceID())) {
                            filteredGroups.add(value);
                        }
                    }
                    services = filteredGroups;
                }
                displayServicesList();
            }, error -> showPopupMessage(getString(R.string.error_failed_get_unlimited)));
        }
    }

    /**
     * Called from both the predefined-list path and the fetch callback; it expects init_widget to
     * have bound the views.
     */
    private void displayServicesList() {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);

        // A new adapter is attached for each result, so the adapter field still refers to the one
        // built in onCreate.
        recyclerView.setAdapter(new WashBookUnlimitedAdapter(getApplicationContext(), services, vehicleId));
        adapter.notifyDataSetChanged();
        // Runs after the new adapter is attached, so the empty placeholder reflects the size of
        // this result.
        setupBGVisibility();
    }


    /**
     * The up arrow in the action bar closes the screen rather than navigating to a parent.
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
