/*
 * Builds the home tab from values stored in SaveData: a vertical list of home items in the order
 * given by AppItemsOrderManager, and a loyalty points bar filled from profile values and mobile
 * app settings. A tapped item is routed by its view's integer tag to a matching activity. Most
 * targets first need a stored customer ID and a verified flag of "1"; otherwise custom_alert asks
 * the user to log in. onResume hides the keyboard and, through setTitle, puts the home title
 * layout into the action bar. onCreateView also records this tab in MainMenu.fragment_selected.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityMyCars;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Live_Camera;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Create_NotUsed;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.adapter.CarwashHomeItemsAdapter;
import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import com.daasuu.ahp.AnimateHorizontalProgressBar;

import java.util.ArrayList;

public class FragmentHome extends Fragment {
    TextView headerMessage, maxNr, minNr;
    /**
     * Raw profile strings copied once in onCreateView. The points math below reads SaveData again
     * rather than these fields.
     */
    String CustomerTotalPoints, AppMaxPointsToRedeemFreeWash;
    String ShowPointsOnMobileApp;
    int mCount = 0;
    LinearLayout MainLinear;
    SaveData saveData;
    /**
     * maxPoints becomes the bar's maximum and totalPoints its progress. With a max of 50 and a
     * total of 30, difference is 20.
     */
    int maxPoints, totalPoints, difference;
    CardView card_go_to_unlimited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, null);

        // SaveData is built from the host activity, so this needs the fragment to be attached.
        saveData = new SaveData(getActivity());

        ShowPointsOnMobileApp = saveData.get_Profile_ShowPointsOnMobileApp();
        CustomerTotalPoints = saveData.get_Profile_CustomerTotalPoints();
        AppMaxPointsToRedeemFreeWash = saveData.get_Profile_AppMaxPointsToRedeemFreeWash();

        // layout wraps the whole points bar and is hidden or shown as a unit further down.
        AnimateHorizontalProgressBar bar = (AnimateHorizontalProgressBar) view.findViewById(R.id.progressivbar);
        RelativeLayout layout = view.findViewById(R.id.Progressivbar_layout);
        headerMessage = view.findViewById(R.id.progressivbarPurpose_tv);
        maxNr = view.findViewById(R.id.progressivbarEnd_tv);
        minNr = view.findViewById(R.id.progressivbarStart_tv);
        card_go_to_unlimited = view.findViewById(R.id.card_go_unlimited);
        MainLinear = view.findViewById(R.id.MainLinear);

        RecyclerView carwashHomeItemsRecyclerview = view.findViewById(R.id.carwash_items_rv);
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // itself when items change.
        carwashHomeItemsRecyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        carwashHomeItemsRecyclerview.setLayoutManager(layoutManager);

        // The adapter receives this already-sorted list together with the click handler below and
        // shows the items in that order.
        ArrayList<CarwashItemData> homeItems = new AppItemsOrderManager(getContext()).getHomeScreenSortedItemsList();

        CarwashHomeItemsAdapter.ItemClickListener homeItemClickHandler = new CarwashHomeItemsAdapter.ItemClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to Integer, so every item view the adapter binds must carry an
                // Integer tag, or unboxing throws. A tag that matches no case falls through the
                // switch and does nothing.
                int id = (Integer) v.getTag();
                switch (id) {
                case 900000:
                    // Login gate used by most cases: the stored customer ID must be non-empty and
                    // the verified flag must equal "1". Otherwise only the login prompt appears.
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(getActivity(), Activity_Available_Washes.class);
                        startActivity(intent);
                    }
                    else {
                        custom_alert();
                    }
                    break;
                // Buying washes and buying unlimited plans open without the login gate.
                case 900001:
                    Intent intent_buy = new Intent(getActivity(), ActivityBuyWashes.class);
                    startActivity(intent_buy);
                    break;
                case 900003:
                    Intent intent_unbuy = new Intent(getActivity(), ActivityBuyUnlimited.class);
                    startActivity(intent_unbuy);
                    break;
                case 900004:
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent_mycar = new Intent(getContext(), ActivityMyCars.class);
                        startActivity(intent_mycar);
                    }
                    else {
                        custom_alert();
                    }
                    break;
                case 900010:
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent_send_wash = new Intent(getActivity(), Activity_Send_Washes.class);
                        startActivity(intent_send_wash);
                    }
                    else {
                        custom_alert();
                    }
                    break;
                case 900007:
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent_redeem = new Intent(getActivity(), ActivityRedeemWashes.class);
                        startActivity(intent_redeem);
                    }
                    else {
                        custom_alert();
                    }
                    break;

                case 900009:
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent_Schedule = new Intent(getContext(), Activity_Schedule_Create_NotUsed.class);
                        startActivity(intent_Schedule);
                    }
                    else {
                        custom_alert();
                    }
                    break;
                case 777:
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                        Intent intent_Schedule = new Intent(getContext(), Activity_Live_Camera.class);
                        startActivity(intent_Schedule);
                    }
                    else {
                        custom_alert();
                    }
                    break;
                }
            }
        };

        CarwashHomeItemsAdapter adapter = new CarwashHomeItemsAdapter(homeItems, homeItemClickHandler);
        carwashHomeItemsRecyclerview.setAdapter(adapter);
        // Integer.valueOf parses the stored text, so "50" gives 50. Text that is not a number,
        // including "", throws NumberFormatException.
        if (!saveData.get_Profile_AppMaxPointsToRedeemFreeWash().equals(null) && saveData.get_Profile_AppMaxPointsToRedeemFreeWash() != null) {
            maxPoints = Integer.valueOf(saveData.get_Profile_AppMaxPointsToRedeemFreeWash());
        }
        else {
            maxPoints = 0;
        }


        if (!saveData.get_Profile_CustomerTotalPoints().equals(null) && saveData.get_Profile_CustomerTotalPoints() != null) {
            totalPoints = Integer.valueOf(saveData.get_Profile_CustomerTotalPoints());
        }
        else {
            totalPoints = 0;
        }

        // For example, a max of 50 and a total of 30 gives a difference of 20.
        difference = maxPoints - totalPoints;

        // With a max of 50 and progress of 30, the bar shows 30 of 50 filled. The start label
        // reads "30" and the end label reads "50".
        bar.setMax(maxPoints);

        bar.setProgress(totalPoints);
        maxNr.setText(maxPoints + "");
        minNr.setText(totalPoints + "");
        MobileAppSettingsItemData mobileAppSettingsItemData = saveData.getSavedMobileAppSettings();
        // The cast needs the bar's progress drawable to be a LayerDrawable with at least two
        // layers. Only the layer at index 1 is tinted.
        LayerDrawable progressdrawable = (LayerDrawable) bar.getProgressDrawable();
        Drawable drawable = progressdrawable.getDrawable(1);

        if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getPointProgressBarColor() != null && !mobileAppSettingsItemData.getPointProgressBarColor().isEmpty()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other text.
            drawable.setColorFilter(Color.parseColor(saveData.getSavedMobileAppSettings().getPointProgressBarColor()), PorterDuff.Mode.SRC_IN);
        }
        // The header text appears only when the settings supply a loyalty text. If the settings
        // are missing, the header is removed from the layout.
        if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getLoyaltyPointText() != null) {
            headerMessage.setVisibility(View.VISIBLE);
            headerMessage.setText(mobileAppSettingsItemData.getLoyaltyPointText());
        }
        else {
            headerMessage.setVisibility(View.GONE);
        }

        // The bar is hidden only when the setting equals "0", ignoring case. If the settings are
        // missing, the bar stays visible.
        if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getShowPointBarOnMobileApp().equalsIgnoreCase("0")) {
            layout.setVisibility(View.GONE);
        }
        else {
            layout.setVisibility(View.VISIBLE);
        }

        // When the settings carry a max value, it replaces maxPoints and the end label. The bar
        // keeps the maximum set from the profile value above.
        if (mobileAppSettingsItemData == null || mobileAppSettingsItemData.getAppMaxPointsToRedeemFreeWash() == null) {
        }
        else {
            maxPoints = Integer.parseInt(mobileAppSettingsItemData.getAppMaxPointsToRedeemFreeWash());
            maxNr.setText(maxPoints + "");
        }

        // Tells MainMenu which footer tab is active.
        MainMenu.fragment_selected = "home_selected";
        return view;
    }


    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden whenever the home tab comes back into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
        setTitle();
    }

    /**
     * Returns early unless the action bar already has a custom view. It then replaces that view
     * with the titlehome layout and fills its title_tv with the app name.
     */
    private void setTitle() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null)
            return;
        if (activity.getSupportActionBar() == null)
            return;
        if (activity.getSupportActionBar().getCustomView() == null)
            return;
        //setting toolbar
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setCustomView(R.layout.titlehome);

        ImageView logoImage = activity.getSupportActionBar().getCustomView().findViewById(R.id.logo_imageview);

        //setting title
        TextView titleTextView = activity.getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        if (titleTextView != null)
            titleTextView.setText(getString(R.string.app_name));
    }


    /**
     * Shows a login or sign-up notice. The positive button's listener does nothing beyond the
     * dialog's own dismiss.
     */
    public void custom_alert() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Info");
        // The button label is built from HTML so the "Ok" text renders in black.
        builder.setMessage("Please login or sign up to use this feature").setPositiveButton(Html.fromHtml("<font color='black'>Ok</font>"), dialogClickListener).show();
    }
}
