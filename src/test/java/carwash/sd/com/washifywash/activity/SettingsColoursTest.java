/*
 * Before each test, fetches the company's mobile app settings from the service, blanks three
 * colour fields and stores the result as the app's settings. Every screen the tests open reads
 * those stored settings. Each test launches a group of screens: sign-in and registration, the two
 * home screens, payment settings, and the plan and thank-you screens. A test passes when its
 * screens open without throwing. Only the registration form gets a further check, for an enabled
 * sign-up button.
 */
package carwash.sd.com.washifywash.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.activity.intro.SplashScreenEnterCode;
import carwash.sd.com.washifywash.activity.intro.SplashScreenEnterNumber;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterNumber_From_Register;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_RegisterProfile;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Buy;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_save_card_thank_you;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_send_a_wash_thank_you;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A car wash whose settings leave the home screen, header and second button colours empty: each
 * screen keeps its own colour where a setting is empty, and opens.
 */
public class SettingsColoursTest extends AppTest {

    @Before
    public void saveButtonColourAlone() throws IOException {
        // Gson maps the first entry of the response's "Data" array onto the settings model, so
        // every other setting keeps the service's value and only the three blanked below differ.
        MobileAppSettingsItemData settings = new Gson().fromJson(call("WashifyGetMobileAppSettings",
                "{CompanyID:'1'}").getAsJsonArray("Data").get(0), MobileAppSettingsItemData.class);
        settings.setHomeScreenMainColor("");
        settings.setAppHeaderColor("");
        settings.setAdditionalButtonColor("");
        // Stored before any screen is launched, because @Before runs ahead of each test and the
        // screens read the colours from these saved settings.
        new SaveData(RuntimeEnvironment.getApplication()).saveMobileAppSettingsItemData(settings);
    }

    @Test
    public void signInScreensOpen() {
        launch(SplashScreenEnterNumber.class);
        launch(SplashScreenEnterCode.class);
        // Only this screen is given an extra, a PhoneNumber; the two launched before it use their
        // default intents.
        launch(SplashScreen_EnterNumber_From_Register.class, new Intent(RuntimeEnvironment.getApplication(),
                SplashScreen_EnterNumber_From_Register.class).putExtra("PhoneNumber", "(555)222-3333"));
        SplashScreen_RegisterProfile profile = launch(SplashScreen_RegisterProfile.class);
        ((EditText) profile.findViewById(R.id.edit_firstname)).setText("Ann");
        ((EditText) profile.findViewById(R.id.edit_lastname)).setText("Lee");
        ((EditText) profile.findViewById(R.id.edit_email)).setText("ann@example.com");
        ((EditText) profile.findViewById(R.id.edit_phone)).setText("5552223333");
        // With all four fields filled in, the sign-up button is expected to be enabled even with
        // the blank colours.
        assertTrue(profile.findViewById(R.id.sign_up).isEnabled());
    }

    @Test
    public void homeScreensOpen() {
        // The public home screen is launched before signIn() and the member home screen after it,
        // so both the signed-out and signed-in home screens are opened.
        launch(MainMenu_Public.class);
        signIn();
        launch(MainMenu.class);
    }

    @Test
    public void paymentSettingOpens() {
        signIn();
        launch(Activity_Payment_Setting.class);
    }

    @Test
    public void planAndThankYouScreensOpen() {
        signIn();
        // The prepaid choice is clicked and settled, so whatever it starts has run under the blank
        // colours before the thank-you screens are tried.
        launch(ActivityBuyUnlimited.class).findViewById(R.id.btn_prepaid).performClick();
        settle();
        for (Class<? extends Activity> screen : java.util.List.of(ActivitySavedAppointment.class,
                Activity_SaveUnlimited_ThankYou_Buy.class, Activity_SaveVehicle_ThankYou.class,
                Activity_SaveVehicle_ThankYou_Buy.class, Activity_save_card_thank_you.class,
                Activity_send_a_wash_thank_you.class)) {
            // Every screen in the loop gets the same two extras, a plate number and a send_email
            // address, whether or not it reads them.
            launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("platenumber", "ABC1234").putExtra("send_email", "ann@example.com"));
        }
    }
}
