/*
 * Hands push messages to the real MyFirebaseMessagingService and checks what the app shows in
 * response. A notification message that arrives while the home screen is open becomes a dialog,
 * and its positive button leaves for the offers screen. Data messages built by forCustomer are
 * posted as notifications only for CUSTOMER_ID. tapOn() finds a notification by its title and
 * returns the intent its tap would start, so the target screen can be checked or launched. A
 * message for another customer, or one missing keys, must post nothing.
 */
package carwash.sd.com.washifywash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.Activity_Head_Offers;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J10: push messages handed to the real service, as the messaging host would.
 */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * setupService creates and starts the service, then the message goes straight to
     * onMessageReceived; settle() runs whatever that posted to the main looper.
     */
    private void deliver(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        settle();
    }

    /**
     * The service cuts the values out of the data map's string form by position. The map orders its keys by
     * hash, and these keys sort as customer id, status, company id, server id, time, title, message.
     */
    private static RemoteMessage forCustomer(String customerId, String status, String title) {
        // All seven keys go in every message because the service reads values by position; only
        // the customer id, status and title vary between tests.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("customer_id", customerId).addData("status", status)
                .addData("company_id", "1").addData("server_id", "1").addData("time", "10:30").addData("title", title)
                .addData("message", "Tap to see it").build();
    }

    /**
     * Returns every notification posted so far through the application's NotificationManager, as
     * recorded by Robolectric's shadow.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The intent that a tap on the posted notification with this title starts. */
    private static Intent tapOn(String title) {
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                // getSavedIntent() returns the Intent that the notification's PendingIntent would
                // start on a tap.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void notificationWhileTheHomeIsOpenShowsADialogWhoseViewOpensTheOffers() {
        signIn();
        MainMenu menu = home();
        Bundle notification = new Bundle();
        // These gcm.n keys make RemoteMessage carry a notification with this title and body,
        // unlike the data-only messages from forCustomer.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "New offer");
        notification.putString("gcm.n.body", "Five dollars off your next wash");
        deliver(new RemoteMessage(notification));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Five dollars off your next wash", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("New offer", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button finishes the home screen and starts Activity_Head_Offers, which
        // lists the same two offers.
        assertTrue(menu.isFinishing());
        Activity_Head_Offers offers = next(Activity_Head_Offers.class);
        assertEquals(2, ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void dataMessageForThisCustomerPostsANotificationThatOpensItsScreen() {
        signIn();
        deliver(forCustomer(CUSTOMER_ID, "credit", "Card expiring"));
        // The status picks the target screen: credit opens payment settings, and wash opens the
        // home screen.
        assertEquals(Activity_Payment_Setting.class.getName(), tapOn("Card expiring").getComponent().getClassName());
        deliver(forCustomer(CUSTOMER_ID, "wash", "Wash done"));
        assertEquals(MainMenu.class.getName(), tapOn("Wash done").getComponent().getClassName());

        deliver(forCustomer(CUSTOMER_ID, "offer", "New offer"));
        // Starting MainMenu with the tapped intent stands in for the tap. The home screen must
        // then open with the offers fragment in R.id.content.
        launch(MainMenu.class, tapOn("New offer"));
        MainMenu menu = next(MainMenu.class);
        assertEquals(Fragment_Offers.class, menu.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
    }

    @Test
    public void dataMessageForAnotherCustomerOrTooShortIsDropped() {
        signIn();
        deliver(forCustomer("1002", "offer", "New offer"));
        // This message has only two of the seven keys, too few for the positional parse, and it
        // must be dropped without a crash.
        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("customer_id", CUSTOMER_ID).addData("status", "offer").build());
        // Neither the other customer's message nor the short one posted a notification.
        assertEquals(0, notifications().size());
    }
}
