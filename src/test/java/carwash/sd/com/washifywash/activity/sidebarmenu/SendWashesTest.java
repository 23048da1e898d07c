/*
 * Checks the send-a-wash screen, which gives away a wash from one of the customer's washbooks by
 * email or by text. The first test sends by email from the side menu. It reads the address back on
 * the thank-you screen and in the service log, then reopens the screen and finds the washbook's
 * remaining count down by one. The second test shows that a text needs a phone number before it
 * goes out. The third switches the stored customer to one without washbooks and expects a prompt
 * with the form hidden.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_send_a_wash_thank_you;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class SendWashesTest extends AppTest {

    @Test
    public void sendsAWashByEmailFromTheSideMenu() {
        signIn();
        // The view tagged 900010 is the side-menu entry that the next line expects to open
        // Activity_Send_Washes.
        home().getWindow().getDecorView().findViewWithTag(900010).performClick();
        Activity_Send_Washes screen = next(Activity_Send_Washes.class);
        // The spinner preselects the first washbook; "(3 left)" here becomes "(2 left)" at the end
        // of the test, after one wash is sent.
        assertEquals("5 Basic Washes (3 left)", ((Spinner) screen.findViewById(R.id.washbook_spinner)).getSelectedItem());
        ((EditText) screen.findViewById(R.id.send_email)).setText("friend@example.com");
        screen.findViewById(R.id.btn_send_email).performClick();
        settle();

        Activity_send_a_wash_thank_you thanks = next(Activity_send_a_wash_thank_you.class);
        // The thank-you screen shows the recipient in the view with id email, whether it is an
        // address or a phone number, as the next test also checks.
        assertEquals("friend@example.com", ((TextView) thanks.findViewById(R.id.email)).getText().toString());
        assertTrue(serviceLog.contains("wash sent from washbook 701 of customer 1001 to friend@example.com"));
        thanks.findViewById(R.id.btn_close).performClick();
        // Closing the thank-you screen returns to MainMenu, and the same side-menu entry then
        // opens a fresh send screen that loads the reduced count.
        next(MainMenu.class).getWindow().getDecorView().findViewWithTag(900010).performClick();
        screen = next(Activity_Send_Washes.class);
        assertEquals("5 Basic Washes (2 left)", ((Spinner) screen.findViewById(R.id.washbook_spinner)).getSelectedItem());
    }

    @Test
    public void aTextNeedsANumber() {
        signIn();
        Activity_Send_Washes screen = launch(Activity_Send_Washes.class);
        screen.findViewById(R.id.btn_send_number).performClick();
        settle();
        assertEquals("Please enter a phone number", dialogMessage());
        ((EditText) screen.findViewById(R.id.send_number)).setText("(555)765-4321");
        screen.findViewById(R.id.btn_send_number).performClick();
        settle();
        Activity_send_a_wash_thank_you thanks = next(Activity_send_a_wash_thank_you.class);
        assertEquals("(555)765-4321", ((TextView) thanks.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void noWashesToSendSaysSo() {
        signIn();
        // Overwrites the customer id saved at sign-in, so the screen launched next loads washbooks
        // for customer 1002, which has none.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentCustomerID("1002");
        Activity_Send_Washes screen = launch(Activity_Send_Washes.class);
        assertEquals("Please Purchase a Wash First", dialogMessage());
        // With no washbook the whole form stays hidden, so nothing can be sent.
        assertEquals(View.GONE, screen.findViewById(R.id.send_wash_form).getVisibility());
    }
}
