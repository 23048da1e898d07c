/*
 * Drives the feedback journey through the real screens: each test signs in, fills the subject and
 * body fields, presses send, and checks both the next screen and the line the test service logged.
 * The first test reaches the form from the side menu and goes back home through the thank-you
 * screen. The second hosts the same form inside the home screen. The third checks both empty-field
 * prompts and that no feedback line was logged. settle() follows each send so the service reply is
 * handled before the next screen is taken.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class SendFeedbackTest extends AppTest {

    @Test
    public void sendsFeedbackFromTheSideMenu() {
        signIn();
        // The view tagged 900002 is the side-menu entry that the next line expects to start
        // Activity_Send_Feedback; the test fails if another screen opens.
        home().getWindow().getDecorView().findViewWithTag(900002).performClick();
        Activity_Send_Feedback screen = next(Activity_Send_Feedback.class);
        ((EditText) screen.findViewById(R.id.feedback_title)).setText("Great wash");
        ((EditText) screen.findViewById(R.id.feedback_summary)).setText("Spotless, thank you");
        screen.findViewById(R.id.send_feedback).performClick();
        settle();

        next(Activity_feedback_thank_you.class).findViewById(R.id.btn_close).performClick();
        next(MainMenu.class);
        // The logged line joins the subject and the body with ": ", so changing the text on either
        // side breaks this check.
        assertTrue(serviceLog.contains("feedback from customer 1001: Great wash: Spotless, thank you"));
    }

    /** Nothing in the app opens the feedback tab yet; the home screen hosts it when asked. */
    @Test
    public void sendsFeedbackFromTheFeedbackTab() {
        signIn();
        MainMenu home = home();
        // Calls the tab method directly, and settle() lets the fragment attach before its fields
        // are looked up on the home activity.
        home.Menu_Feedback();
        settle();
        ((EditText) home.findViewById(R.id.feedback_title)).setText("Quick");
        ((EditText) home.findViewById(R.id.feedback_summary)).setText("In and out");
        home.findViewById(R.id.send_feedback).performClick();
        settle();

        next(Activity_feedback_thank_you.class);
        assertTrue(serviceLog.contains("feedback from customer 1001: Quick: In and out"));
    }

    @Test
    public void emptyFieldsArePromptedAndNothingIsSent() {
        signIn();
        Activity_Send_Feedback screen = launch(Activity_Send_Feedback.class);
        screen.findViewById(R.id.send_feedback).performClick();
        // The subject is checked before the body, so with both fields empty only the subject
        // prompt appears.
        assertEquals("Please write the subject", dialogMessage());
        ((EditText) screen.findViewById(R.id.feedback_title)).setText("Great wash");
        screen.findViewById(R.id.send_feedback).performClick();
        assertEquals("Please write your thoughts", dialogMessage());
        // Settling before reading the log lets any queued request finish, so a send that should
        // not have happened would show up here.
        settle();
        assertTrue(serviceLog.stream().noneMatch(line -> line.startsWith("feedback")));
    }
}
