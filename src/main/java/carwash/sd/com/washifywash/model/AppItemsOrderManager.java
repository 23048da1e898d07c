/*
 * Turns the saved mobile app settings into two ordered menus of CarwashItemData, one for the home
 * screen and one for the navigation drawer. The constructor loads the settings, the item name
 * array and the item icon array, then calls setupItems. setupItems checks eleven features in a
 * fixed order and puts each into one list, the other, or neither. Each item takes its name and
 * icon from the same index in both arrays and its sort position from that feature's order number.
 * The two getters sort their list by that position before handing it out.
 */
package carwash.sd.com.washifywash.model;

import android.content.Context;
import android.content.res.TypedArray;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;

public class AppItemsOrderManager {
    /**
     * Base for item IDs. The feature at array index i gets ID_PREFIX + i, so IDs run from 900000
     * for index 0 up to 900010 for index 10.
     */
    public static final int ID_PREFIX = 900000;

    /**
     * Read once in the constructor. setupItems does not reload it, so settings saved later need a
     * new instance.
     */
    private MobileAppSettingsItemData savedMobileAppSettings;

    /**
     * Parallel to itemsIcons, and both are indexed 0 to 10 by feature. getResourceId(i, -1)
     * returns -1 when slot i holds no resource.
     */
    private String [] itemsNames;
    private TypedArray itemsIcons ;
    private ArrayList<CarwashItemData> navDrawerScreenItems;
    ArrayList<CarwashItemData> homeScreenItems;
    private Context context;


    /**
     * The SaveData and the resource arrays are read before setupItems runs, because setupItems
     * reads all three.
     */
    public AppItemsOrderManager(Context context){
        SaveData saveData = new SaveData(context);
        this.context = context;

        savedMobileAppSettings = saveData.getSavedMobileAppSettings();
        itemsNames = context.getResources().getStringArray(R.array.carwash_items_name);
        itemsIcons = context.getResources().obtainTypedArray(R.array.carwash_items_icons);

        setupItems();
    }


