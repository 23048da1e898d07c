/*
 * Drives Activity_Referreal_Rewards from the signed-in side menu. The screen selects the car
 * wash's program and fills its description and the message to share. It checks the friend's e-mail
 * before sending and sends the invitation through the service, which logs it. For a car wash
 * without programs it shows a notice instead of the form.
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
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class ReferralRewardsTest extends AppTest {

    /**
     * The message expected both in the screen's field and, word for word, in the service log after
     * sending.
     */
    private static final String MESSAGE = "Try Sunrise Car Wash! Show the code ALEX1001 at the counter for a free basic wash.";

    @Test
    public void sendsAnInvitationFromTheSideMenu() {
        signIn();
        // The side-menu item with tag 900008; next expects it to start Activity_Referreal_Rewards.
        home().getWindow().getDecorView().findViewWithTag(900008).performClick();
        Activity_Referreal_Rewards screen = next(Activity_Referreal_Rewards.class);
        assertEquals("Refer a Friend", ((Spinner) screen.findViewById(R.id.program_spinner)).getSelectedItem());
        assertEquals("Your friend gets a free basic wash, you get 50 points.",
                ((TextView) screen.findViewById(R.id.program_description)).getText().toString());
        assertEquals(MESSAGE, ((TextView) screen.findViewById(R.id.referral_message)).getText().toString());

        // With the e-mail field still empty, the check refuses the send.
        screen.findViewById(R.id.send_referral).performClick();
        settle();
        assertEquals("Please enter a valid e-mail address", dialogMessage());
        ((EditText) screen.findViewById(R.id.referral_email)).setText("friend@example.com");
        screen.findViewById(R.id.send_referral).performClick();
        settle();
        assertEquals("Your invitation was sent", dialogMessage());
        // The log line holds the recipient, the sending customer's ID 1001 and the message exactly
        // as shown.
        assertTrue(serviceLog.contains("referral mail to friend@example.com from customer 1001: " + MESSAGE));
    }

    @Test
    public void aCarWashWithoutProgramsSaysSo() {
        signIn();
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        // Company 2 with customer 2001 is the case where the screen must show the no-programs
        // notice and hide the form.
        saveData.SavePermanentCompanyID("2");
        saveData.SavePermanentCustomerID("2001");
        Activity_Referreal_Rewards screen = launch(Activity_Referreal_Rewards.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_programs).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.referral_form).getVisibility());
    }
}
