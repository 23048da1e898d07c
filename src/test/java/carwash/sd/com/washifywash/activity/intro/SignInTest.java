/*
 * Drives the sign-in screens under Robolectric against the test service that AppTest provides.
 * Each test launches a screen, fills fields with type and taps with click, which settles pending
 * work, then follows the screens started with next. Helpers chain these steps: enterNumber submits
 * digits on the number screen, chooseHarborCarWash goes on through the e-mail screen and the car
 * wash list, and thankYouThenHome waits out the thank-you screen. Tests share state through
 * SaveData values read by saved(), the secure ANDROID_ID set by device, and a system property that
 * points APIClient at a path ending in "gone/" so that requests get error answers.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.adapter.SelectCarWashAdapter;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, sign-in by phone, registration and the home location (jobs J1, J3, J4, J5).
 */
public class SignInTest extends AppTest {

    /** Known at car washes 1 (customer 1002, no home location) and 2 (customer 2001). */
    private static final String SHARED_PHONE = "5557654321";

    // J1
    @Test
    public void newInstallStartsAtTheGuestHome() {
        launch(Splash.class);
        next(MainMenu_Public.class);
        // A new install with no saved customer ends on the public menu, and by then the splash has
        // stored the bucket name "carwash-local" in SaveData.
        assertEquals("carwash-local", saved().getAWS_BUCKET());
    }

