/*
 * Receives Firebase Cloud Messaging pushes and turns them into in-app broadcasts or system
 * notifications. onMessageReceived handles the two payload kinds independently. A notification
 * payload goes to handleNotification, which only broadcasts and plays a sound while the app is in
 * the foreground. A data payload is parsed out of the map's string form into instance fields, and
 * its company, customer and server IDs must match the permanent IDs kept by SaveData before
 * handleDataMessage posts a tappable notification whose target screen depends on the status value.
 */
package carwash.sd.com.washifywash.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.utils.NotificationUtils;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Tag for the branch-by-branch diagnostics; receipt, token and saved-ID traces use TagData
     * instead.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only by the two showNotificationMessage helpers; handleNotification builds its own
     * local instance.
     */
    private NotificationUtils notificationUtils;

    /**
     * Parse results live in instance fields, so they persist between messages handled by the same
     * service instance. A field whose entry fails to parse keeps its earlier value, which is the
     * empty string only until the first successful parse.
     */
    String customerID = "", companyID = "", serverID = "",
            time = "", title = "", msg = "", firstpart = "", secondpart = "", thirdpart = "", fourthpart = "",
            fifthpart = "", sixthpart = "", seventhpart = "", Status = "";

    String TagData = "INFOPUSH";

    SaveData saveData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Recreated before anything else on each message, so the ID check below always reads the
        // current default preferences.
        saveData = new SaveData(getApplicationContext());
        if (remoteMessage == null)
            return;
        Log.d(TagData, "PUSH RECEIVED: " + remoteMessage.toString());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A push may carry both payloads; this branch does not return, so the data branch
            // below still runs for the same message.
            handleNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "DataPayload: " + remoteMessage.getData().toString());

            // Map.toString renders entries as "{key1=value1, key2=value2}", so every later step
            // parses that text: the first entry keeps the leading '{', later ones start with a
            // space, and the last one ends with '}'.
            String mystring = remoteMessage.getData().toString();
            mystring.replaceAll("[{\\},}]", "");
            List<String> str = Arrays.asList(mystring.split("\\|"));

            List<String> str1 = Arrays.asList(mystring.split("\\|"));

            // Payload is parsed as "key=value" pairs separated by commas, in a fixed order
            String[] pairs = mystring.split(",");
            // This expects at least seven comma-separated entries. With fewer, the whole message is
            // dropped.
            if (pairs.length < 7) return;
            // Example: "{a=5, b=offer, c=7, d=2, e=10, f=Hi, g=Sale}" gives pairs[0] = "{a=5" and
            // pairs[6] = " g=Sale}". Only the text after '=' is kept, so the brace and spaces in
            // the keys do not matter. Fields are assigned purely by position, and a value that
            // itself contains a comma shifts every later position.
            firstpart = pairs[0];
            secondpart = pairs[1];
            thirdpart = pairs[2];
            fourthpart = pairs[3];
            fifthpart = pairs[4];
            sixthpart = pairs[5];
            seventhpart = pairs[6];

            // split("=") puts the value at index 1. An entry without '=' yields a one-element
            // list, so get(1) throws and the catch below leaves the field unchanged; a value
            // containing another '=' is cut at it.
            List<String> fpart = Arrays.asList(firstpart.split("="));
            List<String> secpart = Arrays.asList(secondpart.split("="));
            List<String> tthpart = Arrays.asList(thirdpart.split("="));
            List<String> fthpart = Arrays.asList(fourthpart.split("="));
            List<String> ffthpart = Arrays.asList(fifthpart.split("="));
            List<String> sthpart = Arrays.asList(sixthpart.split("="));
            List<String> svthpart = Arrays.asList(seventhpart.split("="));

            try {
                customerID = fpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Status = secpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                companyID = tthpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                serverID = fthpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                time = ffthpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                title = sthpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                msg = svthpart.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drop the trailing '}' of the map's string form
            if (msg.isEmpty()) {
            } else {
                // Continuing the example, " g=Sale}" gives msg "Sale}", and this leaves "Sale".
                msg = msg.substring(0, msg.length() - 1);
            }
            System.out.println("LastData: " + msg);

            Log.e(TagData, "INFO-COMAPNYID:" + saveData.getPermanentCompanyID());
            Log.e(TagData, "INFO-CUSTOMERID:" + saveData.getPermanentCustomerID());
            Log.e(TagData, "INFO-SERVERID:" + saveData.getPermanentServerID());

            // All three IDs must equal, ignoring case, the values stored by
            // SavePermanentCompanyID, SavePermanentCustomerID and SavePermanentServerID. When
            // nothing is stored, the defaults "110", "0" and "0" are compared instead. Any
            // mismatch drops the message without a trace beyond the log lines above.
            if (!(companyID).equalsIgnoreCase(saveData.getPermanentCompanyID()))
                return;
            if (!(customerID).equalsIgnoreCase(saveData.getPermanentCustomerID()))
                return;
            if (!(serverID).equalsIgnoreCase(saveData.getPermanentServerID()))
                return;

            Log.e(TAG, "PushEnterHere");

            // Passes the parsed fields in handleDataMessage's parameter order: title becomes the
            // notification title, msg its body, and Status picks the screen opened on tap.
            handleDataMessage(companyID, customerID, serverID, title, msg, time, Status);
        }
    }

    /**
     * Runs for the notification payload of every push, without the ID filter that guards data
     * messages.
     */
    private void handleNotification(String title, String message) {
        // Only acts in the foreground. Receivers listen for the local action "pushNotification"
        // and read the text from the "title" and "message" extras.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("title", title);
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // This local variable shadows the field of the same name, which stays untouched here.
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Routes the tap by status, case-insensitively: "offer" opens MainMenu, "credit" opens the
     * payment settings screen, and anything else opens MainMenu.
     */
    private void handleDataMessage(String companyID, String customerID, String serverid, String subs_title, String message, String payment_date, String status) {
        // Android O and later require a notification channel, so this branch creates one and uses
        // the framework builder. Older versions take the compat branch below, where channels do
        // not exist.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(TAG, "Hyn te i pari");
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher);
            PendingIntent pendingIntent = null;
            Intent i;
            if (status.equalsIgnoreCase("offer")) {
                Log.e(TAG, "Hyn te offer");
                i = new Intent(getApplicationContext(), MainMenu.class);
                // MainMenu's static field is set when the notification is posted, not when it is
                // tapped.
                MainMenu.fragment_selected = "offers_selected";
                // CLEAR_TOP together with SINGLE_TOP reuses an instance of the target activity
                // already in the back stack, finishing the activities above it, instead of
                // stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 and flags 0 are used in every branch. The system hands back an
                // existing PendingIntent when an equal intent was already registered.
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);
            } else if (status.equalsIgnoreCase("credit")) {
                Log.e(TAG, "Hyn te credit");
                i = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);
            } else {
                Log.e(TAG, "Hyn ne fund");
                i = new Intent(getApplicationContext(), MainMenu.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);
            }

            // Creating a channel whose id already exists does not change its importance, so the
            // channel's first settings persist across pushes.
            String CHANNEL_ID = "my_channel_01";
            CharSequence name = "BibbleTime";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // setAutoCancel dismisses the notification when it is tapped. Both icons come from the
            // launcher mipmap, and the colour is applied through setColor.
            Notification.Builder mBuilder =
                    new Notification.Builder(this, CHANNEL_ID)
                            .setAutoCancel(true)
                            .setContentTitle(subs_title)
                            .setContentText(message)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(icon)
                            .setColorized(true)
                            .setColor(Color.parseColor("#26499D"))
                            .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            // nextInt(100) yields 0 to 99, so ids run from 1 to 100. Posting with an id that is
            // still showing replaces that notification instead of adding another.
            int notifyId = new SecureRandom().nextInt(100) + 1;
            Notification notification = mBuilder.build();
            notificationManager.notify(notifyId, notification);

        } else {
            Log.e(TAG, "Hyn te i dyti");
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher);

            // Below Android O, where this branch runs, the "100" channel id has no effect.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "100");

            PendingIntent pendingIntent = null;

            Intent i;
            if (status.equalsIgnoreCase("offer")) {

                i = new Intent(getApplicationContext(), MainMenu.class);
                MainMenu.fragment_selected = "offers_selected";
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);
            } else if (status.equalsIgnoreCase("credit")) {
                i = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);

            } else {
                i = new Intent(getApplicationContext(), MainMenu.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent
                        .getActivity(getApplicationContext(), 0, i, 0);

            }

            // BigTextStyle lets the expanded notification show the full title and message.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(subs_title);
            bigTextStyle.bigText(message);

            // PRIORITY_LOW here contrasts with IMPORTANCE_HIGH on the channel of the O branch, so
            // Android ranks the same push differently depending on its version.
            notification.setColor(Color.parseColor("#26499D"))
                    .setContentIntent(pendingIntent)
                    .setStyle(bigTextStyle)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColorized(true)
                    .setLargeIcon(icon)
                    .setPriority(Notification.PRIORITY_LOW);

            Notification n = notification.build();

            // Uses the same 1 to 100 id range as the Android O branch.
            int notifyId = new SecureRandom().nextInt(100) + 1;
            notificationManager.notify(notifyId, n);
        }
    }

    /**
     * Stores a new NotificationUtils for the given context in the field and delegates display to
     * it. NEW_TASK with CLEAR_TASK is set on the caller's own Intent object, so the opened
     * activity becomes the root of a fresh task.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Same as showNotificationMessage, but passes imageUrl to the NotificationUtils overload that
     * accepts one.
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TagData, "OnNewToken: " + token);
    }
}