    /**
     * Rebuilds both lists from scratch, so calling it again does not duplicate items. If there are
     * no saved settings or an array is missing, both lists stay empty. Flags and order numbers are
     * strings passed to Integer.parseInt, which throws NumberFormatException on null or non-digit
     * text. Because && short-circuits, the later fields in a check are parsed only after the
     * earlier tests pass.
     */
    public  void setupItems(){
        navDrawerScreenItems = new ArrayList<>();
        homeScreenItems= new ArrayList<>();

        if (savedMobileAppSettings != null) {
            if (itemsNames != null && itemsIcons != null) {

                // A feature whose LeftPane flag and Icon flag are both 1 goes to the home list. If
                // the LeftPane flag is present but not 1 and the Icon flag is 1, it goes to the
                // drawer. Example: LeftPane "0", Icon "1" and order "4" give a drawer item with ID
                // 900000 at position 4.
                if (savedMobileAppSettings.getLeftPaneIconAvailableWashes() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconAvailableWashes()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconAvailableWashes()) == 1
                        && savedMobileAppSettings.getIconAvailableWashesOrderNumber() != null) {

                    // The position is the parsed order number. Two features with the same number
                    // keep their add order after sorting.
                    homeScreenItems.add(new CarwashItemData(ID_PREFIX, itemsNames[0], itemsIcons.getResourceId(0, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconAvailableWashesOrderNumber())));

                } else if (savedMobileAppSettings.getLeftPaneIconAvailableWashes() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconAvailableWashes()) == 1
                        && savedMobileAppSettings.getIconAvailableWashesOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX, itemsNames[0], itemsIcons.getResourceId(0, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconAvailableWashesOrderNumber())));
                }

                // Buy washes has no drawer branch, and neither do manage unlimited and manage
                // vehicle below. Unless both flags are 1, it is left out of both lists.
                if (savedMobileAppSettings.getLeftPaneIconBuyWashes() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconBuyWashes()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconBuyWashes()) == 1
                        && savedMobileAppSettings.getIconBuyWashesOrderNumber() != null) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +1, itemsNames[1], itemsIcons.getResourceId(1, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconBuyWashesOrderNumber())));
                }


                // Feedback only ever goes to the drawer.
                if (savedMobileAppSettings.getIconFeedback() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconFeedback()) == 1
                        && savedMobileAppSettings.getIconFeedbackOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +2, itemsNames[2], itemsIcons.getResourceId(2, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconFeedbackOrderNumber())));
                }

                if (savedMobileAppSettings.getLeftPaneIconManageUnlimited() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconManageUnlimited()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconManageUnlimited()) == 1
                        && savedMobileAppSettings.getIconManageUnlimitedOrderNumber() != null) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +3, itemsNames[3], itemsIcons.getResourceId(3, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconManageUnlimitedOrderNumber())));
                }


                if (savedMobileAppSettings.getLeftPaneIconManageVehicle() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconManageVehicle()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconManageVehicle()) == 1
                        && savedMobileAppSettings.getIconManageVehicleOrderNumber() != null) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +4, itemsNames[4], itemsIcons.getResourceId(4, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconManageVehicleOrderNumber())));
                }


                // Payment settings and profile settings have only a drawer branch, as do feedback
                // and referral rewards. Each depends on its Icon flag and order number alone.
                if (savedMobileAppSettings.getIconPaymentSettings() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconPaymentSettings()) == 1
                        && savedMobileAppSettings.getIconPaymentSettingsOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +5, itemsNames[5], itemsIcons.getResourceId(5, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconPaymentSettingsOrderNumber())));
                }

                if (savedMobileAppSettings.getIconProfileSettings() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconProfileSettings()) == 1
                        && savedMobileAppSettings.getIconProfileSettingsOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +6, itemsNames[6], itemsIcons.getResourceId(6, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconProfileSettingsOrderNumber())));
                }

                // The drawer branch here checks only the Icon flag. So a null LeftPane flag with
                // Icon "1" still gives a drawer item, unlike the available washes check.
                if (savedMobileAppSettings.getLeftPaneIconReedemWash() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconReedemWash()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconReedemWash()) == 1
                        && savedMobileAppSettings.getIconReedemWashOrderNumber() != null) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +7, itemsNames[7], itemsIcons.getResourceId(7, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconReedemWashOrderNumber())));
                }else if (savedMobileAppSettings.getIconReedemWash() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconReedemWash()) == 1
                        && savedMobileAppSettings.getIconReedemWashOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +7, itemsNames[7], itemsIcons.getResourceId(7, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconReedemWashOrderNumber())));
                }


                if (savedMobileAppSettings.getIconReferralRewards() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconReferralRewards()) == 1
                        && savedMobileAppSettings.getIconPaymentReferralRewardsOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +8, itemsNames[8], itemsIcons.getResourceId(8, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconPaymentReferralRewardsOrderNumber())));
                }

                // The entry also requires AppAllowShowScheduleDetail to be "1". It has no drawer
                // branch.
                if (savedMobileAppSettings.getLeftPaneIconScheduleDetail() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconScheduleDetail()) == 1
                        && savedMobileAppSettings.getIconScheduleDetail() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconScheduleDetail()) == 1
                        && savedMobileAppSettings.getIconScheduleDetailOrderNumber() != null
                        && savedMobileAppSettings.getAppAllowShowScheduleDetail() != null
                        && savedMobileAppSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("1")) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +9, itemsNames[9], itemsIcons.getResourceId(9, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconScheduleDetailOrderNumber())));
                }

                // Same placement rule as redeem wash, applied to index 10.
                if (savedMobileAppSettings.getLeftPaneIconSendWash() != null
                        && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconSendWash()) == 1
                        && Integer.parseInt(savedMobileAppSettings.getIconSendWash()) == 1
                        && savedMobileAppSettings.getIconSendWashOrderNumber() != null) {

                    homeScreenItems.add(new CarwashItemData(ID_PREFIX +10, itemsNames[10], itemsIcons.getResourceId(10, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconSendWashOrderNumber())));
                }else if (savedMobileAppSettings.getIconSendWash() != null
                        && Integer.parseInt(savedMobileAppSettings.getIconSendWash()) == 1
                        && savedMobileAppSettings.getIconSendWashOrderNumber() != null) {

                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX +10, itemsNames[10], itemsIcons.getResourceId(10, -1),
                            Integer.parseInt(savedMobileAppSettings.getIconSendWashOrderNumber())));
                }
            }
        }
    }


    /**
     * Sorts the field in place by ascending position and returns that same list, so changes the
     * caller makes to it also change this object. Collections.sort is stable, so positions 3, 1, 3
     * come out as 1, 3, 3, with the two 3s still in the order setupItems added them.
     */
    public ArrayList<CarwashItemData> getHomeScreenSortedItemsList(){
        Collections.sort(homeScreenItems);
        return homeScreenItems;
    }

    /**
     * Same in-place sort for the drawer list. A later setupItems call assigns a new list to the
     * field and leaves a previously returned list untouched.
     */
    public ArrayList<CarwashItemData> getSideMenuSortedItemsList(){
        Collections.sort(navDrawerScreenItems);
        return navDrawerScreenItems;
    }
}
