/*
 * Drives Activity_Available_Washes, opened from the signed-in home's list. It checks a washbook
 * row's remaining count and auto-renew switch, and that the switch's state survives a fresh
 * launch. Tapping the row opens redemption, and the FAQ button opens its screen. Two empty cases
 * are covered: a customer with no washbooks and a stopped service. washbook finds the row by its
 * label, so each check reads the same washbook.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemFaq;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityRedeemWashes;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13: the customer's available washes. */
public class AvailableWashesTest extends AppTest {

    private Activity_Available_Washes open() {
        row(home(MainMenu.class).findViewById(R.id.carwash_items_rv), "Available Washes").performClick();
        return next(Activity_Available_Washes.class);
    }

    private static View washbook(Activity_Available_Washes screen) {
        return row(screen.findViewById(R.id.recycler_view), "5 Basic Washes");
    }

    @Test
    public void listsWashbooksSwitchesAutoRenewAndRedeems() {
        signIn();
        Activity_Available_Washes screen = open();
        View row = washbook(screen);
        assertEquals("Remaining Washes: 3", ((TextView) row.findViewById(R.id.remainingwash)).getText().toString());
        CompoundButton autoRenew = row.findViewById(R.id.auto_renew);
        assertFalse(autoRenew.isChecked());

        autoRenew.performClick();
        settle();
        // A new launch loads the list again, so a checked switch there shows the change outlived
        // the first screen.
        assertTrue(((CompoundButton) washbook(launch(Activity_Available_Washes.class)).findViewById(R.id.auto_renew)).isChecked());

        row.findViewById(R.id.root_layout).performClick();
        next(ActivityRedeemWashes.class);
        screen.findViewById(R.id.redeem_faq_button).performClick();
        next(ActivityRedeemFaq.class);
    }

    @Test
    public void customerWithoutWashbooksIsToldToBuyOne() {
        signIn();
        // Customer 1002 replaces the signed-in ID; the dialog, the shown no-items view and an
        // adapter count of 0 all expect no washbooks for this customer.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentCustomerID("1002");
        Activity_Available_Washes screen = open();

        assertEquals("Please Purchase a Wash First", dialogMessage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_no_items).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void unreachableServiceEndsTheLoadingWithAnError() {
        signIn();
        // Stopping the service makes the request fail to connect rather than return an error
        // reply; the progress bar must still end hidden.
        service.stop();
        Activity_Available_Washes screen = launch(Activity_Available_Washes.class);

        assertEquals("An error occurred", dialogMessage());
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
    }
}
