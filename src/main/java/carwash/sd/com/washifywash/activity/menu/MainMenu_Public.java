/*
 * Runs the app's main screen: a bottom navigation bar swaps tab fragments into R.id.content, and a
 * sliding side pane lists menu items that open other activities once the customer is logged in and
 * verified. On creation it requests the mobile app settings from the server and, when they differ
 * from the saved copy, restarts itself with a "bundle" extra so the new colours apply; the
 * restarted instance removes that extra and skips the request. It also requests the user profile
 * to fill the side pane header and store profile fields through SaveData. The static
 * MainMenu.fragment_selected decides which tab and title layout are shown, in onCreate and again
 * in onResume. A local broadcast receiver, registered from onResume to onPause, handles push
 * registration and push messages.
 */
package carwash.sd.com.washifywash.activity.menu;

// The footer tabs record the tab shown in MainMenu's fragment_selected, which this screen reads too.
import static carwash.sd.com.washifywash.activity.menu.MainMenu.fragment_selected;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityMyCars;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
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
import carwash.sd.com.washifywash.utils.Costum_Dialog;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onClick dispatches by view id, using the same logged-in and verified check as the side pane
 * items, plus direct launches of the buy screens.
 */
public class MainMenu_Public extends ParentWashifyActivity implements View.OnClickListener {
    /**
     * Custom action bar view; Menu_Home reads it again after each setCustomView, since that call
     * inflates a fresh view.
     */
    View layout_main;

    /**
     * Title TextView inside layout_main, filled with the saved company name.
     */
    TextView txt_tile;
    BottomNavigationView navigation;
    /**
     * Side menu pane, toggled by the action bar home button and closed before any gated side item
     * opens its activity.
     */
    SlidingPaneLayout mSlidingPanel;
    /**
     * Created in onCreate and registered only between onResume and onPause, so broadcasts arrive
     * only while this screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Side pane header views, first filled from saved profile values and then overwritten when the
     * profile reply arrives.
     */
    private TextView namesurname, email;

    /**
     * Built with the application context; shows the "Oops" dialogs after network replies.
     */
    Costum_Dialog costum_dialog;
    SaveData saveData;
    /**
     * Serializes reply bodies so a missing body can be detected as the JSON text "null".
     */
    Gson gson;

    /**
     * Count parsed from offersNotSeen and stored as the offer badge number.
     */
    int offer_no;
    /**
     * Customer ID read from saved profile data in onCreate, before the profile request replies.
     */
    String CustomerIdSavedFromProfile, offersNotSeen;
    /**
     * Time of the last back press, used for the double-press exit
     */
    private static long back_pressed;


    /**
     * Intent most recently built by the side menu or onClick; each handler overwrites it before
     * starting.
     */
    Intent activityIntent;
    /**
     * Progress dialog from loading(); show_alert declares its own local Dialog with the same name.
     */
    Dialog dialog;

