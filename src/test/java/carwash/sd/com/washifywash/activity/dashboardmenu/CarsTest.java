/*
 * Drives the car screens end to end against the service. It covers the My cars list and its plan
 * info, adding a car by hand or from a plate photo, and a new car charged for a plan. It also
 * covers editing, cancelling, extending and deleting, and scheduling's add-car form. Most tests
 * sign in, reach screens by clicking, and read list rows by plate through row(). Photos are
 * written where the FileProvider's content URI points, and upload() sends HTTPS to a closed local
 * port so every upload fails. Several tests drive an ActivityController to pause, save state,
 * recreate or destroy a screen while a request is pending. They then check that the answer still
 * lands and that EventBus releases the screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Create_NotUsed;
import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.menu.Activity_Head_Offers;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.adapter.AdapterVehicles;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Schedule;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J16-J19: My cars, adding a car (by its plate or a photo of it), a new car with a plan, and
 * editing a car, through the real screens against the REST replacement. The screen is tall enough
 * for every car of the list to show.
 */
@Config(qualifiers = "h1200dp")
public class CarsTest extends AppTest {

    /** FileProvider keeps the folders of the app it served first, but each test's app has its own. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // sCache is a private static map in FileProvider, so reflection reaches it and get(null)
        // reads the static field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void myCarsListsTheCarsWithTheirPlans() {
        ActivityMyCars cars = myCarsFromHome();
        // XYZ7890 has no plan and ABC1234 has one, so a single list gives both kinds of row.
        View noPlan = row(cars, "XYZ7890"), plan = row(cars, "ABC1234");
        assertEquals("Toyota Camry", text(noPlan, R.id.txt_car_model));
        assertEquals(View.GONE, noPlan.findViewById(R.id.btn_package_info).getVisibility());
        assertEquals("Honda Civic", text(plan, R.id.txt_car_model));
        assertEquals("Basic Unlimited", text(plan, R.id.txt_name));
        assertEquals("01/05/2027", text(plan, R.id.txt_next_payment));

        plan.findViewById(R.id.btn_package_info).performClick();
        settle();
        // The info dialog appears only after settle(), so it is fetched then as the latest dialog.
        Dialog info = ShadowDialog.getLatestDialog();
        // The title sits in the AppCompat alert layout, hence the androidx alertTitle id rather
        // than an android.R id.
        assertEquals("Basic Unlimited", text(info.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Status: Recurring\nNext payment: 01/05/2027", text(info.getWindow().getDecorView(), android.R.id.message));

        // Clicking a row without a plan opens the edit screen filled in with that car.
        noPlan.performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        assertEquals("XYZ7890", text(edit, R.id.edt_plate_number));
    }

    @Test
    public void noCarsShowTheWarning() {
        signIn();
        // The stored customer is switched to 1002 after signIn(), so the list loads a customer
        // with no cars.
        new SaveData(RuntimeEnvironment.getApplication()).SavePermanentCustomerID("1002");
        ActivityMyCars cars = launch(ActivityMyCars.class);
        assertEquals("Please Add a Vehicle First", message());
        assertEquals(View.VISIBLE, cars.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void myCarsSaysWhenTheServiceCannotBeReached() {
        signIn();
        // With the service stopped the list's request fails, and the screen must both show the
        // error and hide its progress view.
        service.stop();
        ActivityMyCars cars = launch(ActivityMyCars.class);
        assertEquals("An error occurred", message());
        assertEquals(View.GONE, cars.findViewById(R.id.progress_view).getVisibility());
    }

    @Test
    public void addACarByItsPlate() throws IOException {
        signIn();
        Activity_Manage_Unlimited add = addCarScreen(launch(ActivityMyCars.class));
        choose(add, R.id.spinnercarYear, "2020");
        choose(add, R.id.spinnercarBrand, "Ford");
        choose(add, R.id.spinnercarModel, "Mustang");
        // The plate is typed in lower case with a space. The thank-you screen shows it as typed,
        // while the list row and the service hold NEW123.
        type(add, R.id.edt_plate_number, "new 123");
        add.findViewById(R.id.btn_change_subscription).performClick();
        settle();
        // The thank-you screen is recreated as on a rotation, so the plate it shows must survive
        // the recreation.
        Activity_SaveVehicle_ThankYou thanks = recreated(Activity_SaveVehicle_ThankYou.class);
        assertEquals("new 123", text(thanks, R.id.platenumber));
        thanks.findViewById(R.id.btn_close).performClick();
        assertEquals("Ford Mustang", text(row(next(ActivityMyCars.class), "NEW123"), R.id.txt_car_model));
        assertEquals("2020 Ford Mustang", storedCar(CUSTOMER_ID, "NEW123"));

        // The offers' reload event reaches the add-car screen, which is still open: it must not
        // take it for a plate.
        ShadowLog.clear();
        // The log was cleared just before, so only EventBus warnings raised while opening and
        // clicking an offer count; any at WARN or above fails the test.
        RecyclerView offers = launch(Activity_Head_Offers.class).findViewById(R.id.recycler_view);
        // A short settle lets the offers list lay out before its first child is clicked;
        // getChildAt(0) is null if nothing has been laid out.
        settle(Duration.ofMillis(50));
        offers.getChildAt(0).performClick();
        settle();
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type >= Log.WARN));
    }

    @Test
    public void missingFieldsGetTheScreensAnswers() {
        signIn();
        Activity_Manage_Unlimited add = addCarScreen(launch(ActivityMyCars.class));
        add.findViewById(R.id.btn_change_subscription).performClick();
        // With nothing filled in, the save button asks for the plate first, while the plan button
        // asks for all required fields.
        assertEquals("Please enter the plate number", message());
        add.findViewById(R.id.btn_new_change_subscription).performClick();
        assertEquals("Please fill all the required information!", message());

        // No year chosen: the car is saved with the screen's default year, not the placeholder.
        choose(add, R.id.spinnercarBrand, "Honda");
        choose(add, R.id.spinnercarModel, "Civic");
        type(add, R.id.edt_plate_number, "NOYEAR1");
        add.findViewById(R.id.btn_change_subscription).performClick();
        settle();
        next(Activity_SaveVehicle_ThankYou.class).findViewById(R.id.btn_close).performClick();
        row(next(ActivityMyCars.class), "NOYEAR1").performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        // The edit screen fills its spinners after loading the car, so a short settle comes before
        // the year is read.
        settle(Duration.ofMillis(100));
        // The year is read back from the edit screen after the car has gone through the service,
        // so the stored value is checked, not just the form's state.
        assertEquals("1904", ((Spinner) edit.findViewById(R.id.spinnercarYear)).getSelectedItem());
    }

    @Test
    public void aPhotoOfThePlateThatIsNotUploadedIsNotChecked() throws IOException {
        Activity_Manage_Unlimited add = addCarScreen(myCarsFromHome());
        // The camera result is handed back with no data intent, as a camera app that wrote to
        // EXTRA_OUTPUT returns; the screen then starts the crop screen.
        shadowOf(add).receiveResult(photoFromCamera(add), Activity.RESULT_OK, null);
        settle();
        // The crop screen (the host's part) hands back the cropped file.
        Intent crop = shadowOf(add).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No picture is written at the cropped URI in this test, unlike the Buy and scheduling
        // cases, and the same error is expected.
        upload(add, crop, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals("An error occurred", dialogMessage());
        // After the failed upload, the status row stays hidden, the photo button reads Retake and
        // the plate field stays empty.
        assertEquals(View.GONE, add.findViewById(R.id.lin_status).getVisibility());
        assertEquals("Retake", text(add, R.id.rel_takepict));
        assertEquals("", text(add, R.id.edt_plate_number));
    }

    @Test
    public void theEditAndPlanScreensTakeAPhotoTheSameWay() throws IOException {
        signIn();
        Activity_Manage_Unlimited_Edit edit = launch(Activity_Manage_Unlimited_Edit.class, carScreen(Activity_Manage_Unlimited_Edit.class, "cars"));
        // The edit screen's upload starts from the camera result itself, so the camera request is
        // what upload() hands back.
        upload(edit, photoFromCamera(edit), null);
        assertEquals("An error occurred", dialogMessage());
        assertEquals(View.GONE, edit.findViewById(R.id.lin_status).getVisibility());

        Activity_Manage_Unlimited_Buy buy = launch(Activity_Manage_Unlimited_Buy.class, carScreen(Activity_Manage_Unlimited_Buy.class, "cars"));
        shadowOf(buy).receiveResult(photoFromCamera(buy), Activity.RESULT_OK, null);
        Intent crop = shadowOf(buy).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs here, so the test writes the cropped picture itself at the
        // URI the screen asked for.
        writePicture(new File(cropped.getPath()));
        upload(buy, crop, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals("An error occurred", dialogMessage());
        assertEquals(View.GONE, buy.findViewById(R.id.lin_status).getVisibility());
    }

    @Test
    public void aGalleryPictureWithoutAFilePathIsRefusedAndAClosedCarScreenHearsNoMore() throws IOException {
        signIn();
        // One content URI, shared by all four screens in the loop, that the cursor below resolves
        // to a null path.
        Uri picked = Uri.parse("content://gallery.example/picture/7");
        for (Class<? extends Activity> screen : Arrays.asList(Activity_Manage_Unlimited.class, Activity_Manage_Unlimited_Edit.class, Activity_Manage_Unlimited_Buy.class,
                Activity_Manage_Unlimited_Schedule.class)) {
            // Built with a controller so each screen can be paused, stopped and destroyed at the
            // end of its turn.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, carScreen(screen, "cars")).setup();
            settle();
            Activity form = controller.get();
            shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The photo source dialog opens, and item 1 is then clicked; photoFromCamera uses item
            // 0.
            form.findViewById(R.id.rel_takepict).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // the gallery's entry has no file path
            shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
                // moveToFirst reports a row and every column lookup answers index 0 with a null
                // string, so the screen finds a path column whose value is null.
                @Override
                public boolean moveToFirst() {
                    return true;
                }

                @Override
                public int getColumnIndex(String column) {
                    return 0;
                }

                @Override
                public String getString(int column) {
                    return null;
                }

                // close does nothing, so the screen can close the cursor after its lookup.
                @Override
                public void close() {
                }
            });
            // The result's data is the picked URI, which the screen resolves through the cursor
            // set above.
            upload(form, shadowOf(form).getNextStartedActivity(), new Intent().setData(picked));
            // The screen's name leads the failure message, so a failure inside the loop shows
            // which screen it was.
            assertTrue(screen.getSimpleName() + ": " + dialogMessage(), dialogMessage().contains("Could not find the filepath of the selected file"));

            controller.pause().stop().destroy();
            // Once destroyed, the screen must be unregistered from the default EventBus, or the
            // bus would keep delivering to a closed screen.
            assertFalse(screen.getSimpleName(), EventBus.getDefault().isRegistered(form));
        }
    }

    @Test
    public void carScreensShowTheSavedModelAndTakeAnswersThatComeAfterTheUserLeft() throws IOException {
        signIn();
        ActivityController<Activity_Manage_Unlimited> opened = Robolectric.buildActivity(Activity_Manage_Unlimited.class,
                carScreen(Activity_Manage_Unlimited.class, "edit").putExtra("vehicle_vehicle_id", "502").putExtra("vehicle_status", "Not Unlimited")).setup();
        settle(Duration.ofMillis(100));
        assertEquals("Camry", ((Spinner) opened.get().findViewById(R.id.spinnercarModel)).getSelectedItem());
        // the user saves and leaves the screen before the answer comes
        type(opened.get(), R.id.edt_rfid, "RF7");
        opened.get().findViewById(R.id.btn_change_subscription).performClick();
        // Pausing before settle() makes the save's answer arrive while the screen is in the
        // background; the list launched next must still show the new RFID.
        opened.pause();
        settle();
        assertEquals("RF7", text(row(launch(ActivityMyCars.class), "XYZ7890"), R.id.txt_rfid));

        // Same case on the Buy screen's form: it is filled by hand, saved, paused before the
        // answer, and the car is then looked up at the service.
        ActivityController<Activity_Manage_Unlimited_Buy> added = Robolectric.buildActivity(Activity_Manage_Unlimited_Buy.class, carScreen(Activity_Manage_Unlimited_Buy.class, "cars")).setup();
        added.get().findViewById(R.id.card_manually).performClick();
        settle(Duration.ofMillis(50));
        choose(added.get(), R.id.spinnercarBrand, "Tesla");
        choose(added.get(), R.id.spinnercarModel, "Model Y");
        type(added.get(), R.id.edt_plate_number, "EV7");
        added.get().findViewById(R.id.btn_change_subscription).performClick();
        added.pause();
        settle();
        // No year was chosen, so the stored car carries 1904 with the chosen make and model.
        assertEquals("1904 Tesla Model Y", storedCar(CUSTOMER_ID, "EV7"));
    }

    @Test
    public void aNewCarWithAPlanIsChargedThenSaved() {
        Activity_Manage_Unlimited add = addCarScreen(myCarsFromHome());
        choose(add, R.id.spinnercarYear, "2022");
        choose(add, R.id.spinnercarBrand, "Tesla");
        choose(add, R.id.spinnercarModel, "Model Y");
        type(add, R.id.edt_plate_number, "EV42");
        // The plan button opens the plan sign-up screen instead of saving the car straight away.
        add.findViewById(R.id.btn_new_change_subscription).performClick();
        Activity_SIgnUp_Unlimited_Custom signUp = next(Activity_SIgnUp_Unlimited_Custom.class);
        signUp.findViewById(R.id.unlimited_radiobutton).performClick();
        settle();
        choose(signUp, R.id.select_service_spinner, "Basic Unlimited - 6 Months");
        // Choosing the six-month plan fills in its price in exactly this format.
        assertEquals("$ 99.99", text(signUp, R.id.price_edit_text));

        signUp.findViewById(R.id.save_car_btn).performClick();
        settle();
        // No billing callback is set yet, so the charge is refused; the refusal shows as a toast
        // and no screen is started.
        assertEquals("Credit card payment was not accepted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // From here every charge is accepted, and the same button goes through to save the car.
        service.setBilling((customer, description, amount) -> true);
        signUp.findViewById(R.id.save_car_btn).performClick();
        settle();
        next(Activity_SaveVehicle_ThankYou.class).findViewById(R.id.btn_close).performClick();
        View car = row(next(ActivityMyCars.class), "EV42");
        assertEquals("Tesla Model Y", text(car, R.id.txt_car_model));
        assertEquals("Basic Unlimited - 6 Months", text(car, R.id.txt_name));
        assertEquals("Prepaid", text(car, R.id.txt_status));
    }

    @Test
    public void editACar() throws IOException {
        signIn();
        row(launch(ActivityMyCars.class), "XYZ7890").performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        settle(Duration.ofMillis(100));
        assertEquals("2021", ((Spinner) edit.findViewById(R.id.spinnercarYear)).getSelectedItem());
        assertEquals("Toyota", ((Spinner) edit.findViewById(R.id.spinnercarBrand)).getSelectedItem());
        assertEquals("Camry", ((Spinner) edit.findViewById(R.id.spinnercarModel)).getSelectedItem());
        // Any dialog still showing after the load, such as a progress dialog, fails this check.
        assertNull("a progress dialog is left open", ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).findAny().orElse(null));

        choose(edit, R.id.spinnercarModel, "Corolla");
        type(edit, R.id.edt_rfid, "RF9");
        edit.findViewById(R.id.btn_save_changes).performClick();
        settle();
        View car = row(next(ActivityMyCars.class), "XYZ7890");
        assertEquals("Toyota Corolla", text(car, R.id.txt_car_model));
        assertEquals("RF9", text(car, R.id.txt_rfid));
        // The service holds the new model together with the car's original year and make.
        assertEquals("2021 Toyota Corolla", storedCar(CUSTOMER_ID, "XYZ7890"));
    }

    @Test
    public void aCarWithoutAPlanGetsOneOrIsDeleted() {
        signIn();
        row(launch(ActivityMyCars.class), "XYZ7890").performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        // A car without a plan offers save, add plan and delete, and assertOffers checks that the
        // other three controls are hidden.
        assertOffers(edit, R.id.btn_save_changes, R.id.btn_add_subscription, R.id.txt_delete_vehicle);

        edit.findViewById(R.id.btn_add_subscription).performClick();
        // Robolectric only records started activities, so the plan screen's intent is read back
        // here and the edit screen stays in front for the delete click below.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityBuyUnlimited.class.getName(), buy.getComponent().getClassName());
        assertEquals("502", buy.getStringExtra("vehicle"));

        edit.findViewById(R.id.txt_delete_vehicle).performClick();
        settle();
        ActivityMyCars cars = next(ActivityMyCars.class);
        // row() returns null for a plate that is no longer listed, while the other car must
        // remain.
        assertNull(row(cars, "XYZ7890"));
        assertTrue(row(cars, "ABC1234") != null);
    }

    @Test
    public void aRecurringPlanIsCanceledAndThenShownReadOnly() {
        row(myCarsFromHome(), "ABC1234").performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        // A recurring plan offers save, cancel and the extend note.
        assertOffers(edit, R.id.btn_save_changes, R.id.txt_cancel_subscription, R.id.extend_subscription_alert);

        // Cancelling asks for confirmation in an AppCompat dialog, and its positive button
        // confirms.
        edit.findViewById(R.id.txt_cancel_subscription).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        View car = row(next(ActivityMyCars.class), "ABC1234");
        assertEquals("Canceled", text(car, R.id.txt_status));
        car.performClick();
        edit = next(Activity_Manage_Unlimited_Edit.class);
        // A canceled plan leaves only the extend note, and the model and RFID fields are disabled.
        assertOffers(edit, R.id.extend_subscription_alert);
        assertFalse(edit.findViewById(R.id.spinnercarModel).isEnabled());
        assertFalse(edit.findViewById(R.id.edt_rfid).isEnabled());
    }

    @Test
    public void aPrepaidPlanIsExtended() throws IOException {
        signIn();
        service.setBilling((customer, description, amount) -> true);
        // The prepaid car is signed up straight through the API rather than the screens, so the
        // list has a car ready to extend.
        signUpPrepaidCar("PRE123");
        View car = row(launch(ActivityMyCars.class), "PRE123");
        // The old date is kept so the test can check that it changed without depending on what the
        // new date is.
        String paidUntil = text(car, R.id.txt_next_payment);
        car.performClick();
        Activity_Manage_Unlimited_Edit edit = next(Activity_Manage_Unlimited_Edit.class);
        assertOffers(edit, R.id.btn_save_changes, R.id.btn_extend_subscription, R.id.extend_subscription_alert);

        edit.findViewById(R.id.btn_extend_subscription).performClick();
        settle();
        assertNotEquals(paidUntil, text(row(next(ActivityMyCars.class), "PRE123"), R.id.txt_next_payment));
    }

    /** A row used again, as in scrolling, for a car without a plate picture drops the last car's. */
    @Test
    public void aRowUsedAgainForACarWithoutAPictureDropsTheOldOne() throws InterruptedException {
        signIn();
        ActivityMyCars cars = launch(ActivityMyCars.class);
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        // The adapter is built by hand over two cars. The first has an inline image URI as its
        // plate picture and the second has an empty one.
        AdapterVehicles adapter = new AdapterVehicles(cars.getApplicationContext(), cars, Arrays.asList(
                new Gson().fromJson("{Vehicle:'Civic/Honda/PIC1',VehicleStatus:'Not Unlimited',LicensePlateImageUrl:'" + png + "'}", Vehicle.class),
                new Gson().fromJson("{Vehicle:'Camry/Toyota/NOPIC',VehicleStatus:'Not Unlimited',LicensePlateImageUrl:''}", Vehicle.class)));
        // One holder is bound to both positions in turn, as a recycled row is when scrolling.
        AdapterVehicles.ViewHolder holder = adapter.onCreateViewHolder(cars.findViewById(R.id.recycler_view), 0);
        ImageView picture = holder.itemView.findViewById(R.id.imageView10);
        adapter.onBindViewHolder(holder, 0);
        // The picture loads off the main thread. The loop idles the main looper and sleeps 10 ms,
        // up to 500 times, about five seconds, until a bitmap appears.
        for (int i = 0; i < 500 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);

        adapter.onBindViewHolder(holder, 1);
        settle();
        // Binding the car with no picture must clear the bitmap left in the same ImageView.
        assertFalse(picture.getDrawable() instanceof BitmapDrawable);
    }