    @Test
    public void signedInStartSavesTheDeviceAndOpensHome() {
        signIn();
        launch(Splash.class);
        next(MainMenu.class);
        // The service log line shows the splash sent this device's Firebase token for the
        // signed-in customer before it opened home.
        assertTrue(serviceLog.contains("push device of customer " + CUSTOMER_ID + ": " + FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void signedInCustomerTheServiceDoesNotKnowStaysWithItsMessage() {
        signIn();
        // Replacing the saved customer with 9999 gives the splash an ID the service does not know,
        // so it shows the toast and starts no screen.
        saved().SavePermanentCustomerID("9999");
        launch(Splash.class);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Customer not found"));
        assertNull(next());
    }

    // J3
    @Test
    public void signInWithThePasscodeTheServiceSent() {
        enterNumber(CUSTOMER_PHONE);
        SplashScreenEnterCode code = next(SplashScreenEnterCode.class);
        type(code, R.id.edit_code, passcodeFor(CUSTOMER_PHONE));
        click(code, R.id.next);
        thankYouThenHome();
        assertEquals(CUSTOMER_ID, saved().getPermanentCustomerID());
        assertEquals("1", saved().getPermanentisVerified());
    }

    @Test
    public void unknownNumberShowsTheServiceMessage() {
        enterNumber("5550000000");
        assertEquals("This phone number is not registered, please sign up", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void wrongPasscodeShowsTheMessageAndResendSendsANewOne() {
        enterNumber(CUSTOMER_PHONE);
        SplashScreenEnterCode code = next(SplashScreenEnterCode.class);
        // The wrong code always differs from the real one: it is 0000 unless the real passcode is
        // 0000, in which case it is 1111.
        type(code, R.id.edit_code, passcodeFor(CUSTOMER_PHONE).equals("0000") ? "1111" : "0000");
        click(code, R.id.next);
        assertEquals("The passcode is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Counting log entries before the resend lets the next assertion show that the resend
        // reached the service, whatever was logged before it.
        int sent = serviceLog.size();
        click(code, R.id.resend_code);
        assertTrue(serviceLog.size() > sent);
        type(code, R.id.edit_code, passcodeFor(CUSTOMER_PHONE));
        click(code, R.id.next);
        thankYouThenHome();
    }

    /**
     * The e-mail and car wash are asked for a number of several car washes; once this device is
     * verified, the car wash chosen knows the customer and goes straight to the thank-you screen.
     */
    @Test
    public void numberOfSeveralCarWashesAsksTheEmailAndTheCarWash() {
        // A fixed ANDROID_ID makes both passes come from the same device, so the verification from
        // the first pass is what lets the second pass go straight to the thank-you screen.
        device("device-1");
        chooseHarborCarWash();
        SplashScreenEnterCode code = next(SplashScreenEnterCode.class);
        type(code, R.id.edit_code, passcodeFor(SHARED_PHONE));
        click(code, R.id.next);
        thankYouThenHome();
        assertEquals("2001", saved().getPermanentCustomerID());

        chooseHarborCarWash();
        thankYouThenHome();
        assertEquals("2001", saved().getPermanentCustomerID());
    }

    /** A device the service knows signs in without a passcode, from either number screen. */
    @Test
    public void knownDeviceSignsInWithoutAPasscode() {
        device("seed-phone");
        enterNumber(CUSTOMER_PHONE);
        // The start intent is read from the application's shadow, and only its target class is
        // checked.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), home.getComponent().getClassName());

        // The register-side number screen takes its number from the PhoneNumber extra, so its next
        // button is tapped without typing anything.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreen_EnterNumber_From_Register.class);
        click(launch(SplashScreen_EnterNumber_From_Register.class, intent.putExtra("PhoneNumber", CUSTOMER_PHONE)), R.id.next);
        next(MainMenu.class);
    }

    /** The car wash list's adapter: a device registration answered with an HTTP error says so. */
    @Test
    public void carWashRowWhoseDeviceRegistrationFailsShowsAnError() {
        Activity screen = launch(SplashScreenEnterNumber.class);
        // APIClient is pointed at "gone/" only after the screen has launched normally, so only the
        // adapter's device registration gets the HTTP error answer.
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        // The row model is built from JSON with company 2 and customer 2001, so the last assertion
        // shows customer 2001 is saved even though its registration failed.
        SelectCarWashAdapter adapter = new SelectCarWashAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(new Gson()
                .fromJson("{CompanyID:'2',CompanyName:'Harbor Car Wash',CustomerID:'2001',ServerID:'1'}", Select_Car_Wash_Model_Data.class)));
        // A FrameLayout created on the launched screen serves as the parent the row view is
        // inflated for.
        SelectCarWashAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        settle();
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals("2001", saved().getPermanentCustomerID());
    }

    // J4
    @Test
    public void registrationThenTheNumberIsKnown() {
        SplashScreenEnterNumber number = launch(SplashScreenEnterNumber.class);
        click(number, R.id.sign_up);
        SplashScreen_RegisterProfile form = next(SplashScreen_RegisterProfile.class);
        type(form, R.id.edit_firstname, "Sam");
        type(form, R.id.edit_lastname, "Rivera");
        type(form, R.id.edit_phone, "5552223333");
        // The sign-up button stays disabled with name and phone filled; the assertion after the
        // e-mail is typed shows that this field enables it.
        assertFalse(form.findViewById(R.id.sign_up).isEnabled());
        type(form, R.id.edit_email, "sam@example.com");
        assertTrue(form.findViewById(R.id.sign_up).isEnabled());
        click(form, R.id.edit_state);
        pick(form, "Virginia");
        click(form, R.id.edit_city);
        pick(form, "Richmond");
        click(form, R.id.sign_up);

        next(SplashScreenEnterCode.class);
        passcodeFor("5552223333");
        assertEquals("sam@example.com", saved().getPermanentEmail());
    }

    @Test
    public void registeringAKnownNumberShowsTheServiceMessage() {
        SplashScreen_RegisterProfile form = launch(SplashScreen_RegisterProfile.class);
        type(form, R.id.edit_firstname, "Alex");
        type(form, R.id.edit_lastname, "Morgan");
        type(form, R.id.edit_phone, CUSTOMER_PHONE);
        type(form, R.id.edit_email, "alex@example.com");
        click(form, R.id.sign_up);
        assertEquals("This phone number is already registered", dialogMessage());
        assertNull(next());
    }

    /** The state shown from an earlier choice is the one registered; a failed number check shows an error. */
    @Test
    public void registrationSendsTheStateShownAndShowsAFailedNumberCheck() throws IOException {
        // Saving state ID 5 with an empty city makes the form open with Virginia already shown, as
        // the next assertion checks.
        saved().saveCityStateID("5", "");
        SplashScreen_RegisterProfile form = launch(SplashScreen_RegisterProfile.class);
        assertEquals("Virginia", ((TextView) form.findViewById(R.id.edit_state)).getText().toString());
        type(form, R.id.edit_firstname, "Sam");
        type(form, R.id.edit_lastname, "Rivera");
        type(form, R.id.edit_phone, "5552223333");
        type(form, R.id.edit_email, "sam@example.com");
        // performClick is used instead of click so the base URL can be redirected before pending
        // work settles, and the work run by settle gets error answers.
        form.findViewById(R.id.sign_up).performClick();
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        settle();
        assertEquals("An error occurred", dialogMessage());
        // The profile is read back from the service with the customer ID the screen saved, and its
        // StateName shows which state the registration sent.
        JsonObject customer = call("WashifyGetCustomerProfileInfo", "{CustomerID:'" + saved().getPermanentCustomerID() + "'}")
                .getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("Virginia", customer.get("StateName").getAsString());
    }

    /** An e-mail address of any domain is checked at the service; checks and car wash lists that fail are shown. */
    @Test
    public void emailOfAnyDomainIsCheckedAndFailedChecksAreShown() {
        enterNumber(SHARED_PHONE);
        SplashScreen_EnterEmail email = next(SplashScreen_EnterEmail.class);
        // A mixed-case address on a hyphenated subdomain gets the service's "no account" answer,
        // so the screen sent it instead of rejecting it locally.
        type(email, R.id.input_email, "Pat.Lee@mail-2.Example.com");
        click(email, R.id.next);
        assertEquals("No account has this phone number and e-mail address", ShadowToast.getTextOfLatestToast());
        type(email, R.id.input_email, "pat.lee@example.com");
        click(email, R.id.next);
        // The service is stopped after a valid address was accepted, so the car wash screen that
        // was started fails when it loads its list.
        service.stop();
        ShadowToast.reset();
        next(Activity_Select_CarWash.class);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Tapping next again with the service stopped shows the failed check, and the progress
        // view is hidden again afterwards.
        click(email, R.id.next);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, email.findViewById(R.id.progress_view).getVisibility());
    }

    /** Error answers of the number and code checks leave the screen with its error, and no start fails silently. */
    @Test
    public void failedAnswersOfTheNumberCodeAndStartChecksAreShown() {
        // The number screen gets a formatted number through its extra, and the code screen is
        // launched directly; both are open before the base URL points to "gone/".
        SplashScreen_EnterNumber_From_Register number = launch(SplashScreen_EnterNumber_From_Register.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashScreen_EnterNumber_From_Register.class)
                        .putExtra("PhoneNumber", "(555)222-3333"));
        SplashScreenEnterCode code = launch(SplashScreenEnterCode.class);
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        click(number, R.id.next);
        type(code, R.id.edit_code, "1234");
        click(code, R.id.next);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        click(code, R.id.resend_code);
        // Neither the failed code check nor the resend starts another screen.
        assertNull(next());

        // In the second part, the customer is signed in and then the service is stopped, so the
        // splash's start check fails and must show the error.
        signIn();
        service.stop();
        ShadowToast.reset();
        launch(Splash.class);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }

    // J5
    @Test
    public void chosenLocationIsStoredAndUsed() {
        signInAs("1002", "(555)765-4321");
        launch(Splash.class);
        ActivitySelectLocation screen = next(ActivitySelectLocation.class);
        // Submit stays disabled until both a state and a location have been picked.
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());
        click(screen, R.id.state_edittext);
        pick(screen, "Virginia");
        click(screen, R.id.address_edittext);
        pick(screen, "Norfolk - Ocean View");
        assertTrue(screen.findViewById(R.id.submit_btn).isEnabled());
        click(screen, R.id.submit_btn);
        thankYouThenHome();

        // the washbooks sold there: the ten deluxe washes are sold at Richmond only
        ActivityBuyWashes washes = launch(ActivityBuyWashes.class);
        // The buy screen is launched after the location was submitted, so this count reflects the
        // washbooks of the chosen location.
        assertEquals(3, ((RecyclerView) washes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void locationPickerBeforeAStateIsEmptyAndARefusalShowsTheError() {
        // Customer 9999, with a number the service does not have, gets a refusal when it tries to
        // set a location.
        signInAs("9999", "(555)000-0000");
        ActivitySelectLocation screen = launch(ActivitySelectLocation.class);
        click(screen, R.id.address_edittext);
        // Before a state is chosen, the location picker lists no entries; the dialog is then
        // dismissed and settled so the state picker can open its own.
        assertEquals(0, list(screen).getAdapter().getItemCount());
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ListDialogFragment")).dismiss();
        settle();

        click(screen, R.id.state_edittext);
        pick(screen, "Virginia");
        click(screen, R.id.address_edittext);
        pick(screen, "Richmond - Broad Street");
        click(screen, R.id.submit_btn);
        assertEquals(getString(R.string.error_failed_set_location), dialogMessage());
        assertNull(next());
    }

    @Test
    public void locationScreenShowsWhyTheServiceCouldNotBeReached() {
        signIn();
        service.stop();
        launch(ActivitySelectLocation.class);
        assertTrue(dialogMessage().contains("127.0.0.1"));
    }

    /**
     * Enters the shared number, submits pat.lee's e-mail, opens the car wash list from its next
     * button and picks Harbor Car Wash, then returns that screen; the caller checks whatever
     * screen comes next.
     */
    private Activity_Select_CarWash chooseHarborCarWash() {
        enterNumber(SHARED_PHONE);
        SplashScreen_EnterEmail email = next(SplashScreen_EnterEmail.class);
        type(email, R.id.input_email, "pat.lee@example.com");
        click(email, R.id.next);
        Activity_Select_CarWash choice = next(Activity_Select_CarWash.class);
        click(choice, R.id.next);
        pick(choice, "Harbor Car Wash");
        return choice;
    }

    private void enterNumber(String digits) {
        SplashScreenEnterNumber screen = launch(SplashScreenEnterNumber.class);
        type(screen, R.id.input_number, digits);
        click(screen, R.id.next);
    }

    /**
     * Settling for three seconds lets the thank-you screen's timed move to home run before the
     * next check.
     */
    private void thankYouThenHome() {
        next(SplashScreenThankYou.class);
        settle(Duration.ofSeconds(3));
        next(MainMenu.class);
    }

    /**
     * Sets the secure ANDROID_ID of the Robolectric application, so the screens that read it later
     * in the test get this value.
     */
    private static void device(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * signIn runs first and its customer and phone are then overwritten, so its other saved values
     * stay while the identity changes.
     */
    private void signInAs(String customerId, String phone) {
        signIn();
        saved().SavePermanentCustomerID(customerId);
        saved().SavePermanentNumber(phone);
    }

    /**
     * A new SaveData over the application context is created on each call, and no instance is kept
     * between steps.
     */
    private SaveData saved() {
        return new SaveData(RuntimeEnvironment.getApplication());
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Settling after each tap lets the work the tap started finish before the next assertion.
     */
    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /**
     * The dialog's list is measured and laid out at 1000 by 5000 pixels so that its rows exist as
     * child views for pick to search.
     */
    private RecyclerView list(FragmentActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ListDialogFragment");
        RecyclerView list = dialog.getView().findViewById(R.id.list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Taps the entry of that name in the list dialog the screen shows. */
    private void pick(FragmentActivity screen, String name) {
        RecyclerView list = list(screen);
        // Only the laid-out children are searched, so the entry must fit within the 5000-pixel
        // height; if no title matches, the test fails and names the missing entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                row.performClick();
                settle();
                return;
            }
        }
        fail("no entry " + name);
    }
}
