package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;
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
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        assertEquals(Color.parseColor("#1565C0"),
                tabs.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(Arrays.asList("Buy Washes", "Unlimited Washes", "Available Washes", "My Vehicles", "Redeem Washes", "Schedule"),
                texts(home.findViewById(R.id.carwash_items_rv)));
        assertEquals(Arrays.asList("Send a Wash", "Payment Settings", "Profile Settings", "Feedback", "Referral Rewards"),
                texts(home.findViewById(R.id.carwash_nav_drawer_rv)));

        row(home.findViewById(R.id.carwash_nav_drawer_rv), "Payment Settings").performClick();
        assertEquals("Please login or sign up to use this feature",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        row(home.findViewById(R.id.carwash_items_rv), "Buy Washes").performClick();
        assertEquals(ActivityBuyWashes.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.signout).performClick();
        next(SplashScreenEnterNumber.class);
    }

    @Test
    public void guestHomeComesBackToTheTabLastShown() {
        launch(MainMenu_Public.class);
        ActivityController<MainMenu_Public> controller = Robolectric.buildActivity(MainMenu_Public.class).setup();
        settle();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_offers);
        settle();
        controller.pause().resume();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof Fragment_Offers);
    }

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
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
    }
}
