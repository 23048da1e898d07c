/*
 * Drives Activity_Edit_Profile under Robolectric, opened from the side menu of the signed-in home.
 * It checks the fields filled from the saved profile, and editing the first name and birthday,
 * then saving through the thank-you screen back to MainMenu. It also covers changing the state and
 * city through the list picker and what a showing picker does when the activity is recreated.
 * Pickers are ListDialogFragment instances found by their TAG: pick opens one, reads the names in
 * its list and taps one. Each test signs in before the home screen is opened.
 */
package carwash.sd.com.washifywash.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class EditProfileTest extends AppTest {

    /** Signs in, lets the home screen load the profile, and opens the side menu's profile item. */
    private Activity_Edit_Profile openProfile() {
        // The side-menu item is found by its view tag, and next expects Activity_Edit_Profile to
        // be the screen it started.
        home().getWindow().getDecorView().findViewWithTag(900006).performClick();
        return next(Activity_Edit_Profile.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a picker field's list dialog and returns the names it offers, picking {@code name}. */
    private List<String> pick(Activity_Edit_Profile screen, int field, String name) {
        screen.findViewById(field).performClick();
        // The dialog fragment is added by a transaction, so settle runs before the fragment is
        // looked up.
        settle();
        ListDialogFragment<?> dialog = (ListDialogFragment<?>) screen.getSupportFragmentManager().findFragmentByTag(ListDialogFragment.TAG);
        RecyclerView list = dialog.getView().findViewById(R.id.list_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        // name must be one of the offered rows: indexOf gives -1 otherwise, getChildAt(-1) returns
        // null, and the click throws.
        list.getChildAt(names.indexOf(name)).performClick();
        settle();
        return names;
    }

    @Test
    public void editsTheProfileFromTheSideMenu() {
        signIn();
        Activity_Edit_Profile screen = openProfile();
        assertEquals("Alex", text(screen, R.id.edit_firstname));
        assertEquals("alex.morgan@example.com", text(screen, R.id.edit_email));
        assertEquals("Virginia", text(screen, R.id.edit_state));
        assertEquals("Richmond", text(screen, R.id.edit_city));
        assertEquals("04/12/1985", text(screen, R.id.edit_birthday));
        assertEquals("", text(screen, R.id.edit_add2));

        ((EditText) screen.findViewById(R.id.edit_firstname)).setText("Sam");
        screen.findViewById(R.id.edit_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field later reads month
        // 03, day 07.
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        screen.findViewById(R.id.check_recive_text).performClick();
        screen.findViewById(R.id.sendButton).performClick();
        settle();

        // Closing the thank-you screen leads to MainMenu, whose side menu must already pair the
        // new first name with the old surname.
        next(Profile_Eddited_succesfully.class).findViewById(R.id.btn_close).performClick();
        MainMenu home = next(MainMenu.class);
        assertEquals("Sam Morgan", text(home, R.id.Name_Surname_sidebar));
        home.getWindow().getDecorView().findViewWithTag(900006).performClick();
        screen = next(Activity_Edit_Profile.class);
        assertEquals("Sam", text(screen, R.id.edit_firstname));
        assertEquals("03/07/1990", text(screen, R.id.edit_birthday));
        // The city was not edited, so it keeps its saved value.
        assertEquals("Richmond", text(screen, R.id.edit_city));
    }

    @Test
    public void aNewStateClearsTheCityAndOffersItsOwnCities() {
        signIn();
        Activity_Edit_Profile screen = openProfile();
        pick(screen, R.id.edit_state, "Texas");
        assertEquals("Texas", text(screen, R.id.edit_state));
        // Picking a different state empties the city field.
        assertEquals("", text(screen, R.id.edit_city));
        // The city picker then offers only the new state's cities, in this order.
        assertEquals(List.of("Austin", "Houston"), pick(screen, R.id.edit_city, "Houston"));
        screen.findViewById(R.id.sendButton).performClick();
        settle();

        next(Profile_Eddited_succesfully.class).findViewById(R.id.btn_close).performClick();
        next(MainMenu.class).getWindow().getDecorView().findViewWithTag(900006).performClick();
        screen = next(Activity_Edit_Profile.class);
        assertEquals("Texas", text(screen, R.id.edit_state));
        assertEquals("Houston", text(screen, R.id.edit_city));
    }

    /** A picker that shows when the screen is recreated (a rotation) closes, and opens again. */
    @Test
    public void aPickerShowingWhenTheScreenTurnsClosesAndOpensAgain() {
        signIn();
        home().getWindow().getDecorView().findViewWithTag(900006).performClick();
        // Built from the intent the home started, so the test holds the controller and can
        // recreate the activity.
        ActivityController<Activity_Edit_Profile> controller = Robolectric.buildActivity(Activity_Edit_Profile.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        controller.get().findViewById(R.id.edit_state).performClick();
        settle();

        // Recreating tears the activity down and builds it again; the picker must not come back
        // with it, yet must open again on the next tap.
        controller.recreate();
        settle();
        Activity_Edit_Profile screen = controller.get();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(ListDialogFragment.TAG));
        pick(screen, R.id.edit_state, "Texas");
        assertEquals("Texas", text(screen, R.id.edit_state));
    }
}
