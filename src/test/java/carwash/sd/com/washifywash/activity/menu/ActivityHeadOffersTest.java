/*
 * Tests the offers screen against the test service. Each test signs in, may change the saved
 * company or stop the service, launches Activity_Head_Offers and then checks its list count, its
 * empty-state view, a row's title colour, or the progress view and toast.
 */
package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J7: the offers screen of the push dialog: no offers (its list is checked in the push test), an
 * offer becoming seen, an unreachable service.
 */
public class ActivityHeadOffersTest extends AppTest {

    @Test
    public void noOffersShowTheEmptyState() {
        // the seed's car wash 2 has no offers; its customer 2001 is signed in there
        signIn();
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID("2");
        saveData.SavePermanentCustomerID("2001");
        Activity_Head_Offers offers = launch(Activity_Head_Offers.class);
        assertEquals(0, ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.no_available).getVisibility());
    }

    @Test
    public void anOfferOpenedAfterTheScreenCameBackBecomesSeenInTheList() {
        signIn();
        // A controller is used so the screen can be paused and resumed before the offer is tapped.
        ActivityController<Activity_Head_Offers> controller = Robolectric.buildActivity(Activity_Head_Offers.class).setup();
        settle();
        controller.pause().resume();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        row(list, "Five Dollars Off").findViewById(R.id.card_offer).performClick();
        settle();
        // The row is looked up again after the tap, so the colour is read from the row as shown
        // once the list has updated.
        TextView name = row(list, "Five Dollars Off").findViewById(R.id.txt_promotional_name);
        // A gray title marks the offer as seen.
        assertEquals(Color.GRAY, name.getCurrentTextColor());
    }

    @Test
    public void unreachableServiceStopsTheSpinnerAndSaysSo() {
        signIn();
        service.stop();
        Activity_Head_Offers offers = launch(Activity_Head_Offers.class);
        assertEquals(View.GONE, offers.findViewById(R.id.progress_view).getVisibility());
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }
}
