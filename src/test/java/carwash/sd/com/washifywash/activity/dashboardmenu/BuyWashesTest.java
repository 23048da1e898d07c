/*
 * Exercises buying from the wash lists. The cases are an auto-renewing washbook bought through its
 * terms dialog, a refused charge, and a guest or a customer without a card being turned away. It
 * also checks how many items each home entry's list shows. The refusal test sets no billing
 * callback and expects the charge declined. Tests that need a charge to go through install one
 * that returns true. The buy() helper reads the confirmation's Pay line before confirming, then
 * settles.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J11: buying washes and washbooks. */
public class BuyWashesTest extends AppTest {

    /**
     * Callers sign in first; the card clicked here belongs to the signed-in MainMenu home screen.
     */
    private ActivityBuyWashes openWashbooks() {
        home(MainMenu.class).findViewById(R.id.Buywashbooks_CardView).performClick();
        return next(ActivityBuyWashes.class);
    }

    /** Buys a washbook and confirms it; returns the confirmation dialog's Pay line. */
    private String buy(ActivityBuyWashes screen, String washbook) {
        // The row is found by its text, and the dialog read next is whichever was shown last, so
        // Buy now must open the confirmation with no other dialog in between.
        row(screen.findViewById(R.id.recycler_view), washbook).findViewById(R.id.buy_now).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String pay = ((TextView) confirm.findViewById(R.id.pay)).getText().toString();
        // The Pay text is read before Yes is clicked, because the click and the settle after it
        // can close the dialog.
        confirm.findViewById(R.id.yes).performClick();
        settle();
        return pay;
    }

    /** An auto-renewing washbook shows its terms, and is bought from them. */
    @Test
    public void boughtWashbookIsAmongTheAvailableWashes() {
        signIn();
        // Every charge is accepted, whatever the customer, description or amount, so the purchase
        // goes through.
        service.setBilling((customer, description, amount) -> true);
        ActivityBuyWashes screen = openWashbooks();

        // An auto-renewing washbook opens a terms dialog with its own Buy button rather than the
        // Yes confirmation, so buy() is not used here.
        row(screen.findViewById(R.id.recycler_view), "10 Deluxe Washes").findViewById(R.id.buy_now).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("The book renews at the same price when its last wash is used. Switch auto-renew off at any time.",
                ((TextView) terms.findViewById(R.id.terms_conditions_tv)).getText().toString());
        terms.findViewById(R.id.buy).performClick();
        settle();

        MainMenu home = next(MainMenu.class);
        row(home.findViewById(R.id.carwash_items_rv), "Available Washes").performClick();
        Activity_Available_Washes available = next(Activity_Available_Washes.class);
        // The count is the full ten because no wash has been used since the purchase.
        assertEquals("Remaining Washes: 10", ((TextView) row(available.findViewById(R.id.recycler_view), "10 Deluxe Washes")
                .findViewById(R.id.remainingwash)).getText().toString());
    }

    @Test
    public void refusedChargeShowsTheServiceMessageAndStays() {
        signIn();
        ActivityBuyWashes screen = openWashbooks();

        // No billing callback is set in this test, so the charge is expected to be refused after
        // the Pay line has been read.
        assertEquals("Pay: $42.40", buy(screen, "5 Basic Washes"));

        assertEquals("Credit card payment was not accepted", dialogMessage());
        // next() with no class is expected to be null, meaning the refused charge opened no other
        // screen.
        assertNull(next());
    }

    @Test
    public void guestMustSignInAndCustomerWithoutCardGoesToPaymentSettings() {
        row(home(MainMenu_Public.class).findViewById(R.id.carwash_items_rv), "Buy Washes").performClick();
        ActivityBuyWashes guest = next(ActivityBuyWashes.class);
        // As a guest, Buy now must raise the sign-in prompt instead of any purchase dialog.
        row(guest.findViewById(R.id.recycler_view), "Single Basic Wash").findViewById(R.id.buy_now).performClick();
        assertEquals("Please login or sign up to use this feature",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // customer 1002 has no card: the profile that the home screen loads says so
        signIn();
        // The stored customer is switched after signIn() and before the washbooks screen opens, so
        // the profile loaded is the card-less customer's.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentCustomerID("1002");
        ActivityBuyWashes screen = openWashbooks();
        row(screen.findViewById(R.id.recycler_view), "5 Basic Washes").findViewById(R.id.buy_now).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have not defined a payment method", shadowOf(warning).getMessage().toString());
        // The warning's negative button leads on, and payment settings is expected as the next
        // screen.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        next(Activity_Payment_Setting.class);
    }

    @Test
    public void listsAreFilteredByKind() {
        signIn();
        MainMenu home = home(MainMenu.class);
        home.findViewById(R.id.BuySingleWashes_CardView).performClick();
        RecyclerView singles = next(ActivityBuyWashes.class).findViewById(R.id.recycler_view);
        // The single-washes card shows 2 items, while the Buy Washes entry below shows all 4, so
        // the card's list is filtered.
        assertEquals(2, singles.getAdapter().getItemCount());
        row(singles, "Single Deluxe Wash");

        row(home.findViewById(R.id.carwash_items_rv), "Buy Washes").performClick();
        ActivityBuyWashes all = next(ActivityBuyWashes.class);
        assertEquals(4, ((RecyclerView) all.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        all.findViewById(R.id.faq_button).performClick();
        next(ActivityFaq.class);

        // Launched directly, the washbooks screen lists just the two washbooks.
        RecyclerView books = launch(ActivityBuyWashbooks.class).findViewById(R.id.recycler_view);
        assertEquals(2, books.getAdapter().getItemCount());
        row(books, "5 Basic Washes");
        row(books, "10 Deluxe Washes");
    }
}
