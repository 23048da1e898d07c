/*
 * Drives the appointment flow under Robolectric: the car list, a location choice when a car wash
 * has several, the detail screen where a car type and services are added with running totals, and
 * the time screen where a day and a free slot are picked and confirmed. Results are checked on
 * screen and also by calling the REST stub directly, which lets a test book a slot behind the
 * screen's back. Local helpers lay lists out tall enough to find rows by their text, and clicks
 * that start requests are followed by settle(). Some tests store other company ids or change the
 * base URL to reach other cases.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Manage_Unlimited_Schedule;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Schedule;
import carwash.sd.com.washifywash.adapter.Adapter_schedule_cars;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J20: scheduling an appointment, from the car list through the car type and services and the
 * free times of a day, against the REST replacement.
 */
public class ScheduleTest extends AppTest {

    /**
     * Formats dates as the date button shows them and as the stub stores AppointmentDate, so one
     * formatter serves both checks.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    @Test
    public void schedulesAnAppointmentFromTheHomeScreen() throws IOException {
        signIn();
        // The field is static, so a value left by an earlier test in the same JVM would carry
        // over; clearing it keeps that value from affecting the menu.
        MainMenu.fragment_selected = "";
        launch(MainMenu.class);
        MainMenu menu = next(MainMenu.class);
        ViewGroup items = menu.findViewById(R.id.carwash_items_rv);
        // The menu list is laid out first so the item tagged 900009 exists as a view and can be
        // found by its tag.
        layOut(items);
        items.findViewWithTag(900009).performClick();
        Activity_Schedule_Create_NotUsed list = next(Activity_Schedule_Create_NotUsed.class);

        Activity_Schedule_Detail detail = detail(list, "XYZ7890");
        assertEquals("Toyota Camry", text(detail, R.id.car_name));
        detail.findViewById(R.id.sedan_car_radio).performClick();
        add(detail, "Exterior Hand Wash");
        add(detail, "Interior Detail");
        assertEquals("90 min", text(detail, R.id.total_time));
        assertEquals("$5.00", text(detail, R.id.total_discount));
        assertEquals("$80.00", text(detail, R.id.total_price));
        detail.findViewById(R.id.send_schedule_details).performClick();

        ActivityScheduleTime time = next(ActivityScheduleTime.class);
        assertEquals("Exterior Hand Wash, Interior Detail", text(time, R.id.services));
        assertEquals("$80.00", text(time, R.id.total_price));
        // A day a week ahead keeps the date in the future whenever the test runs; the stub offers
        // six slots for it.
        LocalDate day = LocalDate.now().plusDays(7);
        pickDay(time, day);
        ListView slots = time.findViewById(R.id.list_slots);
        assertEquals(6, slots.getCount());
        pick(slots, "09:00 AM");
        time.findViewById(R.id.btn_confirm).performClick();
        settle();

        ActivitySavedAppointment saved = next(ActivitySavedAppointment.class);
        saved.findViewById(R.id.btn_close).performClick();
        // Closing the saved screen starts the car list again.
        assertEquals(Activity_Schedule_Create_NotUsed.class.getName(),
                shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        JsonObject booked = null;
        // Scans every appointment the stub holds for the customer and keeps the last one on the
        // chosen day, which must be the booking just made with its time, vehicle, car type and
        // joined service names.
        for (JsonElement a : call("WashifyManageAppointments", "{CompanyID:'1',CustomerID:'1001'}").getAsJsonArray("Data")) {
            if (a.getAsJsonObject().get("AppointmentDate").getAsString().equals(day.format(DAY))) {
                booked = a.getAsJsonObject();
            }
        }
        assertNotNull(booked);
        assertEquals("09:00 AM", booked.get("AppointmentTime").getAsString());
        assertEquals("502", booked.get("VehicleID").getAsString());
        assertEquals("Sedan", booked.get("CarType").getAsString());
        assertEquals("Exterior Hand Wash, Interior Detail", booked.get("Services").getAsString());
    }

    /**
     * A car added from the list, its confirmation kept over a rotation; a car wash with several
     * detailing locations asks which one, and totals its prices in cents.
     */
    @Test
    public void addsACarAndPicksOneOfSeveralLocations() throws IOException {
        // Instead of signIn, the ids are stored directly to act as customer 2001 of company 2, a
        // car wash with two detailing locations.
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID("2");
        saveData.SavePermanentServerID("1");
        saveData.SavePermanentCustomerID("2001");
        saveData.SavePermanentisVerified("1");
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        // The btn_sign_up button on the car list opens the vehicle form.
        list.findViewById(R.id.btn_sign_up).performClick();
        Activity_Manage_Unlimited_Schedule form = next(Activity_Manage_Unlimited_Schedule.class);
        form.findViewById(R.id.card_manually).performClick();
        settle();
        choose(form, R.id.spinnercarYear, "2020");
        choose(form, R.id.spinnercarBrand, "Ford");
        choose(form, R.id.spinnercarModel, "Focus");
        ((EditText) form.findViewById(R.id.edt_plate_number)).setText("LEE 42");
        form.findViewById(R.id.btn_change_subscription).performClick();
        settle();
        // The rebuilt thank-you screen must still show the plate as typed, with its space.
        Activity_SaveVehicle_ThankYou_Schedule thanks = recreated(Activity_SaveVehicle_ThankYou_Schedule.class);
        assertEquals("LEE 42", text(thanks, R.id.platenumber));
        thanks.findViewById(R.id.btn_close).performClick();
        list = next(Activity_Schedule_Create_NotUsed.class);
        // The saved car and its list row use the plate without the space, LEE42.
        assertEquals("2020 Ford Focus", storedCar("2001", "LEE42"));

        row(list.findViewById(R.id.recycler_view), "LEE42").findViewById(R.id.btn_edit).performClick();
        settle();
        Activity_Schedule_Select_Location locations = next(Activity_Schedule_Select_Location.class);
        ListView names = locations.findViewById(R.id.list_locations);
        // With two locations a chooser opens instead of the detail; picking one passes its id, 5,
        // on to the detail.
        assertEquals(2, names.getCount());
        pick(names, "San Diego - Mission Bay");
        Activity_Schedule_Detail detail = next(Activity_Schedule_Detail.class);
        assertEquals("5", detail.getIntent().getStringExtra("location_id"));
        // prices in cents: one service, then two with the car wash's discount of $5
        detail.findViewById(R.id.sedan_car_radio).performClick();
        add(detail, "Interior Vacuum");
        assertEquals("$14.99", text(detail, R.id.total_price));
        add(detail, "Express Hand Wash");
        // The vacuum alone costs $14.99; with the wash and the $5 discount the total is $29.99, so
        // the wash adds $20.00: 14.99 + 20.00 - 5.00 = 29.99.
        assertEquals("$29.99", text(detail, R.id.total_price));
    }

