/*
 * Checks the History tab: the first past wash's fields, the invoice dialog that opens when the
 * wash is tapped, and the empty state for a customer with no washes. historyTab() opens the home
 * screen, selects the tab and settles, so the list has loaded before any row is read. The second
 * half of the first test switches tabs while an invoice request is pending. It expects no new
 * dialog once the reply arrives.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8: the History tab lists the past washes, and a wash shows its invoice lines.
 */
public class FragmentHistoryTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private MainMenu historyTab() {
        MainMenu menu = home();
        menu.findViewById(R.id.navigation_history).performClick();
        settle();
        return menu;
    }

    @Test
    public void historyListsAWashAndItsInvoiceLines() {
        signIn();
        MainMenu menu = historyTab();
        // fragment_selected is a static field on MainMenu that records the chosen tab as a string.
        assertEquals("history_selected", MainMenu.fragment_selected);
        View wash = ((RecyclerView) menu.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Deluxe Wash", text(wash, R.id.txt_history_service));
        assertEquals("11/28/2026", text(wash, R.id.txt_history_date));
        assertEquals("Civic Honda ABC1234", text(wash, R.id.txt_history_vehicle));
        assertEquals("Richmond - Broad Street", text(wash, R.id.txt_history_location));
        // The total $23.32 is the sum of the invoice lines below: 18.00 + 4.00 + 1.32.
        assertEquals("$23.32", text(wash, R.id.txt_history_total));

        wash.performClick();
        settle();
        AlertDialog invoice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each invoice line reads "name: quantity x price = amount", with newlines between lines
        // and the tax as its own line.
        assertEquals("Deluxe Wash: 1 x $18.00 = $18.00\nTire Shine: 1 x $4.00 = $4.00\nTax: 1 x $1.32 = $1.32",
                ((TextView) invoice.findViewById(android.R.id.message)).getText().toString());
        invoice.dismiss();

        // Another tab replaces the history before the invoice comes: the late answer is dropped.
        wash.performClick();
        menu.findViewById(R.id.navigation_appointment).performClick();
        // Running the pending transaction swaps in the appointments fragment before settle() lets
        // the invoice reply through, so the reply arrives after the history fragment is gone.
        menu.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertEquals(Fragment_Appointments.class, menu.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // The latest dialog is still the first invoice, so the late reply opened none.
        assertEquals(invoice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPastWashesShowTheEmptyState() {
        signIn();
        // Replaces the saved customer id with 1002, which has no past washes, before the tab
        // loads.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentCustomerID("1002");
        Activity menu = historyTab();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linear_empty).getVisibility());
        assertEquals("No washes yet.", text(menu.findViewById(R.id.linear_empty), R.id.empty_text));
    }
}
