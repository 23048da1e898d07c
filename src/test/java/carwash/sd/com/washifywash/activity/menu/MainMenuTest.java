/*
 * Drives MainMenu, the signed-in customer's home, under Robolectric. It checks the profile values
 * shown, the badge on the offers tab, and that every home row, drawer row and card button starts
 * its own registered activity. It also covers each footer tab swapping in its fragment, sign-out
 * through the confirmation dialog, and the double Back that exits. Taps go through tapRow, which
 * finds a row by its label, and each is checked by assertOpens, which takes the next started
 * intent off Robolectric's queue. Because each check consumes one intent, every tap is checked
 * before the next one, keeping taps and intents paired.
 */
package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import berlin.volders.badger.Badger;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.Activity_Map;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityMyCars;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityPrivacyPolicy;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Create_NotUsed;
import carwash.sd.com.washifywash.activity.intro.SplashScreenEnterNumber;
import carwash.sd.com.washifywash.activity.profile.Activity_Edit_Profile;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.fragment.footermenu.FragmentHistory;
import carwash.sd.com.washifywash.fragment.footermenu.FragmentHome;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6: the signed-in home fills from the profile, each item opens its screen, the footer tabs, sign
 * out and Back.
 */
public class MainMenuTest extends AppTest {

    /**
     * Reads a TextView's current text by id; a view of any other type fails with
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of the home or side-menu list that shows this label. */
    private static void tapRow(Activity screen, int list, String label) {
        // Only rows already laid out are children, so the screen must be tall enough for the row
        // with this label to exist.
        RecyclerView rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.item_text)).getText().toString().equals(label)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no laid-out row shows the label, so a missing or off-screen row fails
        // the test instead of being skipped.
        throw new AssertionError("no row " + label);
    }

    /** The screen the app asked for is the expected one and is registered, so the system opens it. */
    private static void assertOpens(Class<? extends Activity> screen) {
        // Taking the intent removes it from the queue, so the next call sees the one after it;
        // null means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity gives null for an activity the manifest does not declare, and starting
        // such an explicit intent on a device throws ActivityNotFoundException.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    }

    @Test
    @Config(qualifiers = "h1600dp") // tall enough to lay out every row of both lists
    @SuppressWarnings("unchecked")
    public void homeShowsTheProfileAndOpensEveryItemAndTab() {
        signIn();
        MainMenu menu = home();
        assertEquals("Alex Morgan", text(menu, R.id.Name_Surname_sidebar));
        assertEquals("alex.morgan@example.com", text(menu, R.id.email_menu));
        // Both ends of the progress bar come from the signed-in profile: 40 at the start, 100 at
        // the end.
        assertEquals("40", text(menu, R.id.progressivbarStart_tv));
        assertEquals("100", text(menu, R.id.progressivbarEnd_tv));
        BottomNavigationView navigation = menu.findViewById(R.id.navigation);
        // offer 602 is not seen yet
        assertEquals(1, Badger.sett(navigation.getMenu().findItem(R.id.navigation_offers), null).getCount());

        // Each pair is a label and the activity it must start; the unchecked cast below holds
        // because every second element is an Activity class.
        Object[][] homeRows = {{"Buy Washes", ActivityBuyWashes.class}, {"Unlimited Washes", ActivityBuyUnlimited.class},
                {"Available Washes", Activity_Available_Washes.class}, {"My Vehicles", ActivityMyCars.class},
                {"Redeem Washes", ActivityRedeemWashes.class}, {"Schedule", Activity_Schedule_Create_NotUsed.class}};
        for (Object[] row : homeRows) {
            tapRow(menu, R.id.carwash_items_rv, (String) row[0]);
            assertOpens((Class<? extends Activity>) row[1]);
        }
        Object[][] sideRows = {{"Send a Wash", Activity_Send_Washes.class}, {"Payment Settings", Activity_Payment_Setting.class},
                {"Profile Settings", Activity_Edit_Profile.class}, {"Feedback", Activity_Send_Feedback.class},
                {"Referral Rewards", Activity_Referreal_Rewards.class}};
        for (Object[] row : sideRows) {
            tapRow(menu, R.id.carwash_nav_drawer_rv, (String) row[0]);
            assertOpens((Class<? extends Activity>) row[1]);
        }
        // Buttons on the home fragment itself, found by id; two different card views both lead to
        // ActivityBuyWashes.
        Object[][] buttons = {{R.id.BuySingleWashes_CardView, ActivityBuyWashes.class}, {R.id.Buywashbooks_CardView, ActivityBuyWashes.class},
                {R.id.Promotions_CardView, ActivityBuyUnlimited.class}, {R.id.locations_cardview, Activity_Map.class},
                {R.id.terms_conditions_btn, ActivityTermsConditions.class}, {R.id.privacy_policy_btn, ActivityPrivacyPolicy.class}};
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            assertOpens((Class<? extends Activity>) button[1]);
        }

        // Home comes last, so returning to it after the other three tabs must also replace the
        // fragment shown.
        Object[][] tabs = {{R.id.navigation_history, FragmentHistory.class}, {R.id.navigation_appointment, Fragment_Appointments.class},
                {R.id.navigation_offers, Fragment_Offers.class}, {R.id.navigation_home, FragmentHome.class}};
        for (Object[] tab : tabs) {
            menu.findViewById((Integer) tab[0]).performClick();
            // settle runs before the container is read, so the tab's fragment transaction has been
            // carried out.
            settle();
            assertEquals(tab[1], menu.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
    }

    @Test
    public void homeOpensWhenTheServiceAnswersWithAnError() {
        signIn();
        // Set after signIn, so only the home's own calls reach the path that answers with errors.
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        MainMenu menu = launch(MainMenu.class);
        assertEquals(FragmentHome.class, menu.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // An error reply must not send the signed-in customer away from the home screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signOutClearsTheSavedCustomer() {
        signIn();
        MainMenu menu = home();
        menu.findViewById(R.id.signout).performClick();
        // Unlike the guest home, sign-out here waits for the dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle();
        assertOpens(SplashScreenEnterNumber.class);
        // "0" is what the saved customer ID holds once sign-out has cleared it.
        assertEquals("0", new SaveData(menu).getPermanentCustomerID());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        signIn();
        MainMenu menu = home();
        // The first Back only warns with a toast and leaves the screen open; a second Back right
        // after finishes it.
        menu.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