    /**
     * Services wait for a car type, also when one was chosen on an earlier visit; Next then asks
     * for both.
     */
    @Test
    public void servicesWaitForACarType() {
        signIn();
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        Activity_Schedule_Detail detail = detail(list, "XYZ7890");
        // SUV is chosen for one car and that screen closed, so the next detail opens on a
        // different car after a type was picked on an earlier visit.
        detail.findViewById(R.id.suv_car_radio).performClick();
        detail.finish();

        detail = detail(list, "ABC1234");
        // Adding a service before choosing a type only shows a toast; the row keeps its +Add
        // label, and Next shows a dialog without opening the time screen.
        add(detail, "Hand Wax");
        assertEquals("Please select a car type first!", ShadowToast.getTextOfLatestToast());
        assertEquals("+Add", text(row(detail.findViewById(R.id.recyclerview_services), "Hand Wax"), R.id.add_service));
        detail.findViewById(R.id.send_schedule_details).performClick();
        assertEquals("Select Car Type and Services", dialogMessage());
        assertNull(next());
    }

    /** A service sold alone takes the place of every chosen service of its type. */
    @Test
    public void aServiceSoldAloneReplacesTheOthersOfItsType() {
        signIn();
        Activity_Schedule_Detail detail = detail(launch(Activity_Schedule_Create_NotUsed.class), "XYZ7890");
        detail.findViewById(R.id.sedan_car_radio).performClick();
        // Interior Detail and Seat Shampoo are added first; adding Complete Interior sets Seat
        // Shampoo back to +Add and leaves a total of $80.00.
        add(detail, "Interior Detail");
        add(detail, "Seat Shampoo");
        add(detail, "Complete Interior");
        assertEquals("+Add", text(row(detail.findViewById(R.id.recyclerview_services), "Seat Shampoo"), R.id.add_service));
        assertEquals("$80.00", text(detail, R.id.total_price));
    }

