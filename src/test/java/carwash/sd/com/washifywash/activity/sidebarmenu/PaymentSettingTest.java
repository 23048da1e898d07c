/*
 * Drives Activity_Payment_Setting from the signed-in side menu: the masked card already saved,
 * scanning a card with card.io and storing it, the form's checks on number and expiry, a refused
 * card leaving the saved one in place, and deleting the card through a confirmation dialog. The
 * card.io result is fed back with Robolectric's receiveResult, so no scanning screen runs. type
 * fills the number, month and year fields directly.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_save_card_thank_you;
import carwash.sd.com.washifywash.utils.SaveData;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J15: the payment settings. card.io's classes carry no stack map frames, which this JVM's verifier
 * wants; instrumented by Robolectric, they are written out with them.
 */
@Config(instrumentedPackages = "io.card.payment")
public class PaymentSettingTest extends AppTest {

    private Activity_Payment_Setting open() {
        // Signs in here, so each test starts from the saved card that ends in 1111.
        signIn();
        row(home(MainMenu.class).findViewById(R.id.carwash_nav_drawer_rv), "Payment Settings").performClick();
        return next(Activity_Payment_Setting.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, String number, String month, String year) {
        ((TextView) screen.findViewById(R.id.cardNumberEdittext)).setText(number);
        ((TextView) screen.findViewById(R.id.expirationMonth)).setText(month);
        ((TextView) screen.findViewById(R.id.expirationYear)).setText(year);
    }

    @Test
    public void storesAScannedCard() {
        Activity_Payment_Setting screen = open();
        assertEquals("XXXXXXXXXXXX1111", text(screen, R.id.cardNumberEdittext));
        // Store stays disabled while only the masked saved number is shown.
        assertFalse(screen.findViewById(R.id.store_card).isEnabled());

        screen.findViewById(R.id.scan_card).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Answers the scan request with RESULT_OK and a CreditCard under EXTRA_SCAN_RESULT, and
        // the card type spinner follows the scanned number, here to Amex.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("378282246310005", 7, 2030, null, null, null)));
        assertEquals("Amex", ((Spinner) screen.findViewById(R.id.spinnercardType)).getSelectedItem());

        screen.findViewById(R.id.scan_card).performClick();
        scan = shadowOf(screen).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4242424242424242", 7, 2030, null, null, null));
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The scanned number is grouped in fours, month 7 is padded to 07 and year 2030 shows as
        // its last two digits, 30.
        assertEquals("4242 4242 4242 4242 07 30", text(screen, R.id.cardNumberEdittext) + " " + text(screen, R.id.expirationMonth)
                + " " + text(screen, R.id.expirationYear));
        assertEquals("Visa", ((Spinner) screen.findViewById(R.id.spinnercardType)).getSelectedItem());
        assertTrue(screen.findViewById(R.id.store_card).isEnabled());

        screen.findViewById(R.id.store_card).performClick();
        settle();
        // After settle the store ends on the thank-you screen, and a fresh launch then shows the
        // new card masked to its last four digits.
        Activity_save_card_thank_you thanks = next(Activity_save_card_thank_you.class);
        thanks.findViewById(R.id.btn_close).performClick();
        assertTrue(thanks.isFinishing());
        assertEquals("XXXXXXXXXXXX4242", text(launch(Activity_Payment_Setting.class), R.id.cardNumberEdittext));
    }

    @Test
    public void cardFormChecksTheNumberAndDateAndKeepsARefusedCardOut() {
        Activity_Payment_Setting screen = open();
        type(screen, "4242 4242", "07", "30");
        // Eight digits are not a complete number, so store stays disabled.
        assertFalse(screen.findViewById(R.id.store_card).isEnabled());

        type(screen, "4242424242424242", "", "30");
        // Sixteen digits typed without spaces are regrouped in fours by the field.
        assertEquals("4242 4242 4242 4242", text(screen, R.id.cardNumberEdittext));
        screen.findViewById(R.id.store_card).performClick();
        // An empty month is reported at once, with no settle before the message is read.
        assertEquals("Make sure the card has not expired", dialogMessage());

        // Differs from the stored card only in its last digit and is refused, so the saved card
        // stays the one ending in 1111.
        type(screen, "4242424242424241", "07", "30");
        screen.findViewById(R.id.store_card).performClick();
        settle();
        assertTrue(dialogMessage().contains("The card number is not valid"));
        assertEquals("XXXXXXXXXXXX1111", new SaveData(RuntimeEnvironment.getApplication()).getPermanentCardNumber());
    }

    @Test
    public void deletesTheCard() {
        Activity_Payment_Setting screen = open();
        screen.findViewById(R.id.delete_card).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirmation the negative button is the one that deletes, as the emptied fields
        // and saved number below show.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        assertEquals("", text(screen, R.id.cardNumberEdittext) + text(screen, R.id.expirationMonth));
        assertEquals("", new SaveData(RuntimeEnvironment.getApplication()).getPermanentCardNumber());
        // Deleting again with no card saved is answered with a message instead of a second delete.
        screen.findViewById(R.id.delete_card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(dialogMessage().contains("No card is saved"));
    }
}