    /**
     * Strips one pair of quotes only when the string both starts and ends with '"'. For example,
     * "\"abc\"" gives "abc" and "\"\"" gives "". A lone "\"" has length 1 and is returned
     * unchanged. A null input, such as a missing profile field, is returned as null.
     */
    public static String trimDoubleQuotes(String input) {
        if (input == null) return null;
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '"' && input.charAt(length - 1) == '"')
            return input.substring(1, length - 1);
        return input;
    }

    /**
     * The action bar is set up before super.onCreate, and the settings request decision is made
     * here, before saveData exists; the callback runs later on the main thread, after onCreate
     * returns, so saveData is set by then.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlehome);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        // The "bundle" extra is put only by the restart in getMobileAppSettings. On that restart
        // with no saved state the extra is removed and the settings request is skipped, so a
        // restart cannot trigger another request. When the activity is recreated with saved state,
        // the request runs again.
        if (getIntent().hasExtra("bundle") && savedInstanceState == null)
            getIntent().removeExtra("bundle");
        else
            getMobileAppSettings();
        getSupportActionBar().setElevation(0);
        // setContentView must follow super.onCreate and come before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_public);
        // Company and server IDs from string resources are written on every creation; sendDeviceID
        // and getUserProfileData read them back from SaveData.
        saveData = new SaveData(getApplicationContext());
        saveData.SavePermanentCompanyID(getString(R.string.company_id));
        saveData.SavePermanentServerID(getString(R.string.server_id));

        // side menu
        setupRecyclerView();

        // Dialog helper with the application context, used only from network callbacks.
        costum_dialog = new Costum_Dialog(this.getApplicationContext());
        gson = new GsonBuilder().create();
        email = (TextView) findViewById(R.id.email_menu);
        namesurname = (TextView) findViewById(R.id.Name_Surname_sidebar);
        // Custom view inflated from titlehome above; its title is set to the saved company name.
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        // Tab presses go to mOnNavigationItemSelectedListener, which also fires when
        // setSelectedItemId is called in code.
        this.navigation = (BottomNavigationView) findViewById(R.id.navigation);
        this.navigation.setOnNavigationItemSelectedListener(this.mOnNavigationItemSelectedListener);

        // Parallax distance 100 shifts the content as the pane slides, and a transparent fade
        // colour leaves the content untinted while the pane is open.
        mSlidingPanel = (SlidingPaneLayout) findViewById(R.id.SlidingPanel);
        mSlidingPanel.setPanelSlideListener(panelListener);
        mSlidingPanel.setParallaxDistance(100);
        mSlidingPanel.setSliderFadeColor(ContextCompat.getColor(MainMenu_Public.this, android.R.color.transparent));
        // Any extras route to History: setSelectedItemId fires the listener, which sets
        // titlewashhistory and commits a History replace, and Menu_Home then commits a Home
        // replace after it. Transactions run in commit order, so Home is the fragment left in
        // R.id.content.
        if (getIntent().getExtras() != null) {

            getSupportActionBar().setCustomView(R.layout.titlehome);
            navigation.setSelectedItemId(R.id.navigation_history);
            Menu_Home();
        } else {
            getSupportActionBar().setCustomView(R.layout.titlehome);

            // fragment_selected must be non-null, because equalsIgnoreCase is called on it. Both
            // "apointment_edit_selected" and "appointment_selected" show Appointments with
            // title_appointment, and "feedback_selected" changes nothing. Any other value falls
            // through to the inner chain.
            if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("appointment_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {
                // feedback keeps the current fragment
            } else {
                // "history_selected" shows History, "home_selected" shows Home, and
                // "offers_selected" shows Offers; any other value, including an empty string,
                // calls f_starter, which adds a Home fragment.
                if (fragment_selected.equalsIgnoreCase("history_selected")) {
                    getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                    Menu_History();
                } else if (fragment_selected.equalsIgnoreCase("home_selected")) {
                    Menu_Home();
                    getSupportActionBar().setCustomView(R.layout.title_homepage);
                } else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
                    // setSelectedItemId fires the listener, which already sets titleoffers and
                    // commits an Offers replace; the next two lines do the same again, so two
                    // Offers replaces are committed and the last one remains.
                    navigation.setSelectedItemId(R.id.navigation_offers);
                    getSupportActionBar().setCustomView(R.layout.titleoffers);
                    Menu_Offers();
                } else
                    f_starter();
            }
        }

        // Captured before getUserProfileData replies, so it holds the customer ID stored before
        // this launch.
        CustomerIdSavedFromProfile = this.saveData.get_Profile_CustomerID();
        // Asynchronous; the two lines below show saved values right away, and the reply overwrites
        // them.
        getUserProfileData();
        this.namesurname.setText(this.saveData.get_Profile_FirstName() + " " + this.saveData.get_Profile_LastName());
        this.email.setText(this.saveData.get_Profile_EmailID());
        // Handles two actions, one per IntentFilter registered in onResume; the intent's action
        // must be non-null.
        this.mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When registration completes, the device subscribes to the messaging topic
                // "global".
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    // Shows a dialog that cannot be cancelled, with the broadcast's "title" and
                    // "message" extras. "View" opens Activity_Head_Offers and finishes this
                    // activity; "Cancel" only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu_Public.this);
                    builder.setTitle(title);
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("View", (dialog, which) -> {
                        Intent intent1 = new Intent(MainMenu_Public.this.getApplicationContext(), Activity_Head_Offers.class);
                        MainMenu_Public.this.startActivity(intent1);
                        MainMenu_Public.this.finish();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                    });
                    builder.create().show();
                }

            }
        };

        // Runs after setContentView and after navigation is found, because it colours the bottom
        // bar.
        setupDynamicColors();
    }

    /**
     * Applies colours from the saved settings. With nothing saved yet, as on the first launch
     * before getMobileAppSettings replies, the layout's default colours stay.
     */
    private void setupDynamicColors() {
        MobileAppSettingsItemData settingsData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // This block runs only when the header colour is set, and it parses the header
        // colour. Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name and throws
        // IllegalArgumentException for anything else.
        if (settingsData != null && StringUtil.notEmptyOrNull(settingsData.getAppHeaderColor())) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                    Color.parseColor(settingsData.getAppHeaderColor())));

            // Get a Window to work with
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // let the window draw the system bar backgrounds:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Status bar uses the same color as the header
                window.setStatusBarColor(Color.parseColor(settingsData.getAppHeaderColor()));
            }
        }

        // The first state set that matches wins, so the selected-state colour must come first. The
        // empty set matches every state. For example, with an active colour "#FF0000", the
        // selected tab's icon and text are red, and every other tab uses bottom_bar_icon_color. A
        // value Color.parseColor rejects throws IllegalArgumentException here.
        if (settingsData != null && StringUtil.notEmptyOrNull(settingsData.getActiveColor())) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{
                            Color.parseColor(settingsData.getActiveColor()),
                            getResources().getColor(R.color.bottom_bar_icon_color),
                    });
            navigation.setItemTextColor(colorStateList);
            navigation.setItemIconTintList(colorStateList);
        }
    }

    /**
     * Builds the side pane list in the order given by AppItemsOrderManager. Each item view carries
     * an Integer tag, and the click listener switches on it.
     */
    private void setupRecyclerView() {
        RecyclerView itemsRV = findViewById(R.id.carwash_nav_drawer_rv);
        itemsRV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemsRV.setLayoutManager(layoutManager);
        ArrayList<CarwashItemData> data = new AppItemsOrderManager(this).getSideMenuSortedItemsList();
        CarwashHomeItemsAdapter.ItemClickListener onClickListener = new CarwashHomeItemsAdapter.ItemClickListener() {
            @Override
            public void onClick(View view) {
                // The switch unboxes the tag, so a view with no Integer tag throws
                // NullPointerException.
                Integer viewTag = (Integer) view.getTag();
                Intent intent;
                switch (viewTag) {
                    // Each gated case requires a non-empty saved customer ID and a verified flag
                    // of "1". For example, a customer ID of "" or a flag of "0" shows custom_alert
                    // instead of opening the screen. On success the pane closes before the
                    // activity starts.
                    case 900000:

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Available_Washes.class);
                            startActivity(activityIntent);

                        } else {
                            custom_alert();

                        }
                        break;

                    // Tag 900002 opens Activity_Send_Feedback.
                    case 900002:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Send_Feedback.class);
                            startActivity(activityIntent);

                        } else {
                            custom_alert();

                        }
                        break;
                    // Tag 900004 opens ActivityMyCars.
                    case 900004:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    ActivityMyCars.class);
                            startActivity(activityIntent);

                        } else {
                            custom_alert();

                        }
                        break;
                    // Tag 900005 opens Activity_Payment_Setting.
                    case 900005:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Payment_Setting.class);
                            startActivity(activityIntent);

                        } else {
                            custom_alert();

                        }
                        break;
                    // Tag 900006 opens Activity_Edit_Profile.
                    case 900006:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Edit_Profile.class);
                            startActivity(activityIntent);

                        } else {
                            custom_alert();

                        }
                        break;

                    // Tag 900007 opens ActivityRedeemWashes, through a local intent rather than
                    // activityIntent.
                    case 900007:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();

                            intent = new Intent(getApplicationContext(), ActivityRedeemWashes.class);
                            startActivity(intent);
                        } else {
                            custom_alert();

                        }
                        break;

                    // Tag 900008 opens Activity_Referreal_Rewards.
                    case 900008:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                                saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Referreal_Rewards.class);
                            startActivity(activityIntent);
                        } else {
                            custom_alert();

                        }
                        break;

                    // Tag 900010 opens Activity_Send_Washes.
                    case 900010:
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            activityIntent = new Intent(getApplicationContext(),
                                    Activity_Send_Washes.class);
                            startActivity(activityIntent);
                        } else {
                            custom_alert();

                        }
                        break;

                    // Any other tag, such as 900001, does nothing and shows no prompt.
                    default:
                        break;
                }
            }
        };
        CarwashSideItemsAdapter adapter = new CarwashSideItemsAdapter(data, onClickListener);
        itemsRV.setAdapter(adapter);
    }

    /**
     * Sends the server and company IDs from resources, plus the key, without a token. The reply
     * arrives asynchronously on the main thread.
     */
    private void getMobileAppSettings() {
        API api = APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(getResources().getString(R.string.server_id));
        sendBasicInformation.setCompanyID(getResources().getString(R.string.company_id));
        sendBasicInformation.setKey(Links.Secretkey);

        Call<GeneralMobileAppSettingsData> call = api.getMobileAppSettings(sendBasicInformation);

        call.enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {
                // Only the first element of the returned list is used. An error status (no body) or
                // an empty list keeps the current saved settings and causes no restart.
                if (response.body() != null && !response.body().getData().isEmpty()) {
                    GeneralMobileAppSettingsData generalSettingsData = response.body();
                    ArrayList<MobileAppSettingsItemData> dataList = generalSettingsData.getData();
                    MobileAppSettingsItemData mobileAppSettindData = dataList.get(0);
                    // Settings are compared as Gson JSON text, ignoring case, so any field change,
                    // such as a different header colour, counts as a change.
                    String mobileAppSettingsJson = new Gson().toJson(mobileAppSettindData);
                    boolean isSettingsChanged = false;
                    // The first branch handles nothing being saved yet. The second handles a saved
                    // copy whose JSON differs from the reply. If both match, isSettingsChanged
                    // stays false.
                    if (saveData != null && mobileAppSettingsJson != null && saveData.getSavedMobileAppSettings() == null) {
                        isSettingsChanged = true;
                        saveData.saveMobileAppSettingsItemData(mobileAppSettindData);
                    } else if (saveData != null && mobileAppSettingsJson != null && saveData.getSavedMobileAppSettings() != null
                            && !mobileAppSettingsJson.equalsIgnoreCase(new Gson().toJson(saveData.getSavedMobileAppSettings()))) {
                        isSettingsChanged = true;
                    }
                    // Saved on every usable reply, so the stored copy always equals the latest
                    // server settings before any restart.
                    saveData.saveMobileAppSettingsItemData(mobileAppSettindData);

                    // Restart: the current state goes into a Bundle under the "bundle" extra, a
                    // new instance of this activity starts, and this one finishes. Because
                    // onCreate removes that extra and skips the request, for example saved header
                    // "#112233" and served "#445566" cause exactly one restart.
                    if (isSettingsChanged) {
                        Bundle bundle = new Bundle();
                        MainMenu_Public.this.onSaveInstanceState(bundle);
                        Intent intent = new Intent(getApplicationContext(), MainMenu_Public.class);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                // A failure is only logged; the saved settings and the screen stay as they are.
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
            }
        });
    }

    /**
     * Uses add rather than replace, so an existing fragment in R.id.content stays under the new
     * Home. commit() throws IllegalStateException if called after the state was saved.
     */
    public void f_starter() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, new FragmentHome(), "Home");
        fragmentTransaction.commit();
    }

    /**
     * Like Menu_History but with commitAllowingStateLoss, so it may run after onSaveInstanceState,
     * at the cost of the change being lost if the state is restored.
     */
    public void Menu_HistoryStart() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new FragmentHistory(), "History");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets the title to titlehome and looks up title_tv again, because setCustomView inflates a
     * new view and the old txt_tile would point to a detached view. It uses
     * commitAllowingStateLoss, so it can be called after state is saved.
     */
    public void Menu_Home() {
        getSupportActionBar().setCustomView(R.layout.titlehome);
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new FragmentHome(), "Home");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the content with Fragment_Feedback, tagged "Feedback", using commit().
     */
    public void Menu_Feedback() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new Fragment_Feedback(), "Feedback");
        fragmentTransaction.commit();
    }

    /**
     * Replaces the content with FragmentHistory; callers set the title layout themselves.
     */
    public void Menu_History() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new FragmentHistory(), "History");
        fragmentTransaction.commit();
    }

    /**
     * Replaces the content with Fragment_Appointments; callers set the title layout themselves.
     */
    public void Menu_Appointments() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new Fragment_Appointments(), "Appointments");
        fragmentTransaction.commit();
    }

    /**
     * Replaces the content with Fragment_Offers; callers set the title layout themselves.
     */
    public void Menu_Offers() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new Fragment_Offers(), "Offers");
        fragmentTransaction.commit();
    }

    /**
     * Each known tab sets a title layout and commits its fragment; returning true marks the item
     * selected, and an unknown id returns false, so the selection stays. Appointments uses
     * title_schedule here, while the fragment_selected routing uses title_appointment.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_history:
                MainMenu_Public.this.getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                MainMenu_Public.this.Menu_History();
                return true;
            case R.id.navigation_appointment:
                MainMenu_Public.this.Menu_Appointments();
                MainMenu_Public.this.getSupportActionBar().setCustomView(R.layout.title_schedule);
                return true;
            case R.id.navigation_offers:
                MainMenu_Public.this.getSupportActionBar().setCustomView(R.layout.titleoffers);
                MainMenu_Public.this.Menu_Offers();
                return true;
            case R.id.navigation_home:
                MainMenu_Public.this.Menu_Home();
                MainMenu_Public.this.getSupportActionBar().setCustomView(R.layout.titlehome);
                return true;
        }
        return false;
    };
    /**
     * Each callback is empty, so sliding the pane has no side effects in this class.
     */
    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelClosed(View panel) {
        }

        @Override
        public void onPanelOpened(View panel) {
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }
    };

    //side menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the ic_menu indicator set in onCreate and toggles the side pane.
        // The method returns true for every item, so no option item reaches the superclass.
        if (item.getItemId() == android.R.id.home) {

            if (mSlidingPanel.isOpen()) {
                mSlidingPanel.closePane();
            } else {
                mSlidingPanel.openPane();
            }

        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Starts SplashScreenEnterNumber without finishing, so this activity stays in the back
            // stack.
            case R.id.signout:
                startActivity(new Intent(this, SplashScreenEnterNumber.class));
                break;

            case R.id.Avaiable_Washes:

                // Same gate as the side pane items: a non-empty saved customer ID and a verified
                // flag of "1", otherwise the login prompt.
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Available_Washes.class);
                    startActivity(activityIntent);

                } else {
                    custom_alert();

                }
                break;

            case R.id.Send_Feedback:

                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Send_Feedback.class);
                    startActivity(activityIntent);

                } else {
                    custom_alert();

                }
                break;
            case R.id.Payment_Settings:

                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Payment_Setting.class);
                    startActivity(activityIntent);

                } else {
                    custom_alert();

                }
                break;
            case R.id.Profile_Settings:

                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Edit_Profile.class);
                    startActivity(activityIntent);

                } else {
                    custom_alert();

                }
                break;


            case R.id.Referral_Rewards:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Referreal_Rewards.class);
                    startActivity(activityIntent);

                } else {
                    custom_alert();

                }
                break;

            case R.id.Send_Wash:

                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    activityIntent = new Intent(getApplicationContext(),
                            Activity_Send_Washes.class);
                    startActivity(activityIntent);
                } else {
                    custom_alert();

                }
                break;
            // The buy cards are not gated; the two cards below open the same activity with a
            // boolean extra under "show washbooks" or "show single washes".
            case R.id.Buywashes_CardView:
                activityIntent = new Intent(this, ActivityBuyWashes.class);
                startActivity(activityIntent);
                break;
            case R.id.Buywashbooks_CardView:
                activityIntent = new Intent(this, ActivityBuyWashes.class);
                activityIntent.putExtra("show washbooks", true);
                startActivity(activityIntent);
                break;
            case R.id.BuySingleWashes_CardView:
                activityIntent = new Intent(this, ActivityBuyWashes.class);
                activityIntent.putExtra("show single washes", true);
                startActivity(activityIntent);
                break;

            // Unlimited washes opens ActivityBuyUnlimited with no extras.
            case R.id.unlimitedwashes_cardview:
                activityIntent = new Intent(this, ActivityBuyUnlimited.class);
                startActivity(activityIntent);
                break;
            // Promotions opens ActivityBuyUnlimited with the IDs from R.array.promotionsIds as an
            // ArrayList under "service ids", and "disable mode switch" set to true.
            case R.id.Promotions_CardView:
                activityIntent = new Intent(this, ActivityBuyUnlimited.class);
                Bundle bundle = new Bundle();
                String[] ids = getResources().getStringArray(R.array.promotionsIds);
                bundle.putStringArrayList("service ids", new ArrayList<>(Arrays.asList(ids)));
                bundle.putBoolean("disable mode switch", true);
                activityIntent.putExtras(bundle);
                startActivity(activityIntent);
                break;

            // Any click on a view whose id is not listed above shows the login prompt.
            default:
                custom_alert();
                break;

        }

    }

    /**
     * Exit dialog: "No" dismisses it. "Yes" shows a progress dialog, sends the device ID
     * asynchronously, and starts SplashScreenEnterNumber with CLEAR_TOP at once, without waiting
     * for the reply.
     */
    public void show_alert() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);

        dialog.show();

        no.setOnClickListener(v -> dialog.dismiss());
        yes.setOnClickListener(v -> {
            loading();
            sendDeviceID();
            Intent intent = new Intent(this, SplashScreenEnterNumber.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * Registers this device's ANDROID_ID as the mobile UDID, with device type "android" and an
     * empty device ID, for the saved company, customer and server.
     */
    private void sendDeviceID() {

        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID saveMobileDeviceID = new Model_SaveMobileDeviceID();
        saveMobileDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceID.setServerID(saveData.getPermanentServerID());
        saveMobileDeviceID.setMobileUDID(deviceId);
        saveMobileDeviceID.setKey(Links.Secretkey);
        saveMobileDeviceID.setDeviceType("android");
        saveMobileDeviceID.setMobileDeviceID("");
        Log.d("SendDataDeviceId :", saveMobileDeviceID.toString());
        Call<Model_Response_SaveID> call = api.saveDeviceID(saveMobileDeviceID);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                Log.d("ResponseData :", String.valueOf(response.body()));
                // Gson turns a null body into the text "null", so this check catches replies
                // without a body, such as error statuses.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    String responseCode = gson.toJson(response.body().getStatus());
                    // A status whose JSON is "0" shows the server's message. Any other status
                    // clears all SaveData and finishes every activity in the task.
                    if (responseCode.equalsIgnoreCase("0")) {
                        costum_dialog.missingDialog("Oops", gson.toJson(response.body().getMessage()));

                    } else {
                        saveData.ClearAll();
                        finishAffinity();
                    }
                } else {
                    costum_dialog.errorDialog("Oops", "An error occurred");

                }
            }

            // A network failure gives no feedback here.
            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {

            }
        });

    }

    /**
     * Requests the profile for the saved customer and device, without a token, and stores the
     * first data entry when the status is "1".
     */
    private void getUserProfileData() {
        API api = APIClient.getApiNoToken();
        SendUserProfileData sendUserProfileData = new SendUserProfileData();
        sendUserProfileData.setCompanyID(saveData.getPermanentCompanyID());
        sendUserProfileData.setCustomerID(saveData.getPermanentCustomerID());
        sendUserProfileData.setKey(Links.Secretkey);
        sendUserProfileData.setMobileUDID(saveData.getMobileUUID());
        sendUserProfileData.setServerID(saveData.getPermanentServerID());

        Call<UserProfile> call = api.getUserProfileData(sendUserProfileData);

        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

                // Prints the HTTP status code to standard output for every reply.
                System.out.println("UserProfileRecivedData2:" + response.code());

                // A missing body does nothing. A present body with a status other than "1" shows
                // the error dialog. The status must be non-null, because equalsIgnoreCase is
                // called on it.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    String responseCode = response.body().getStatus();
                    if (responseCode.equalsIgnoreCase("1")) {
                        // check_string turns a missing count into "0", so the badge becomes 0. A
                        // non-numeric count makes Integer.parseInt throw NumberFormatException
                        // before anything below is saved.
                        offersNotSeen = check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        MainMenu_Public.this.offer_no = Integer.parseInt(offersNotSeen);

                        saveData.SaveBadgeOfferNo(offer_no);
                        // The flag has one pair of surrounding quotes stripped before the null
                        // check, for example "\"1\"" is stored as "1".
                        saveData.SaveAppAllowCancelUnlimited(check_string(trimDoubleQuotes(response.body().getData().get(0).getAppAllowCancelUnlimited())));
                        String maxPointsToRedeem = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyId = check_string(response.body().getData().get(0).getCompanyID());
                        String customerId = check_string(response.body().getData().get(0).getCustomerID());
                        String totalPoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailId = check_string(response.body().getData().get(0).getEmailID());
                        String firstName = check_string(response.body().getData().get(0).getFirstName());
                        String lastName = check_string(response.body().getData().get(0).getLastName());
                        String showPoints = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationId = check_string(response.body().getData().get(0).getLocationID());
                        String phone = check_string(response.body().getData().get(0).getPhone());
                        String address1 = check_string(response.body().getData().get(0).getAddress1());
                        String cityName = check_string(response.body().getData().get(0).getCityName());
                        String city = check_string(response.body().getData().get(0).getCity());
                        String zip = check_string(response.body().getData().get(0).getZIP());
                        String stateName = check_string(response.body().getData().get(0).getStateName());
                        String state = check_string(response.body().getData().get(0).getState());
                        String cardNumber = check_string(response.body().getData().get(0).getCardNumber());
                        String expiryMonth = check_string(response.body().getData().get(0).getExpiryMonth());
                        String expiryYear = check_string(response.body().getData().get(0).getExpiryYear());
                        String cardDetails = check_string(response.body().getData().get(0).getCardDetails());
                        String dateOfBirth = check_string(response.body().getData().get(0).getDateOfBirth());

                        MainMenu_Public.this.email.setText(emailId);
                        MainMenu_Public.this.namesurname.setText(firstName + " " + lastName);
                        // Asks the framework to rebuild the options menu after the profile
                        // changes.
                        MainMenu_Public.this.invalidateOptionsMenu();
                        saveData.SavePermanentCardNumber(cardNumber, expiryMonth, expiryYear);
                        // saveCityStateID gets the state and city IDs. SaveUserProfileInfo gets
                        // the city and state names and skips the IDs. Keep this argument order if
                        // fields are added.
                        saveData.saveCityStateID(state, city);
                        // Stores the profile after the card and location IDs; every value has
                        // passed through check_string, so missing fields are stored as "0".
                        saveData.SaveUserProfileInfo(maxPointsToRedeem, companyId, customerId, totalPoints, emailId, firstName, lastName, showPoints, locationId, phone, address1, cityName, zip, stateName, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);


                    } else {
                        costum_dialog.errorDialog("Oops", "An error occurred");

                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
    }

    /**
     * Normalizes server text: null, the literal "null" and "" all become "0", and anything else is
     * returned unchanged. For example, null gives "0", "null" gives "0", "5" gives "5", and " "
     * stays " " because it is not empty.
     */
    private String check_string(String s) {
        if (s == null || TextUtils.equals(s, "null") || TextUtils.isEmpty(s) || s.equalsIgnoreCase("")) {
            return "0";
        }
        return s;
    }

    /**
     * Repeats getUserProfileData's request and storage steps, with the same parsing rules and the
     * same order of SaveData calls. The early return skips the error dialog that a status other
     * than "1" would show.
     */
    private void refrreshData() {
        API api = APIClient.getApiNoToken();
        SendUserProfileData sendUserProfileData = new SendUserProfileData();
        sendUserProfileData.setCompanyID(this.saveData.getPermanentCompanyID());
        sendUserProfileData.setCustomerID(this.saveData.getPermanentCustomerID());
        sendUserProfileData.setKey(Links.Secretkey);
        sendUserProfileData.setMobileUDID(this.saveData.getMobileUUID());
        sendUserProfileData.setServerID(this.saveData.getPermanentServerID());
        api.getUserProfileData(sendUserProfileData).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // As in getUserProfileData, a missing body ends the callback silently.
                if (!MainMenu_Public.this.gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        MainMenu_Public.this.offersNotSeen = MainMenu_Public.this.check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        MainMenu_Public.this.offer_no = Integer.parseInt(MainMenu_Public.this.offersNotSeen);
                        MainMenu_Public.this.saveData.SaveBadgeOfferNo(MainMenu_Public.this.offer_no);
                        MainMenu_Public.this.saveData.SaveAppAllowCancelUnlimited(MainMenu_Public.this.check_string(MainMenu_Public.trimDoubleQuotes(response.body().getData().get(0).getAppAllowCancelUnlimited())));
                        String maxPointsToRedeem = MainMenu_Public.this.check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyId = MainMenu_Public.this.check_string(response.body().getData().get(0).getCompanyID());
                        String customerId = MainMenu_Public.this.check_string(response.body().getData().get(0).getCustomerID());
                        String totalPoints = MainMenu_Public.this.check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailId = MainMenu_Public.this.check_string(response.body().getData().get(0).getEmailID());
                        String firstName = MainMenu_Public.this.check_string(response.body().getData().get(0).getFirstName());
                        String lastName = MainMenu_Public.this.check_string(response.body().getData().get(0).getLastName());
                        String showPoints = MainMenu_Public.this.check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationId = MainMenu_Public.this.check_string(response.body().getData().get(0).getLocationID());
                        String phone = MainMenu_Public.this.check_string(response.body().getData().get(0).getPhone());
                        String address1 = MainMenu_Public.this.check_string(response.body().getData().get(0).getAddress1());
                        String cityName = MainMenu_Public.this.check_string(response.body().getData().get(0).getCityName());
                        String city = MainMenu_Public.this.check_string(response.body().getData().get(0).getCity());
                        String zip = MainMenu_Public.this.check_string(response.body().getData().get(0).getZIP());
                        String stateName = MainMenu_Public.this.check_string(response.body().getData().get(0).getStateName());
                        String state = MainMenu_Public.this.check_string(response.body().getData().get(0).getState());
                        String cardNumber = MainMenu_Public.this.check_string(response.body().getData().get(0).getCardNumber());
                        String expiryMonth = MainMenu_Public.this.check_string(response.body().getData().get(0).getExpiryMonth());
                        String expiryYear = MainMenu_Public.this.check_string(response.body().getData().get(0).getExpiryYear());
                        String cardDetails = MainMenu_Public.this.check_string(response.body().getData().get(0).getCardDetails());
                        String dateOfBirth = MainMenu_Public.this.check_string(response.body().getData().get(0).getDateOfBirth());
                        MainMenu_Public.this.email.setText(emailId);
                        MainMenu_Public.this.namesurname.setText(firstName + " " + lastName);
                        MainMenu_Public.this.invalidateOptionsMenu();
                        MainMenu_Public.this.saveData.SavePermanentCardNumber(cardNumber, expiryMonth, expiryYear);
                        MainMenu_Public.this.saveData.saveCityStateID(state, city);
                        MainMenu_Public.this.saveData.SaveUserProfileInfo(maxPointsToRedeem, companyId, customerId, totalPoints, emailId, firstName, lastName, showPoints, locationId, phone, address1, cityName, zip, stateName, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);
                        return;
                    }
                    MainMenu_Public.this.costum_dialog.errorDialog("Oops", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
    }

    /**
     * Exits only on a second press within 2000 ms. For example, a press at 10,000 ms shows the
     * toast, and a press at 11,500 ms passes 12,000 > 11,500 and calls finishAffinity.
     * back_pressed starts at 0, so the first press always shows the toast. The field is static, so
     * it outlasts a restart in the same process.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finishAffinity();
        } else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        // Updated on every press, including the one that exits, so each press opens a new 2000 ms
        // window.
        back_pressed = System.currentTimeMillis();

    }

    /**
     * onResume also runs right after onCreate, so on the first launch the fragment_selected
     * routing runs twice and each branch commits its fragment twice.
     */
    protected void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        // Adjusts the bottom menu before any setSelectedItemId below, so the Appointments item is
        // present or removed first.
        handleScheduleVisibility(getApplicationContext());
        // With extras, only the title and the tab selection change; the selection fires the
        // listener, which commits the History fragment.
        if (extras != null) {


            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            navigation.setSelectedItemId(R.id.navigation_history);


        } else {
            // Same mapping as in onCreate: both appointment values show Appointments,
            // "feedback_selected" changes nothing, and any unlisted value adds Home through
            // f_starter.
            if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("appointment_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(R.layout.title_appointment);
            } else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {
                // feedback keeps the current fragment
            } else {
                if (fragment_selected.equalsIgnoreCase("history_selected")) {
                    getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                    Menu_History();
                } else if (fragment_selected.equalsIgnoreCase("home_selected")) {
                    Menu_Home();
                    getSupportActionBar().setCustomView(R.layout.title_homepage);
                } else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
                    getSupportActionBar().setCustomView(R.layout.titleoffers);
                    navigation.setSelectedItemId(R.id.navigation_offers);

                    Menu_Offers();
                } else
                    f_starter();
            }
        }

        // One receiver is registered for both actions; the single unregisterReceiver call in
        // onPause removes it for both filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Clears the app's notifications from the tray each time this screen returns to the
        // foreground.
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    /**
     * Replaces the saveData field with a new SaveData. A schedule flag of "0" removes the
     * Appointments item. A flag of "1" with the item missing clears the menu and inflates
     * R.menu.navigation again, which restores every item. A null flag, any other value, or no
     * saved settings changes nothing.
     */
    private void handleScheduleVisibility(Context applicationContext) {
        saveData = new SaveData(applicationContext);
        MobileAppSettingsItemData settingsItemData = saveData.getSavedMobileAppSettings();
        if (settingsItemData != null && settingsItemData.getAppAllowShowScheduleDetail() != null) {
            if(settingsItemData.getAppAllowShowScheduleDetail().equalsIgnoreCase("0")){
                navigation.getMenu().removeItem(R.id.navigation_appointment);
            }else if(settingsItemData.getAppAllowShowScheduleDetail().equalsIgnoreCase("1")
                    && navigation.getMenu().findItem(R.id.navigation_appointment) == null){
                navigation.getMenu().clear();
                navigation.inflateMenu(R.menu.navigation);

            }
        }
    }

    /**
     * Unregisters before the superclass call so no broadcast reaches the receiver while the screen
     * is paused.
     */
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Shows an indeterminate "Please wait..." progress dialog and keeps it in the dialog field.
     */
    public void loading() {
        dialog = new MaterialDialog.Builder(this)
                .title("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Only delegates to the superclass; getMobileAppSettings calls it directly to fill the Bundle
     * it passes to the restarted instance.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * Login prompt shown for gated items and for unknown clicks. The OK listener is empty, so
     * tapping it only closes the dialog, which AlertDialog buttons do by default. The button label
     * goes through Html.fromHtml so it is drawn in black.
     */
    public void custom_alert() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
        };
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Info");
        builder1.setMessage(
                "Please login or sign up to use this feature")
                .setPositiveButton(
                        Html.fromHtml("<font color='black'>Ok</font>"),
                        dialogClickListener).show();
    }

}
