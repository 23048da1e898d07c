/*
 * Drives MainMenu_Public, the home a guest sees, under Robolectric against the test service. It
 * checks the colours and item lists the screen builds from the saved mobile app settings, and the
 * login prompt that guards some drawer items. It also checks the tab kept across pause and resume,
 * the screen's behaviour when the service answers with errors, and what it prints while loading a
 * profile. Lists are read only after each RecyclerView is laid out at a fixed large size, because
 * a list that was never measured has no child rows. launchWithSettings fetches the real settings,
 * edits them and saves them before a launch, so a test can switch single item flags.
 */
package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.intro.SplashScreenEnterNumber;
import carwash.sd.com.washifywash.fragment.footermenu.FragmentHome;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The guest home (job J2).
 */
public class MainMenuPublicTest extends AppTest {

    @Test
    public void guestHomeAppliesTheSettingsAndGatesItsItems() {
        launch(MainMenu_Public.class);
        // the first settings saved, it opens again in their colours
        MainMenu_Public home = next(MainMenu_Public.class);
        BottomNavigationView tabs = home.findViewById(R.id.navigation);
        // The tabs' selected-state tint must equal the settings' colour; 0 is only the fallback
        // getColorForState returns when no state matches.
        assertEquals(Color.parseColor("#1565C0"),
                tabs.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        // assertEquals on lists compares position by position, so the order here is the order of
        // the rows from the top.
        assertEquals(Arrays.asList("Buy Washes", "Unlimited Washes", "Available Washes", "My Vehicles", "Redeem Washes", "Schedule"),
                texts(home.findViewById(R.id.carwash_items_rv)));
        assertEquals(Arrays.asList("Send a Wash", "Payment Settings", "Profile Settings", "Feedback", "Referral Rewards"),
                texts(home.findViewById(R.id.carwash_nav_drawer_rv)));

        // A guest tapping a drawer item that needs an account gets the login prompt dialog instead
        // of the screen, while Buy Washes, below, starts its activity.
        row(home.findViewById(R.id.carwash_nav_drawer_rv), "Payment Settings").performClick();
        assertEquals("Please login or sign up to use this feature",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        row(home.findViewById(R.id.carwash_items_rv), "Buy Washes").performClick();
        assertEquals(ActivityBuyWashes.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // No dialog is answered before next expects the number entry screen, so sign-out here goes
        // straight there.
        home.findViewById(R.id.signout).performClick();
        next(SplashScreenEnterNumber.class);
    }

    @Test
    public void guestHomeComesBackToTheTabLastShown() {
        launch(MainMenu_Public.class);
        // Built separately so the test can drive pause and resume on it; launch and settle have
        // already run before it.
        ActivityController<MainMenu_Public> controller = Robolectric.buildActivity(MainMenu_Public.class).setup();
        settle();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_offers);
        settle();
        // After pause and resume the content must still be Fragment_Offers rather than falling
        // back to the home tab.
        controller.pause().resume();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof Fragment_Offers);
    }

    @Test
    public void guestHomeOpensWhenTheServiceAnswersWithAnError() {
        // Pointing the client at a path under the service that does not exist makes its calls
        // answer with an error status instead of failing to connect.
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        MainMenu_Public home = launch(MainMenu_Public.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentHome);
        // A failed settings call must not send the guest to any other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // its sign-out dialog
        home.show_alert();
        // The sign-out request meets the same failing service, and its failure surfaces as this
        // two-line toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle();
        assertEquals("Oops\nAn error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileOfACustomerNotYetVerifiedIsNotWrittenToTheLog() {
        signIn();
        // Marks the signed-in customer as not verified, the case this test is about.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentisVerified("0");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Captures everything printed during the launch; autoflush makes each println reach the
        // buffer at once.
        System.setOut(new PrintStream(log, true));
        try {
            launch(MainMenu_Public.class);
        } finally {
            // Restored in finally, so a launch that throws does not leave later tests printing
            // into this buffer.
            System.setOut(out);
        }
        // The profile must still be loaded and saved, so the clean log is not just a launch that
        // never fetched it.
        assertEquals("alex.morgan@example.com", new SaveData(RuntimeEnvironment.getApplication()).get_Profile_EmailID());
        assertFalse(log.toString().contains("alex.morgan@example.com"));
    }

    @Test
    public void menusFollowTheSavedItemFlags() throws Exception {
        // Removing LeftPaneIconBuyWashes and setting IconScheduleDetail to "0" must drop Schedule
        // from the home list while Feedback stays in the drawer.
        MainMenu_Public home = launchWithSettings(s -> {
            s.remove("LeftPaneIconBuyWashes");
            s.addProperty("IconScheduleDetail", "0");
        });
        assertTrue(texts(home.findViewById(R.id.carwash_nav_drawer_rv)).contains("Feedback"));
        assertFalse(texts(home.findViewById(R.id.carwash_items_rv)).contains("Schedule"));
        // Removing IconFeedback alone is enough to drop Feedback from the drawer.
        home = launchWithSettings(s -> s.remove("IconFeedback"));
        assertFalse(texts(home.findViewById(R.id.carwash_nav_drawer_rv)).contains("Feedback"));
    }

    /** The guest home started with the car wash's settings, changed, saved as from an earlier start. */
    private MainMenu_Public launchWithSettings(Consumer<JsonObject> change) throws Exception {
        // Takes the first entry of Data from the service's settings answer for company 1 and
        // server 1, so the edits start from the real payload.
        JsonObject settings = call("WashifyGetMobileAppSettings", "{CompanyID:'1',ServerID:'1'}")
                .getAsJsonArray("Data").get(0).getAsJsonObject();
        change.accept(settings);
        // Gson maps the edited JSON onto the model by field name, so a removed key leaves its
        // field unset in what is saved.
        new SaveData(RuntimeEnvironment.getApplication()).saveMobileAppSettingsItemData(
                new Gson().fromJson(settings, MobileAppSettingsItemData.class));
        return launch(MainMenu_Public.class);
    }

    /**
     * Returns the item_text labels in layout order; only rows that have been laid out are
     * children, hence layOut first.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out tall enough for every item to have its row. */
    private static void layOut(RecyclerView list) {
        // EXACTLY forces 1000 by 5000 pixels whatever the screen, so rows below the device's
        // height still get views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
    }
}
