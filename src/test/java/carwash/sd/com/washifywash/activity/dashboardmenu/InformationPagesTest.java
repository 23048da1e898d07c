/*
 * Checks, under Robolectric, that the signed-in home menu's terms and privacy buttons each open an
 * information screen whose action-bar title and body text equal the expected string resources.
 * Both clicks go to the same home activity, so the second button is reached without going back to
 * the menu first.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class InformationPagesTest extends AppTest {

    /**
     * Reads the title from the custom view the screen puts in its support action bar, not from the
     * bar's own title, and compares both texts against resources resolved through getString.
     */
    private static void assertPage(AppCompatActivity page, int title, int text) {
        assertEquals(getString(title), ((TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(getString(text), ((TextView) page.findViewById(R.id.info_text)).getText().toString());
    }

    @Test
    public void theSideMenuOpensTheTermsAndThePrivacyPolicy() {
        signIn();
        MainMenu home = home();
        home.findViewById(R.id.terms_conditions_btn).performClick();
        assertPage(next(ActivityTermsConditions.class), R.string.info_terms_title, R.string.info_terms_text);
        home.findViewById(R.id.privacy_policy_btn).performClick();
        assertPage(next(ActivityPrivacyPolicy.class), R.string.info_privacy_title, R.string.info_privacy_text);
    }
}