    /** Scheduling's add-car form, opened for a saved car, shows its year, make and model. */
    @Test
    public void schedulingsCarFormShowsASavedCar() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Manage_Unlimited_Schedule.class)
                .putExtra("from", "edit").putExtra("vehicle_vehicle_id", "502").putExtra("vehicle_status", "Not Unlimited");
        Activity_Manage_Unlimited_Schedule form = launch(Activity_Manage_Unlimited_Schedule.class, intent);
        // The form fills its spinners after loading car 502, so a short settle comes before they
        // are read.
        settle(Duration.ofMillis(100));
        assertEquals("2021", ((Spinner) form.findViewById(R.id.spinnercarYear)).getSelectedItem());
        assertEquals("Toyota", ((Spinner) form.findViewById(R.id.spinnercarBrand)).getSelectedItem());
        assertEquals("Camry", ((Spinner) form.findViewById(R.id.spinnercarModel)).getSelectedItem());
    }

    /** Scheduling's add-car form saves a car while the user is away from it, and lets go of events once closed. */
    @Test
    public void schedulingsCarFormLeftWhileSaving() {
        ActivityController<Activity_Manage_Unlimited_Schedule> controller = schedulingsCarForm();
        Activity_Manage_Unlimited_Schedule form = controller.get();
        form.findViewById(R.id.card_manually).performClick();
        type(form, R.id.edt_plate_number, "AWAY1");
        form.findViewById(R.id.btn_change_subscription).performClick();
        // Pausing before settle() means the save's answer arrives after the user has left; the
        // thank-you screen must still open with the plate.
        controller.pause();
        settle();
        assertEquals("AWAY1", text(next(Activity_SaveVehicle_ThankYou_Schedule.class), R.id.platenumber));

        // The form is stopped and destroyed only after its answer has arrived, and the default bus
        // must then have let it go.
        controller.stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(form));
    }

    /**
     * A plate photo on scheduling's add-car form: the camera app is handed a uri it can be let write
     * to, the form gets its photo after the system ended the app meanwhile, the crop is written to a
     * folder that exists, and an upload that fails is said, with no plate check.
     */
    @Test
    public void schedulingsPlatePhotoAfterARestartAndAFailedUpload() throws Exception {
        ActivityController<Activity_Manage_Unlimited_Schedule> controller = schedulingsCarForm();
        Activity_Manage_Unlimited_Schedule form = controller.get();
        // The camera request is taken before the form is torn down, and its result is later
        // delivered to the new instance.
        Intent camera = photoFromCamera(form);

        Bundle state = new Bundle();
        // The state is saved into the bundle during teardown, as the system does before it ends
        // the app.
        controller.pause().saveInstanceState(state).stop().destroy();
        // destination is a static field, and set(null, null) clears it as a new process would, so
        // the new form has only the saved bundle to work from.
        Field destination = Activity_Manage_Unlimited_Schedule.class.getDeclaredField("destination");
        destination.setAccessible(true);
        destination.set(null, null);
        // The form is rebuilt from the original intent and the saved bundle, as on a restart.
        form = Robolectric.buildActivity(Activity_Manage_Unlimited_Schedule.class, form.getIntent()).setup(state).get();
        settle();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(form).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // writePicture throws if the crop's folder does not exist, so this line also checks that
        // the form points the crop at an existing folder.
        writePicture(new File(cropped.getPath()));
        upload(form, crop, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals(View.GONE, form.findViewById(R.id.lin_status).getVisibility());
        assertEquals("An error occurred", dialogMessage());
        // FinalPath stays empty after the failed upload, so no plate check has a file to use.
        assertEquals("", form.FinalPath);
    }

    /** Signs in on the launcher and opens My cars from the home screen's item. */
    private ActivityMyCars myCarsFromHome() {
        signIn();
        Activity screen = launch(Splash.class);
        // Follows each screen opened from the splash screen, settling three seconds on each, until
        // none is started; the last screen reached is the one clicked below.
        for (Activity opened = screen; opened != null; opened = next()) {
            screen = opened;
            settle(Duration.ofSeconds(3));
        }
        // The My cars entry is found by its view tag, 900004.
        screen.getWindow().getDecorView().findViewWithTag(900004).performClick();
        return next(ActivityMyCars.class);
    }

    private static Intent carScreen(Class<? extends Activity> screen, String from) {
        // The "from" extra tells a car screen where it was opened from; these tests pass "cars" or
        // "edit".
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("from", from);
    }

    /**
     * Chooses the camera on a car screen and takes a photo as a camera app does: it writes to the
     * content URI it was handed, which can only be the app's FileProvider, here the cache's OpenALPR
     * folder.
     */
    private Intent photoFromCamera(Activity screen) throws IOException {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Item 0 of the photo source dialog is the camera.
        screen.findViewById(R.id.rel_takepict).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI, as a FileProvider hands out, not a file URI.
        assertEquals("content", photo.getScheme());
        // The file is written where the provider maps the URI's last segment, so the screen finds
        // the picture at the path it expects.
        writePicture(new File(screen.getCacheDir(), "OpenALPR/" + photo.getLastPathSegment()));
        return camera;
    }

    /**
     * Hands a car screen the result that starts its plate upload, and waits for the upload to end.
     * The upload to S3 (the AWS SDK, with the remote-config defaults' keys) fails here as it does
     * offline: its HTTPS goes to a closed port of this machine, never to the network.
     */
    private void upload(Activity screen, Intent request, Intent result) throws IOException {
        // Binding port 0 lets the system pick a free port. The socket is closed when the try ends,
        // so nothing listens on that port afterwards.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // These JVM properties send HTTPS through a proxy at that port, so each connection is
        // refused at once.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
            Dialog processing = ShadowDialog.getLatestDialog();
            // Settles up to 60 times while the processing dialog shows, so a dialog that never
            // closes ends the wait instead of hanging the test.
            for (int i = 0; i < 60 && processing.isShowing(); i++) {
                settle();
            }
        } finally {
            // Cleared in finally, even when the wait throws, so later HTTPS is not sent to the
            // closed port.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    private Activity_Manage_Unlimited addCarScreen(ActivityMyCars cars) {
        cars.findViewById(R.id.btn_sign_up).performClick();
        Activity_Manage_Unlimited add = next(Activity_Manage_Unlimited.class);
        // Chooses manual entry so the year, make and model spinners and the plate field are
        // available to fill.
        add.findViewById(R.id.card_manually).performClick();
        settle(Duration.ofMillis(50));
        return add;
    }

    /** The row of My cars that shows the plate, or null. */
    private View row(ActivityMyCars cars, String plate) {
        // A short settle lets the list lay out before its rows are read.
        settle(Duration.ofMillis(50));
        RecyclerView list = cars.findViewById(R.id.recycler_view);
        // Only children that are laid out are searched, which is why the class runs on a tall
        // screen; a row scrolled out of view returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_plate).equals(plate)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The next screen the app opened, started and then recreated as on a rotation. */
    private <T extends Activity> T recreated(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is set up and then recreated, so it goes through its lifecycle twice from the
        // same intent.
        return Robolectric.buildActivity(screen, intent).setup().recreate().get();
    }

    /** Scheduling's add-car form, opened from scheduling's car list, with the controller of its lifecycle. */
    private ActivityController<Activity_Manage_Unlimited_Schedule> schedulingsCarForm() {
        signIn();
        // The add-car button of scheduling's car list starts the form, and the recorded intent is
        // used to build it under a controller.
        launch(Activity_Schedule_Create_NotUsed.class).findViewById(R.id.btn_sign_up).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Activity_Manage_Unlimited_Schedule> form = Robolectric.buildActivity(Activity_Manage_Unlimited_Schedule.class, intent).setup();
        settle();
        return form;
    }

    /** Writes a picture as the camera and the crop screen do. */
    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 160 by 90 bitmap compressed to JPEG at quality 90 gives a real picture file
            // that can be decoded.
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The edit screen shows these of its buttons and notes, and none of the others. */
    private void assertOffers(Activity_Manage_Unlimited_Edit edit, Integer... shown) {
        // A short settle lets the edit screen finish loading and set its controls' visibility.
        settle(Duration.ofMillis(100));
        java.util.List<Integer> offered = java.util.Arrays.asList(shown);
        for (int id : new int[] {R.id.btn_save_changes, R.id.btn_add_subscription, R.id.btn_extend_subscription,
                R.id.txt_cancel_subscription, R.id.txt_delete_vehicle, R.id.extend_subscription_alert}) {
            // Each of the six controls must be visible exactly when it is listed, and its resource
            // entry name labels a failing assertion.
            assertEquals(edit.getResources().getResourceEntryName(id), offered.contains(id), edit.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** A car on the prepaid plan 31, signed up at the service as the plan screen does. */
    private void signUpPrepaidCar(String plate) throws IOException {
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();
        data.setCompanyID(getString(R.string.company_id));
        data.setCustomerID(CUSTOMER_ID);
        data.setMake("Honda");
        data.setModel("Accord");
        data.setVehicleYear("2018");
        data.setPlateNumber(plate);
        data.setLicensePlateImageUrl("none");
        data.setServiceID("31");
        data.setServiceType("2");
        Model_Signup_Car car = new Model_Signup_Car();
        car.setServerID(getString(R.string.server_id));
        car.setKey(Links.Secretkey);
        car.setVehicleInfo(data);
        // The call runs synchronously, and the service must answer status "1" for the car to count
        // as signed up.
        assertEquals("1", APIClient.getApiNoToken().sign_up_car(car).execute().body().getStatus());
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    private String message() {
        // Settles first, so the dialog raised by the preceding action is the latest one.
        settle();
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }
}
