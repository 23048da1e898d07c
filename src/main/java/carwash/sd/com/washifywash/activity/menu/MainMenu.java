/*
 * Runs the app's main screen: a bottom navigation bar that swaps fragments inside R.id.content, a
 * sliding side pane whose RecyclerView menu starts other screens, and click handling for the
 * dashboard cards. onCreate stores the company and server IDs and builds the side menu. It also
 * requests remote app settings, and when they differ from the saved copy it restarts itself, which
 * applies new colours. It picks the first fragment from the launch extras or the static
 * fragment_selected and requests the profile that fills the pane header and the offers badge.
 * onResume repeats the fragment choice, applies the schedule-tab setting, refreshes the badge and
 * registers the push receiver, which onPause unregisters. State passes between steps and runs
 * through SaveData rather than through fields.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import berlin.volders.badger.BadgeShape;
import berlin.volders.badger.Badger;
import berlin.volders.badger.CountBadge;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.Activity_Map;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityMyCars;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityPrivacyPolicy;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.activity.intro.SplashScreenEnterNumber;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.profile.Activity_Edit_Profile;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.adapter.CarwashHomeItemsAdapter;
import carwash.sd.com.washifywash.adapter.CarwashSideItemsAdapter;
import carwash.sd.com.washifywash.fragment.footermenu.FragmentHistory;
import carwash.sd.com.washifywash.fragment.footermenu.FragmentHome;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Feedback;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.NotificationUtils;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMenu extends ParentWashifyActivity implements View.OnClickListener {
    View layout_main;
    TextView txt_tile;
    BottomNavigationView navigation;
    /**
     * Static, so the value is shared by every instance of this activity. onCreate and onResume
     * both compare it case-insensitively, and an unmatched value falls through to f_starter.
     */
    public static String fragment_selected = "";
    /**
     * Holds the intent most recently built by a click handler; several branches build it first and
     * then start it in a separate step.
     */
    Intent i1;
    /**
     * Time in milliseconds of the previous back press. It is static, so it carries over when this
     * activity is recreated; its starting value of 0 makes the first press only show the toast.
     */
    private static long back_pressed;
    SlidingPaneLayout mSlidingPanel;
    private TextView email, namesurname;
    SaveData saveData;
    Dialog dialog;

    /**
     * Unseen-offer count shown on the offers tab badge; it is parsed from the profile response and
     * re-read from SaveData in updateBadge.
     */
    int offer_no;
    /**
     * Raw unseen-offer text from the profile response after check_string, so it is "0" rather than
     * null when the server omits it.
     */
    String offersNotSeen;
    /**
     * Builds the circular count badges, drawn at 0.6 scale in the top-right corner of a navigation
     * item.
     */
    CountBadge.Factory circleFactory;
    Gson gson;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so push dialogs
     * only appear while this screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String CustomerIdSavedFromProfile;

    /**
     * Strips one pair of surrounding double quotes, so "\"1\"" becomes "1". A lone quote ("\"",
     * length 1), an empty string, or text quoted on one side only is returned unchanged. A null
     * input, such as a missing profile field, is returned as null.
     */
    public static String trimDoubleQuotes(String input) {
        if (input == null) return null;
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '"' && input.charAt(length - 1) == '"') {
            return input.substring(1, length - 1);
        }
        return input;
    }

    /**
     * Step order matters here: saveData must exist before the action bar title reads the company
     * name, and navigation must be found before the fragment choice and setupDynamicColors use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        saveData = new SaveData(getApplicationContext());

        // The action bar uses a custom layout, titlehome, and the up button shows the menu icon;
        // onOptionsItemSelected treats that button as the side-pane toggle.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlehome);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setElevation(0);

        setContentView(R.layout.activity_main_menu);

        // The company and server IDs come from string resources and are saved on every launch; the
        // profile and device-ID requests later read them back from SaveData.
        saveData.SavePermanentCompanyID(getString(R.string.company_id));
        saveData.SavePermanentServerID(getString(R.string.server_id));

        setupRecyclerView();

        gson = new GsonBuilder().create();
        email = findViewById(R.id.email_menu);
        namesurname = findViewById(R.id.Name_Surname_sidebar);

        // The custom title view must be fetched after setCustomView, because each setCustomView
        // call inflates a new view.
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());

        circleFactory = new CountBadge.Factory(MainMenu.this, BadgeShape.circle(0.6F, Gravity.TOP | Gravity.RIGHT));

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        mSlidingPanel = findViewById(R.id.SlidingPanel);
        // The parallax value is in pixels: the main content shifts by up to 100 as the side pane
        // slides.
        mSlidingPanel.setParallaxDistance(100);

        // The "bundle" extra is only put on the intent by getMobileAppSettings when it restarts
        // this activity after new settings arrive. Removing it and skipping the fetch keeps the
        // restarted copy from fetching and restarting again. A normal start, or a recreation with
        // saved state, fetches settings.
        if (getIntent().hasExtra("bundle") && savedInstanceState == null){
            getIntent().removeExtra("bundle");
        } else {
            getMobileAppSettings();
        }

        mSlidingPanel.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Any launch extras open the history tab. setSelectedItemId goes through
        // mOnNavigationItemSelectedListener, which sets the title and loads FragmentHistory.
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            navigation.setSelectedItemId(R.id.navigation_history);
        } else if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {
            Menu_Appointments();
            getSupportActionBar().setCustomView(R.layout.title_appointment);
        } else if (fragment_selected.equalsIgnoreCase("appointment_selected")) {
            Menu_Appointments();
            getSupportActionBar().setCustomView(R.layout.title_appointment);
        } else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {
        } else if (fragment_selected.equalsIgnoreCase("history_selected")) {
            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            Menu_History();
        } else if (fragment_selected.equalsIgnoreCase("home_selected")) {
            Menu_Home();
            getSupportActionBar().setCustomView(R.layout.titlehome);
        } else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
            getSupportActionBar().setCustomView(R.layout.titleoffers);
            Menu_Offers();
        } else {
            f_starter();
        }
        // Read from the profile that SaveData stored on an earlier run.
        CustomerIdSavedFromProfile = saveData.get_Profile_CustomerID();

        // The profile request is asynchronous. The two lines below first show the cached name and
        // email, and the callback overwrites them when fresh data arrives.
        getUserProfileData();
        namesurname.setText(saveData.get_Profile_FirstName() + " " + saveData.get_Profile_LastName());
        email.setText(saveData.get_Profile_EmailID());

        // "registrationComplete" subscribes this device to the "global" messaging topic.
        // "pushNotification" shows a dialog that cannot be cancelled, built from the intent's
        // title and message extras. "View" opens Activity_Head_Offers and finishes this screen;
        // "Cancel" only closes the dialog.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu.this);
                    builder.setTitle(title);
                    builder.setCancelable(false);
                    builder.setMessage(message);

                    builder.setPositiveButton("View", (dialog, which) -> {
                        Intent i = new Intent(getApplicationContext(), Activity_Head_Offers.class);
                        startActivity(i);
                        finish();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {

                    });
                    builder.create().show();
                }
            }
        };
        // Runs last because it tints navigation, which is only assigned above.
        setupDynamicColors();
    }

    /**
     * The side-menu items come in the order AppItemsOrderManager returns. A click reads the
     * clicked view's tag as an int and starts the matching screen; a tag with no case does
     * nothing.
     */
    private void setupRecyclerView() {
        RecyclerView rv = findViewById(R.id.carwash_nav_drawer_rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(
                new LinearLayoutManager(this)
        );
        ArrayList<CarwashItemData> sideMenuSortedItemsList = new AppItemsOrderManager(this)
                .getSideMenuSortedItemsList();

        CarwashHomeItemsAdapter.ItemClickListener itemClickListener = v -> {
            switch ((int) v.getTag()) {
                case 900006:
                    startActivity(i1 = new Intent(getApplicationContext(), Activity_Edit_Profile.class));
                    break;
                case 900005:
                    startActivity(i1 = new Intent(getApplicationContext(), Activity_Payment_Setting.class));
                    break;
                case 900008:
                    startActivity(i1 = new Intent(getApplicationContext(), Activity_Referreal_Rewards.class));
                    break;
                case 900000:
                    startActivity(i1 = new Intent(getApplicationContext(), Activity_Available_Washes.class));
                    break;
                case 900010:
                    startActivity( i1 = new Intent(getApplicationContext(), Activity_Send_Washes.class));
                    break;
                case 900007:
                    startActivity(new Intent(getApplicationContext(), ActivityRedeemWashes.class));
                    break;
                case 900002:
                    startActivity( i1 = new Intent(getApplicationContext(), Activity_Send_Feedback.class));
                    break;
                case 900004:
                    startActivity( i1 = new Intent(getApplicationContext(), ActivityMyCars.class));
                    break;
            }
        };
        // The item list and the click listener are handed to the adapter, which reports each click
        // through the listener.
        CarwashSideItemsAdapter adapter = new CarwashSideItemsAdapter(sideMenuSortedItemsList, itemClickListener);
        rv.setAdapter(adapter);
    }

    /**
     * Applies the colours from the settings saved in SaveData, so a change fetched by
     * getMobileAppSettings takes effect on the restarted instance. Missing settings or blank
     * colour strings keep the theme defaults.
     */
    private void setupDynamicColors() {
        SaveData saveData = new SaveData(getApplicationContext());
        MobileAppSettingsItemData settings = saveData.getSavedMobileAppSettings();

        if (settings != null && StringUtil.notEmptyOrNull(settings.getAppHeaderColor())) {
            // Color.parseColor accepts forms such as "#1E88E5" or "#801E88E5" and throws
            // IllegalArgumentException on text it cannot parse.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.getAppHeaderColor())));

            // setStatusBarColor exists from API 21, and it only takes effect while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(settings.getAppHeaderColor()));
            }
        }

        if (settings != null && StringUtil.notEmptyOrNull(settings.getActiveColor())) {
            // A ColorStateList uses the first state set that matches, and the empty set matches
            // everything. The selected state must come first, so a selected item gets the active
            // colour and all others get bottom_bar_icon_color.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected}, // selected
                            new int[]{} // default
                    },
                    new int[]{
                            Color.parseColor(settings.getActiveColor()),
                            getResources().getColor(R.color.bottom_bar_icon_color)
                    }
            );
            // Applies the same list to text and icons so a selected tab's label and icon match.
            if (navigation != null) {
                navigation.setItemTextColor(colorStateList);
                navigation.setItemIconTintList(colorStateList);
            }
        }
    }

    /**
     * Posts the server ID, company ID and key without a token. Retrofit delivers the callback on
     * the main thread, so the restart below can start an activity directly.
     */
    private void getMobileAppSettings(){
        API apiService = APIClient.getApiNoToken();

        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(getResources().getString(R.string.server_id));
        sendBasicInformation.setCompanyID(getResources().getString(R.string.company_id));
        sendBasicInformation.setKey(Links.Secretkey);

        apiService.getMobileAppSettings(sendBasicInformation).enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(@NonNull Call<GeneralMobileAppSettingsData> call, @NonNull Response<GeneralMobileAppSettingsData> response) {
                // Only the first item of the settings list is used; an error status (no body) or an
                // empty list changes nothing. On failure the stored settings stay in use.
                if (response.body() != null && !response.body().getData().isEmpty()) {
                    ArrayList<MobileAppSettingsItemData> dataList = response.body().getData();
                    MobileAppSettingsItemData dataFromResponse = dataList.get(0);
                    // New and saved settings are compared as Gson JSON strings, ignoring case.
                    // Saved "#ffffff" against received "#FFFFFF" counts as unchanged, while
                    // "#000000" against "#FFFFFF" counts as new and triggers a restart.
                    String responseJson = new Gson().toJson(dataFromResponse);
                    boolean isNewConfigReceived = false;
                    // With nothing saved yet, any received settings count as new.
                    if (saveData != null && responseJson != null && saveData.getSavedMobileAppSettings() == null){
                        saveData.saveMobileAppSettingsItemData(dataFromResponse);
                        isNewConfigReceived = true;
                    } else if (saveData != null && responseJson != null && saveData.getSavedMobileAppSettings() != null){
                        if (!responseJson.equalsIgnoreCase(new Gson().toJson(saveData.getSavedMobileAppSettings()))) {
                            isNewConfigReceived = true;
                        }
                    }
                    // Saves the received settings in every branch, so the stored copy always
                    // matches the latest response before the restart reads it.
                    saveData.saveMobileAppSettingsItemData(dataFromResponse);
                    // The restart passes a "bundle" extra, which makes the new instance skip this
                    // fetch in onCreate. onSaveInstanceState is overridden with an empty body, so
                    // only the extra's presence matters.
                    if(isNewConfigReceived) {
                        Bundle outState = new Bundle();
                        onSaveInstanceState(outState);
                        Intent intent = new Intent(getApplicationContext(), MainMenu.class);
                        intent.putExtra("bundle", outState);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralMobileAppSettingsData> call, @NonNull Throwable t) {
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
            }
        });
    }

    /**
     * Each tab sets its own title layout and replaces the content fragment. Returning true marks
     * the tab as selected; an unknown item returns false and the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_history:
                getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                Menu_History();
                return true;

            case R.id.navigation_appointment:
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
                return true;

            case R.id.navigation_home:
                Menu_Home();
                getSupportActionBar().setCustomView(R.layout.titlehome);
                return true;

            case R.id.navigation_offers:
                getSupportActionBar().setCustomView(R.layout.titleoffers);
                Menu_Offers();
                return true;

        }
        return false;
    };

    /*  Functions to handle navigation menu fragments locations   */
    public void f_starter() {
        // Uses add rather than replace, since it runs when no fragment choice matched, and commit,
        // which throws IllegalStateException if the state has already been saved.
        getSupportActionBar().setCustomView(R.layout.titlehome);
        FragmentTransaction tb = getSupportFragmentManager().beginTransaction();
        tb.add(R.id.content, new FragmentHome(), "Home");
        tb.commit();
    }

    /**
     * commitAllowingStateLoss lets this run even after the activity state has been saved; the
     * transaction is then lost if the activity is restored.
     */
    public void Menu_HistoryStart() {
        FragmentTransaction tb1 = getSupportFragmentManager().beginTransaction();
        tb1.replace(R.id.content, new FragmentHistory(), "History");
        tb1.commitAllowingStateLoss();
    }

    public void Menu_Home() {
        // setCustomView inflates a new title view, so the view and its TextView are fetched again
        // before the company name is set.
        getSupportActionBar().setCustomView(R.layout.titlehome);
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        FragmentTransaction tb2 = getSupportFragmentManager().beginTransaction();
        tb2.replace(R.id.content, new FragmentHome(), "Home");
        tb2.commitAllowingStateLoss();
    }

    public void Menu_Feedback() {
        FragmentTransaction tab3 = getSupportFragmentManager().beginTransaction();
        tab3.replace(R.id.content, new Fragment_Feedback(), "Feedback");
        tab3.commit();
    }

    public void Menu_Appointments() {
        FragmentTransaction tab4 = getSupportFragmentManager().beginTransaction();
        tab4.replace(R.id.content, new Fragment_Appointments(), "Appointments");
        tab4.commit();
    }

    public void Menu_History() {
        FragmentTransaction tb5 = getSupportFragmentManager().beginTransaction();
        tb5.replace(R.id.content, new FragmentHistory(), "History");
        tb5.commit();

    }

    /**
     * This is the only tab transaction added to the back stack; the others replace the content
     * without a back-stack entry.
     */
    public void Menu_Offers() {
        FragmentTransaction tb6 = getSupportFragmentManager().beginTransaction();
        tb6.replace(R.id.content, new Fragment_Offers(), "Offers").addToBackStack(null);
        tb6.commit();
    }

    /**
     * The home button, shown with the menu icon, opens the side pane when closed and closes it
     * when open. Every item reports as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (mSlidingPanel.isOpen())
                mSlidingPanel.closePane();
            else
                mSlidingPanel.openPane();
        }
        return true;
    }

    /**
     * Each handled view id starts a screen or switches the fragment. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avaliblewashes_cardview:
                startActivity(i1 = new Intent(this, Activity_Available_Washes.class));
                break;
            case R.id.redeemwashescardview:
                startActivity(i1 = new Intent(this, ActivityRedeemWashes.class));
                break;
            case R.id.unlimitedwashes_cardview:
                startActivity(i1 = new Intent(this, ActivityBuyUnlimited.class));
                break;
            case R.id.card_offer:
                Menu_Offers();
                break;
            case R.id.Buywashes_CardView:
                startActivity(i1 = new Intent(this, ActivityBuyWashes.class));
                break;
            case R.id.Avaiable_Washes:
                startActivity( i1 = new Intent(getApplicationContext(), Activity_Available_Washes.class));
                break;
            case R.id.Send_Wash:
                startActivity(i1 = new Intent(getApplicationContext(), Activity_Send_Washes.class));
                break;
            case R.id.Send_Feedback:
               startActivity(i1 = new Intent(getApplicationContext(), Activity_Send_Feedback.class));
                break;
            case R.id.Promotions_CardView:
                // The promotion service IDs come from a string-array resource. They are copied
                // into an ArrayList because Arrays.asList returns a fixed-size list and
                // putStringArrayList needs an ArrayList.
                i1 = new Intent(this, ActivityBuyUnlimited.class);

                Bundle bundle = new Bundle();
                List<String> idsList = new ArrayList<>(
                        Arrays.asList(
                                getResources().getStringArray(R.array.promotionsIds)
                        )
                );
                bundle.putStringArrayList("service ids", (ArrayList<String>) idsList);
                bundle.putBoolean("disable mode switch", true);
                i1.putExtras(bundle);

                startActivity(i1);
                break;
            case R.id.Buywashbooks_CardView:
                // ActivityBuyWashes is reached with a different boolean extra here and in the
                // single-wash case below, so the extra alone decides which section it opens on.
                i1 = new Intent(this, ActivityBuyWashes.class);
                i1.putExtra("show washbooks", true);
                startActivity(i1);
                break;
            case R.id.Referral_Rewards:
                startActivity(i1 = new Intent(getApplicationContext(), Activity_Referreal_Rewards.class));
                break;
            case R.id.Payment_Settings:
                startActivity(i1 = new Intent(getApplicationContext(), Activity_Payment_Setting.class));
                break;
            case R.id.Profile_Settings:
                startActivity( i1 = new Intent(getApplicationContext(), Activity_Edit_Profile.class));
                break;
            case R.id.locations_cardview:
                i1 = new Intent(this, Activity_Map.class);
                startActivity(i1);
                break;
            case R.id.terms_conditions_btn:
                startActivity(i1 = new Intent(this, ActivityTermsConditions.class));
                break;
            case R.id.privacy_policy_btn:
                startActivity(i1 = new Intent(this, ActivityPrivacyPolicy.class));
                break;
            case R.id.BuySingleWashes_CardView:
                {
                    i1 = new Intent(this, ActivityBuyWashes.class);
                    i1.putExtra("show single washes", true);
                    startActivity(i1);
                    break;
                }
            case R.id.signout:
                showSignOutAlert();
                break;
            case R.id.manage_vehicle_btn:
                startActivity(i1 = new Intent(getApplicationContext(), ActivityMyCars.class));
                break;
            case R.id.menu_history:
                {
                    // Closes the side pane before swapping in the history fragment so the new
                    // content is visible.
                    mSlidingPanel.closePane();
                    Menu_History();
                    break;
                }
        }
    }

    /**
     * "Yes" shows a progress dialog and removes the saved "selected location" preference. It then
     * sends the device-ID request and at once opens SplashScreenEnterNumber without waiting for
     * the reply. The reply callback in sendDeviceID clears SaveData and calls finishAffinity.
     */
    public void showSignOutAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        dialog.show();
        no.setOnClickListener(v -> dialog.dismiss());
        yes.setOnClickListener(v -> {
            loading();
            getSharedPreferences((String) null, MODE_PRIVATE).edit().remove("selected location").apply();

            sendDeviceID();
            Intent i = new Intent(MainMenu.this, SplashScreenEnterNumber.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });
    }

    /**
     * Sends the ANDROID_ID together with the saved company, customer and server IDs and device
     * type "android". A failure is ignored, so the splash screen opened by the caller stays in
     * place.
     */
    private void sendDeviceID() {
        String device = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API apiService = APIClient.getApiNoToken();
        final Model_SaveMobileDeviceID m1 = new Model_SaveMobileDeviceID();
        m1.setCompanyID(saveData.getPermanentCompanyID());
        m1.setCustomerID(saveData.getPermanentCustomerID
                ());
        m1.setServerID(saveData.getPermanentServerID());
        m1.setMobileUDID(device);
        m1.setKey(Links.Secretkey);
        m1.setDeviceType("android");
        m1.setMobileDeviceID("");

        apiService.saveDeviceID(m1).enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                Log.d("ResponseData :", String.valueOf(response.body()));
                // Gson serialises a null body as the text "null", so this test skips bodies that
                // are missing. Any status whose JSON form is not "0" clears all stored data and
                // closes every activity in the task; "0" shows the server message.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        saveData.ClearAll();
                        finishAffinity();
                    } else {
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
            }
        });
    }

    /**
     * The response must carry at least one profile in getData(), because every field is read from
     * item 0. Each value passes through check_string, so a missing field becomes "0". Status "1"
     * updates the badge, header and saved profile; other statuses show a toast; a null body or a
     * failed call changes nothing.
     */
    private void getUserProfileData() {
        API apiService = APIClient.getApiNoToken();
        SendUserProfileData user = new SendUserProfileData();
        user.setCompanyID(saveData.getPermanentCompanyID());
        user.setCustomerID(saveData.getPermanentCustomerID());
        user.setKey(Links.Secretkey);
        user.setMobileUDID(saveData.getMobileUUID());
        user.setServerID(saveData.getPermanentServerID());

        apiService.getUserProfileData(user).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        String cityName, city, zip, stateName, state, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth, maxPointsToRedeem;

                        String companyId = check_string(response.body().getData().get(0).getCompanyID());
                        String customerId = check_string(response.body().getData().get(0).getCustomerID());
                        String totalPoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailId = check_string(response.body().getData().get(0).getEmailID());
                        String firstName = check_string(response.body().getData().get(0).getFirstName());
                        String lastName = check_string(response.body().getData().get(0).getLastName());
                        offersNotSeen = check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        String showPoints = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationId = check_string(response.body().getData().get(0).getLocationID());
                        String phone = check_string(response.body().getData().get(0).getPhone());
                        String address1 = check_string(response.body().getData().get(0).getAddress1());
                        cityName = check_string(response.body().getData().get(0).getCityName());
                        city = check_string(response.body().getData().get(0).getCity());
                        zip = check_string(response.body().getData().get(0).getZIP());
                        stateName = check_string(response.body().getData().get(0).getStateName());
                        state = check_string(response.body().getData().get(0).getState());
                        cardNumber = check_string(response.body().getData().get(0).getCardNumber());
                        expiryMonth = check_string(response.body().getData().get(0).getExpiryMonth());
                        expiryYear = check_string(response.body().getData().get(0).getExpiryYear());
                        cardDetails = check_string(response.body().getData().get(0).getCardDetails());
                        dateOfBirth = check_string(response.body().getData().get(0).getDateOfBirth());
                        maxPointsToRedeem = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        // offersNotSeen is "0" when the count is missing, so the badge shows 0. Any
                        // other text that is not an integer makes parseInt throw NumberFormatException.
                        offer_no = Integer.parseInt(offersNotSeen);
                        // The count is saved first because updateBadge reads it back from SaveData
                        // rather than from offer_no.
                        saveData.SaveBadgeOfferNo(offer_no);
                        // The server may send this flag quoted: "\"1\"" becomes "1", and null
                        // becomes "0" via check_string.
                        saveData.SaveAppAllowCancelUnlimited(check_string(MainMenu.trimDoubleQuotes(response.body().getData().get(0).getAppAllowCancelUnlimited())));
                        updateBadge();
                        email.setText(emailId);
                        namesurname.setText(firstName + " " + lastName);
                        // Asks the activity to rebuild its options menu now that the profile data
                        // has changed.
                        invalidateOptionsMenu();
                        saveData.SavePermanentCardNumber(cardNumber, expiryMonth, expiryYear);
                        saveData.saveCityStateID(state, city);
                        saveData.SaveUserProfileInfo(maxPointsToRedeem, companyId, customerId, totalPoints, emailId, firstName, lastName, showPoints, locationId, phone, address1, cityName, zip, stateName, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);
                    } else {
                        Toast.makeText(getApplication(), "An error occurred getting profile data", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }

        });
    }

    /**
     * Returns "0" for null, the literal text "null" or an empty string, and the input otherwise.
     * The "null" test is case-sensitive, so "abc" stays "abc" and "NULL" is also returned
     * unchanged.
     */
    private String check_string(String s1) {
        if (s1 != null && !TextUtils.equals(s1, "null") && !TextUtils.isEmpty(s1) && !s1.equalsIgnoreCase("")) {
            return s1;
        } else {
            return "0";
        }
    }

    /**
     * Reads the count from SaveData, so the last saved value is shown even before a profile reply
     * arrives. Badger.sett attaches a circle badge to the offers tab item and sets its count.
     */
    public void updateBadge() {
        offer_no = saveData.getBadgeOfferNo();
        final CountBadge badge = circleFactory.createBadge();
        badge.setCount(offer_no);
        Badger.sett(navigation.getMenu().findItem(R.id.navigation_offers), circleFactory).setCount(offer_no);
    }

    /**
     * Repeats the profile request and handling of getUserProfileData; only the error toast text
     * differs.
     */
    private void refrreshData() {
        API apiService = APIClient.getApiNoToken();
        SendUserProfileData user = new SendUserProfileData();
        user.setCompanyID(saveData.getPermanentCompanyID());
        user.setCustomerID(saveData.getPermanentCustomerID());
        user.setKey(Links.Secretkey);
        user.setMobileUDID(saveData.getMobileUUID());
        user.setServerID(saveData.getPermanentServerID());

        apiService.getUserProfileData(user).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        String cityName, city, zip, stateName, state, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth, maxPointsToRedeem;

                        String companyId = check_string(response.body().getData().get(0).getCompanyID());
                        String customerId = check_string(response.body().getData().get(0).getCustomerID());
                        String totalPoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailId = check_string(response.body().getData().get(0).getEmailID());
                        String firstName = check_string(response.body().getData().get(0).getFirstName());
                        String lastName = check_string(response.body().getData().get(0).getLastName());
                        offersNotSeen = check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        String showPoints = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationId = check_string(response.body().getData().get(0).getLocationID());
                        String phone = check_string(response.body().getData().get(0).getPhone());
                        String address1 = check_string(response.body().getData().get(0).getAddress1());
                        cityName = check_string(response.body().getData().get(0).getCityName());
                        city = check_string(response.body().getData().get(0).getCity());
                        zip = check_string(response.body().getData().get(0).getZIP());
                        stateName = check_string(response.body().getData().get(0).getStateName());
                        state = check_string(response.body().getData().get(0).getState());
                        cardNumber = check_string(response.body().getData().get(0).getCardNumber());
                        expiryMonth = check_string(response.body().getData().get(0).getExpiryMonth());
                        expiryYear = check_string(response.body().getData().get(0).getExpiryYear());
                        cardDetails = check_string(response.body().getData().get(0).getCardDetails());
                        dateOfBirth = check_string(response.body().getData().get(0).getDateOfBirth());
                        maxPointsToRedeem = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        offer_no = Integer.parseInt(offersNotSeen);
                        saveData.SaveBadgeOfferNo(offer_no);
                        saveData.SaveAppAllowCancelUnlimited(check_string(MainMenu.trimDoubleQuotes(response.body().getData().get(0).getAppAllowCancelUnlimited())));
                        updateBadge();
                        email.setText(emailId);
                        namesurname.setText(firstName + " " + lastName);
                        invalidateOptionsMenu();
                        saveData.SavePermanentCardNumber(cardNumber, expiryMonth, expiryYear);
                        saveData.saveCityStateID(state, city);
                        saveData.SaveUserProfileInfo(maxPointsToRedeem, companyId, customerId, totalPoints, emailId, firstName, lastName, showPoints, locationId, phone, address1, cityName, zip, stateName, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);
                    } else {
                        Toast.makeText(getApplication(), "An error occurred refrreshing data", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }
        });
    }

    /**
     * Two presses within 2000 ms close every activity in the task. For example, a press at 10,000
     * stores 10,000; a press at 11,500 passes 12,000 > 11,500 and exits, while one at 12,500
     * fails, shows the toast and stores 12,500. super is not called, so one press never closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();

    }

    /**
     * The schedule tab is adjusted first, because it may clear and re-inflate the menu, and
     * updateBadge must come after so the badge lands on the current offers item. The fragment
     * choice repeats the onCreate chain, but only when the launch intent has no extras.
     */
    @Override
    protected void onResume() {
        super.onResume();

        handleScheduleVisibility(getApplicationContext());

        if (getIntent().getExtras() == null) {
            if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("appointment_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {
            } else if (fragment_selected.equalsIgnoreCase("history_selected")) {
                getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                Menu_History();
            } else if (fragment_selected.equalsIgnoreCase("home_selected")) {
                Menu_Home();
                getSupportActionBar().setCustomView(R.layout.titlehome);
            } else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
                getSupportActionBar().setCustomView(R.layout.titleoffers);
                Menu_Offers();
            } else {
                f_starter();
            }
        }
        updateBadge();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Clears notifications already posted, since the user is now on this screen.
        NotificationUtils.clearNotifications(getApplicationContext());

    }
    /**
     * Replaces the saveData field with a new instance for the given context. A setting of "0"
     * removes the appointment tab. A setting of "1" restores it by clearing the menu and
     * re-inflating R.menu.navigation, but only when the tab is missing. A null or other value
     * leaves the menu as it is.
     */
    private void handleScheduleVisibility(Context context){
        saveData = new SaveData(context);
        MobileAppSettingsItemData settings = saveData.getSavedMobileAppSettings();
        if (settings != null  && settings.getAppAllowShowScheduleDetail() != null){
            if (settings.getAppAllowShowScheduleDetail().equalsIgnoreCase("0")){
                navigation.getMenu().removeItem(R.id.navigation_appointment);
            } else if (settings.getAppAllowShowScheduleDetail().equalsIgnoreCase("1")){
                if (navigation.getMenu().findItem(R.id.navigation_appointment) == null){
                    navigation.getMenu().clear();
                    navigation.inflateMenu(R.menu.navigation);
                }
            }
        }
    }

    /**
     * Unregisters before super.onPause so push dialogs stop once the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Shows an indeterminate progress dialog and keeps it in the dialog field; nothing in this
     * method dismisses it.
     */
    public void loading() {
        dialog = new MaterialDialog.Builder(this)
                .title("Please wait...")
                .progress(true, 0).show();
    }

    /**
     * The body is empty and super is not called, so this activity adds no view or fragment state
     * to outState. getMobileAppSettings calls it only to build the bundle whose presence it passes
     * on.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
