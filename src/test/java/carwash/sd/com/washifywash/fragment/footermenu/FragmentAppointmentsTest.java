/*
 * Exercises the home screen's Appointments tab against the test service. The tests read the first
 * listed appointment, reschedule it through a date picker and then a list of free times, cancel
 * it, and check the error path when the service is down. appointment() switches to the tab, waits
 * for the load and returns the first row. It is called again after each change so that the
 * reloaded list is read. Dialogs are picked up with ShadowDialog.getLatestDialog(), so each step
 * must open its dialog before the next lookup.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * J9: the Appointments tab lists the appointments; one is rescheduled, one is canceled.
 */
public class FragmentAppointmentsTest extends AppTest {

    /**
     * Returns a TextView's text inside a row or a screen as a plain String, for assertEquals.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View appointment(MainMenu menu) {
        menu.findViewById(R.id.navigation_appointment).performClick();
        settle();
        // getChildAt(0) is the first laid-out row, and it is null when the list is empty after
        // settling.
        return ((RecyclerView) menu.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    @Test
    public void appointmentMovesToAFreeTimeOfAnotherDay() {
        signIn();
        MainMenu menu = home();
        View appointment = appointment(menu);
        assertEquals("01/20/2027", text(appointment, R.id.txt_appointment_date));
        assertEquals("10:00 AM", text(appointment, R.id.txt_appointment_time));
        assertEquals("Civic Honda ABC1234", text(appointment, R.id.txt_appointment_vehicle));
        assertEquals("Exterior Hand Wash, Interior Detail", text(appointment, R.id.txt_appointment_services));

        appointment.findViewById(R.id.btn_reschedule_appointment).performClick();
        // The reschedule button opens the date picker without a service call, so no settle() is
        // needed before reading it.
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker starts at today and offers no earlier day.
        DatePicker picker = day.getDatePicker();
        // DatePicker months are zero-based, hence the + 1; the same shift makes updateDate(2027,
        // 0, 21) mean 21 January 2027.
        assertEquals(LocalDate.now(), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        // getMinDate() is epoch milliseconds; converted in the system time zone it must give
        // today's local date.
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(picker.getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        day.updateDate(2027, 0, 21);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = times.getListView();
        // For 01/21/2027 the service offers six free times. Item 3 is the fourth one, 01:00 PM,
        // and clicking it saves the new slot.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("01:00 PM", list.getAdapter().getItem(3));
        list.performItemClick(null, 3, 3);
        settle();
        next(ActivitySavedAppointment.class);

        // Going home and back makes appointment() reload the tab, so the row shows the saved date
        // and time.
        menu.findViewById(R.id.navigation_home).performClick();
        appointment = appointment(menu);
        assertEquals("01/21/2027", text(appointment, R.id.txt_appointment_date));
        assertEquals("01:00 PM", text(appointment, R.id.txt_appointment_time));
    }

    @Test
    public void cancelingTheOnlyAppointmentLeavesNone() {
        signIn();
        MainMenu menu = home();
        appointment(menu).findViewById(R.id.btn_cancel_appointment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // With the only appointment gone, the adapter holds zero items and the empty view becomes
        // visible.
        assertEquals(0, ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linear_empty).getVisibility());
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        // The leading space is part of the title the app sets, so the expected text keeps it.
        assertEquals(" No Appointments", ((TextView) none.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void unreachableServiceStopsTheSpinnerAndSaysSo() {
        signIn();
        MainMenu menu = home();
        // Stopping the service after sign-in makes the tab's load fail, and the failure must hide
        // the spinner and show an error dialog.
        service.stop();
        menu.findViewById(R.id.navigation_appointment).performClick();
        settle();
        // The progress view belongs to the fragment placed in R.id.content, so it is found through
        // that fragment's own view.
        View tab = menu.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.progress_view).getVisibility());
        assertEquals("An error occurred", dialogMessage());
    }
}
