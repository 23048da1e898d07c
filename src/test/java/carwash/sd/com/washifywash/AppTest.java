package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import carwash.replacement.RestReplacement;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: each test gets a fresh REST replacement on this machine, the app pointed
 * at it, and helpers to let the app run as it would (main looper and network) and to follow the
 * screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seed's known customer: verified, with a card, cars, a washbook, offers and an appointment. */
    protected static final String CUSTOMER_PHONE = "5551234567";
    protected static final String CUSTOMER_ID = "1001";

    protected RestReplacement service;
    protected final List<String> serviceLog = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (serviceLog) {
                serviceLog.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startService() {
        // each test is a new process: the footer tab last shown is forgotten
        MainMenu.fragment_selected = "";
        service = RestReplacement.start();
        System.setProperty(APIClient.BASE_URL_PROPERTY, service.baseUrl());
        Logger.getLogger("carwash.replacement").addHandler(logHandler);
    }

    @After
    public void stopService() {
        Logger.getLogger("carwash.replacement").removeHandler(logHandler);
        service.stop();
        System.clearProperty(APIClient.BASE_URL_PROPERTY);
    }

    /** Saves the seed customer as signed in and verified on this device, as sign-in leaves it. */
    protected void signIn() {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID(getString(R.string.company_id));
        saveData.SavePermanentServerID(getString(R.string.server_id));
        saveData.SavePermanentCustomerID(CUSTOMER_ID);
        saveData.SavePermanentisVerified("1");
        saveData.SavePermanentNumber("(555)123-4567");
    }

    protected static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Runs the main looper until the app is quiet: no request at the service, nothing due on the
     * looper, for a while. Delayed tasks due within {@code advance} are run too.
     */
    protected void settle(Duration advance) {
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        boolean advanced = false;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!advanced && !advance.isZero()) {
                shadowOf(Looper.getMainLooper()).idleFor(advance);
                advanced = true;
            }
            if (service.inFlight() > 0 || appCalls() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not settle");
    }

    protected void settle() {
        settle(Duration.ZERO);
    }

    /** Starts a screen as the system would, lets it settle, and returns it. */
    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** The next screen the app asked to open, started as the system would; null when none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app opened, which must be of the given class. */
    protected <T extends Activity> T next(Class<T> screen) {
        Activity activity = next();
        assertNotNull("no screen was opened, expected " + screen.getSimpleName(), activity);
        assertEquals(screen, activity.getClass());
        return screen.cast(activity);
    }

    /** The last passcode the service sent (to its log, its stand-in for a text message) to a phone. */
    protected String passcodeFor(String phoneDigits) {
        Pattern pattern = Pattern.compile("passcode (\\d+) for " + phoneDigits);
        String code = null;
        synchronized (serviceLog) {
            for (String line : serviceLog) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
        }
        assertNotNull("no passcode sent to " + phoneDigits, code);
        return code;
    }

    /** The row of a list that shows the given text, once the list is laid out; fails when none does. */
    protected static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Selects the entry of a spinner that shows the label, as a user's pick, and lets the app answer. */
    protected void choose(Activity screen, int spinnerId, String label) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
                settle(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** A home screen as the user meets it: when it fetched new settings, it restarts with them. */
    protected <T extends Activity> T home(Class<T> screen) {
        T first = launch(screen);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return restart != null && restart.getComponent().getClassName().equals(screen.getName()) ? next(screen) : first;
    }

    /**
     * The signed-in home screen as the user gets it: a first start saves the car wash's settings
     * and starts the home screen again with them.
     */
    protected MainMenu home() {
        return home(MainMenu.class);
    }

    /** Calls the REST replacement directly, as another device would. */
    protected JsonObject call(String name, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(service.baseUrl() + name).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JsonParser().parse(body).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The year, make and model that the replacement holds for a customer's car. */
    protected String storedCar(String customerId, String plate) throws IOException {
        for (JsonElement car : call("WashifyGetVehicleSectionInfo", "{CustomerID:'" + customerId + "'}").getAsJsonArray("Data")) {
            JsonObject c = car.getAsJsonObject();
            if (c.get("PlateNumber").getAsString().equals(plate)) {
                return c.get("VehicleYear").getAsString() + " " + c.get("Make").getAsString() + " " + c.get("Model").getAsString();
            }
        }
        throw new AssertionError("no car " + plate);
    }

    /**
     * The app's calls queued or running in its HTTP client: a call counts until its callback is
     * posted to the main looper, so settle() cannot return between the two.
     */
    private static int appCalls() {
        try {
            Field client = APIClient.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