    /** Calls that fail end the wait and say so: the services, then the car list. */
    @Test
    public void failedCallsEndTheWait() {
        signIn();
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        row(list.findViewById(R.id.recycler_view), "XYZ7890").findViewById(R.id.btn_edit).performClick();
        settle();
        // The stub is stopped after the car's location lookup has settled, so the detail's own
        // services request fails; the waiting dialog must be closed and a toast shown.
        service.stop();
        Activity_Schedule_Detail detail = next(Activity_Schedule_Detail.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("An error Occurred", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.sedan_car_radio).performClick();
        // With no services loaded, choosing a type leaves the total at $0.00.
        assertEquals("$0.00", text(detail, R.id.total_price));

        // A new car list launched while the stub is still stopped hides its progress view and
        // shows its own error toast.
        list = launch(Activity_Schedule_Create_NotUsed.class);
        assertEquals(View.GONE, list.findViewById(R.id.progress_view).getVisibility());
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }

    /** A time taken by someone else after the day was shown is refused, and the day reloaded. */
    @Test
    public void aTakenTimeIsRefused() throws IOException {
        signIn();
        Activity_Schedule_Detail detail = detail(launch(Activity_Schedule_Create_NotUsed.class), "XYZ7890");
        detail.findViewById(R.id.sedan_car_radio).performClick();
        add(detail, "Hand Wax");
        detail.findViewById(R.id.send_schedule_details).performClick();
        ActivityScheduleTime time = next(ActivityScheduleTime.class);
        // Confirming with no day or time chosen only shows a dialog.
        time.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Select a Date and Time", dialogMessage());

        LocalDate day = LocalDate.now().plusDays(3);
        pickDay(time, day);
        ListView slots = time.findViewById(R.id.list_slots);
        pick(slots, "09:00 AM");
        // Books 09:00 on the same day through the stub for another car, 501, after the screen has
        // listed the day's slots, so the screen's list is out of date when Confirm is pressed.
        call("WashifySaveAppointment", "{CompanyID:'1',CustomerID:'1001',LocationID:'1',VehicleID:'501',CarType:'Sedan',"
                + "ServiceIDs:['44'],AppointmentDate:'" + day.format(DAY) + "',AppointmentTime:'09:00 AM'}");
        time.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("This time is already taken, please choose another one", dialogMessage());
        assertNull(next());
        // The reloaded day has five slots, none of them showing 09:00.
        assertEquals(5, slots.getCount());
        assertTrue(rows(slots, "09:00 AM").isEmpty());
    }

    /** A car wash whose locations take no appointments says so, and no screen opens. */
    @Test
    public void aCarWashWithoutAppointmentLocationsSaysSo() {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID("3");
        saveData.SavePermanentServerID("1");
        saveData.SavePermanentCustomerID("3001");
        saveData.SavePermanentisVerified("1");
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        row(list.findViewById(R.id.recycler_view), "LAKE01").findViewById(R.id.btn_edit).performClick();
        settle();
        assertEquals("No Location Found!", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /** Locations that answer with an HTTP error open no screen. */
    @Test
    public void locationsThatFailToLoadOpenNothing() {
        signIn();
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        // The base URL changes only after the list is launched, so the car list loads from the
        // working stub and the schedule click's request goes to the gone/ path.
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl() + "gone/");
        row(list.findViewById(R.id.recycler_view), "XYZ7890").findViewById(R.id.btn_edit).performClick();
        settle();
        assertNull(next());
    }

    /** A car whose text lacks a part shows no data, and the list still shows. */
    @Test
    public void aCarWithAShortTextShowsNoData() {
        signIn();
        Activity_Schedule_Create_NotUsed list = launch(Activity_Schedule_Create_NotUsed.class);
        // The vehicle text has only two slash-separated parts and the plate image URL is empty;
        // the adapter is swapped in directly with this single car.
        Vehicle car = new Gson().fromJson("{Vehicle:'Camry/Toyota',LicensePlateImageUrl:''}", Vehicle.class);
        RecyclerView cars = list.findViewById(R.id.recycler_view);
        cars.setAdapter(new Adapter_schedule_cars(list, list, Collections.singletonList(car)));
        assertEquals("No Data", text(row(cars, "No Data"), R.id.txt_plate));
    }

    /** From the car list, a car's schedule button: the company's single location opens the details. */
    private Activity_Schedule_Detail detail(Activity_Schedule_Create_NotUsed list, String plate) {
        row(list.findViewById(R.id.recycler_view), plate).findViewById(R.id.btn_edit).performClick();
        // Settling lets the location request finish before the detail is taken.
        settle();
        return next(Activity_Schedule_Detail.class);
    }

    /** The next screen the app opened, started and then recreated as on a rotation. */
    private <T extends Activity> T recreated(Class<T> screen) {
        // Same as the helper of the purchase tests: checks the next started class, then starts it
        // afresh with its intent and recreates it, so only state that survives recreation is seen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().recreate().get();
    }

    private void add(Activity_Schedule_Detail detail, String service) {
        // Finds the single service row by name and clicks its add button; settling runs the work
        // the click queued before totals are read.
        row(detail.findViewById(R.id.recyclerview_services), service).findViewById(R.id.add_service).performClick();
        settle();
    }

    private void pickDay(ActivityScheduleTime time, LocalDate day) {
        time.findViewById(R.id.pick_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so the LocalDate month is lowered by one: March,
        // month 3, becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The date button then shows the chosen day in the DAY format.
        assertEquals(day.format(DAY), text(time, R.id.pick_date));
    }

    private void pick(ListView list, String text) {
        View row = row(list, text);
        // The click goes through the ListView so its item click listener receives the row's
        // adapter position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays a list out tall enough that all its rows are views. */
    private static void layOut(ViewGroup list) {
        // Exact specs of 1080 by 20000 pixels lay the list out as if that tall, so a recycling
        // list creates a view for every row up to that height instead of only the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static ArrayList<View> rows(ViewGroup list, String text) {
        layOut(list);
        ArrayList<View> rows = new ArrayList<>();
        // Only direct children are counted, each child being one row; a row matches when any view
        // inside it shows the text under the framework's text search.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static View row(ViewGroup list, String text) {
        ArrayList<View> rows = rows(list, text);
        // Exactly one matching row is required; none or several fails with a message naming the
        // text.
        assertEquals("rows showing " + text, 1, rows.size());
        return rows.get(0);
    }
}
