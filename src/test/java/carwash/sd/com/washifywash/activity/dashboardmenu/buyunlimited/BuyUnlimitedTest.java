/*
 * Drives the unlimited-plan purchase flow through the app's own screens: from a home menu row to
 * the plan list, then a plan's detail with its car spinner and confirmation dialog, then the
 * thank-you screens. Helpers click rows found by their visible text and read text views, and
 * clicks that start work are followed by settle() before results are checked. The tests share the
 * service stub inherited from AppTest, whose billing answer decides whether a charge goes through.
 * Thank-you screens are rebuilt as on a rotation, so their text must survive recreation.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityFaq;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityTermsConditions;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Manage_Unlimited_Buy;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Buy;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J12: buying an unlimited plan. */
public class BuyUnlimitedTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The home class decides whether the menu is the signed-in one or the guest one; the menu row
     * is found by its visible label.
     */
    private ActivityBuyUnlimited plans(Class<? extends Activity> home) {
        row(home(home).findViewById(R.id.carwash_items_rv), "Unlimited Washes").performClick();
        return next(ActivityBuyUnlimited.class);
    }

    private static void buy(Activity list, String plan) {
        // Clicks the Buy Now button inside the plan row found by the plan's name.
        row(list.findViewById(R.id.recycler_view), plan).findViewById(R.id.buy_now).performClick();
    }

    /** Chooses the car at a position of the detail's list and buys; returns the confirmation's price line. */
    private String buyFor(Activity_Buy_Unlimited_Detail detail, int car) {
        ((Spinner) detail.findViewById(R.id.spinner_vehicle)).setSelection(car);
        // Settling lets the spinner's selection reach the detail before the purchase button is
        // pressed.
        settle();
        detail.findViewById(R.id.buy_unlimited).performClick();
        // The confirmation is taken as whichever dialog opened last, so it must be the one the
        // purchase click showed; its price is read before Yes dismisses it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        String price = ((TextView) confirm.findViewById(R.id.price)).getText().toString();
        confirm.findViewById(R.id.yes).performClick();
        settle();
        return price;
    }

    /** The next screen the app opened, started and then recreated as on a rotation. */
    private <T extends Activity> T recreated(Class<T> screen) {
        // Takes the intent of the next activity the app started, checks it names the expected
        // class, and starts that class afresh with the same intent; setup() brings it to the
        // resumed state and recreate() destroys and rebuilds it, so assertions see only what the
        // screen restores or rebuilds from its intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().recreate().get();
    }

    @Test
    public void buysAPlanForACarWithoutOneOnceTheChargeIsPaid() {
        signIn();
        // The billing stub approves every charge, whatever the customer, description or amount.
        service.setBilling((customer, description, amount) -> true);
        ActivityBuyUnlimited list = plans(MainMenu.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two recurring plans are listed at first; the prepaid toggle switches the list to three,
        // and the recurring toggle brings the first list back before a plan is bought.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(list.findViewById(R.id.btn_prepaid).isShown());
        list.findViewById(R.id.btn_prepaid).performClick();
        settle();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        list.findViewById(R.id.btn_recurring).performClick();
        settle();
        buy(list, "Deluxe Unlimited");

        Activity_Buy_Unlimited_Detail detail = next(Activity_Buy_Unlimited_Detail.class);
        assertEquals("Deluxe Unlimited", text(detail, R.id.label2));
        assertEquals("$29.99 / month", text(detail, R.id.priceTv));
        // The total adds the tax to the monthly price: $29.99 + $1.80 = $31.79; the $10.00 shown
        // as discount is not subtracted from it.
        assertEquals("$10.00 $1.80 $31.79", text(detail, R.id.txt_month_discount) + " " + text(detail, R.id.txt_tax)
                + " " + text(detail, R.id.txt_total));
        assertEquals("....1111", text(detail, R.id.cardNumberTextView));
        Spinner cars = detail.findViewById(R.id.spinner_vehicle);
        // The car spinner has two entries, and Buy starts disabled with the spinner as it opens.
        assertEquals(2, cars.getCount());
        assertFalse(detail.findViewById(R.id.buy_unlimited).isEnabled());

        // The confirmation's price line repeats the detail's total.
        assertEquals("Price: $31.79", buyFor(detail, 1));

        Activity_SaveUnlimited_ThankYou_Buy thanks = recreated(Activity_SaveUnlimited_ThankYou_Buy.class);
        // The thank-you line joins the plate and the plan name with a slash.
        assertEquals("XYZ7890 / Deluxe Unlimited", text(thanks, R.id.planname));
        thanks.findViewById(R.id.btn_close).performClick();
        next(MainMenu.class);
        // the car has its plan now, so the detail offers no car any more
        buy(plans(MainMenu.class), "Basic Unlimited");
        detail = next(Activity_Buy_Unlimited_Detail.class);
        // One entry is left where there were two, and the no-vehicles notice becomes visible.
        assertEquals(1, ((Spinner) detail.findViewById(R.id.spinner_vehicle)).getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_vehicles).getVisibility());
    }

    @Test
    public void refusedChargeTellsToCheckTheCard() {
        signIn();
        buy(plans(MainMenu.class), "Basic Unlimited");
        Activity_Buy_Unlimited_Detail detail = next(Activity_Buy_Unlimited_Detail.class);

        // No billing answer is set in this test, and the charge is expected to be refused with a
        // message pointing to the card.
        buyFor(detail, 1);

        assertEquals("Credit card is not valid, please check your payment settings!", dialogMessage());
        // No next screen means no thank-you screen was started after the refusal.
        assertNull(next());
    }

    @Test
    public void carAddedFromTheDetailComesBackChosen() throws IOException {
        signIn();
        buy(plans(MainMenu.class), "Basic Unlimited");
        // The available-washes area of the detail opens the vehicle form.
        next(Activity_Buy_Unlimited_Detail.class).findViewById(R.id.Linear_insideAvailableWashes).performClick();
        Activity_Manage_Unlimited_Buy form = next(Activity_Manage_Unlimited_Buy.class);
        form.findViewById(R.id.card_manually).performClick();
        settle();
        choose(form, R.id.spinnercarYear, "2019");
        choose(form, R.id.spinnercarBrand, "Honda");
        choose(form, R.id.spinnercarModel, "Accord");
        ((TextView) form.findViewById(R.id.edt_plate_number)).setText("NEW123");
        form.findViewById(R.id.btn_change_subscription).performClick();
        settle();
        Activity thanks = recreated(Activity_SaveVehicle_ThankYou_Buy.class);
        assertEquals("NEW123", text(thanks, R.id.platenumber));
        thanks.findViewById(R.id.btn_close).performClick();

        Activity_Buy_Unlimited_Detail detail = next(Activity_Buy_Unlimited_Detail.class);
        // Closing the thank-you screen leads back to a detail with the new car already selected,
        // the Basic plan's $19.99 price and Buy enabled, and the saved car's description is
        // checked through the stub.
        assertTrue(((Spinner) detail.findViewById(R.id.spinner_vehicle)).getSelectedItem().toString().endsWith("NEW123"));
        assertEquals("$19.99 / month", text(detail, R.id.priceTv));
        assertTrue(detail.findViewById(R.id.buy_unlimited).isEnabled());
        assertEquals("2019 Honda Accord", storedCar(CUSTOMER_ID, "NEW123"));
    }

    @Test
    public void detailStartedWithoutAPlanOpens() {
        signIn();
        // Started with no plan in its intent, the detail still opens and shows only the currency
        // sign as its price.
        assertEquals("$", text(launch(Activity_Buy_Unlimited_Detail.class), R.id.priceTv));
    }

    @Test
    public void guestIsAskedToSignInAndDetailWithoutCardOffersToAddOne() {
        // No signIn has run yet, so the guest menu is used and buying only shows the sign-in
        // alert.
        buy(plans(MainMenu_Public.class), "Basic Unlimited");
        assertEquals("Please login or sign up to use this feature",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // signed in, but neither a card nor the profile is saved yet
        signIn();
        buy(launch(ActivityBuyUnlimited.class), "Basic Unlimited");
        Activity_Buy_Unlimited_Detail detail = next(Activity_Buy_Unlimited_Detail.class);
        // The card line is hidden and the button offers to add one; the payment settings screen it
        // opens receives the plan name.
        assertEquals(View.GONE, detail.findViewById(R.id.cardNumberTextView).getVisibility());
        assertEquals("+ Add", text(detail, R.id.addCardBtn));
        detail.findViewById(R.id.addCardBtn).performClick();
        assertEquals("Basic Unlimited", text(next(Activity_Payment_Setting.class), R.id.subscription_name));
    }

    @Test
    public void promotionsTermsAndPrepaidTabs() {
        signIn();
        home(MainMenu.class).findViewById(R.id.Promotions_CardView).performClick();
        ActivityBuyUnlimited promotions = next(ActivityBuyUnlimited.class);
        // Promotions reuse the plan list screen but list only one plan.
        assertEquals(1, ((RecyclerView) promotions.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        row(promotions.findViewById(R.id.recycler_view), "Deluxe Unlimited");
        // The terms link and the FAQ button are clicked on the same promotions screen, each
        // opening its own page.
        promotions.findViewById(R.id.terms_conditions_tv).performClick();
        next(ActivityTermsConditions.class);
        promotions.findViewById(R.id.faq_button).performClick();
        next(ActivityFaq.class);

        ActivityBuyUnlimitedTabs tabs = launch(ActivityBuyUnlimitedTabs.class);
        tabs.findViewById(R.id.btn_prepaid).performClick();
        settle();
        TabLayout titles = tabs.findViewById(R.id.tabLayout);
        // In prepaid mode the tabs screen shows one tab per prepaid plan, three here, each titled
        // by plan name and term.
        assertEquals(3, titles.getTabCount());
        assertEquals("Basic Unlimited - 6 Months", titles.getTabAt(1).getText().toString());
        ViewPager pages = tabs.findViewById(R.id.viewpager);
        // The Buy Now on the pager's first child view opens a detail priced per three months.
        pages.getChildAt(0).findViewById(R.id.buy_now).performClick();
        assertEquals("$54.99 / 3 months", text(next(Activity_Buy_Unlimited_Detail.class), R.id.priceTv));
    }

    /** The empty placeholder follows the list shown: the recurring list, or the prepaid tabs. */
    @Test
    public void tabsShowThePlaceholderOnlyForAnEmptyList() {
        signIn();
        // Plan 31 has no recurring offer but one prepaid, so the placeholder shows for the
        // recurring list and hides for the prepaid tabs; plan 21 is the reverse.
        ActivityBuyUnlimitedTabs tabs = tabs("31");
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txt_empty).getVisibility());
        tabs.findViewById(R.id.btn_prepaid).performClick();
        settle();
        assertEquals(1, ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.GONE, tabs.findViewById(R.id.txt_empty).getVisibility());

        tabs = tabs("21");
        assertEquals(View.GONE, tabs.findViewById(R.id.txt_empty).getVisibility());
        tabs.findViewById(R.id.btn_prepaid).performClick();
        settle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txt_empty).getVisibility());
    }

    /** The tabs screen offering only the plan with the given id. */
    private ActivityBuyUnlimitedTabs tabs(String plan) {
        // The extra is given as a new ArrayList because putStringArrayListExtra takes an
        // ArrayList, while List.of returns an immutable list of another type.
        return launch(ActivityBuyUnlimitedTabs.class, new Intent(RuntimeEnvironment.getApplication(), ActivityBuyUnlimitedTabs.class)
                .putStringArrayListExtra(ActivityBuyUnlimitedTabs.ARG_SERVICE_IDS, new ArrayList<>(List.of(plan))));
    }
}
