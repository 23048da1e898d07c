package carwash.sd.com.washifywash.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import carwash.sd.com.washifywash.R;

/**
 * Shows a title and a message to the user. An activity shows them in a dialog with one button. A
 * dialog needs a running activity, so with any other context, such as the application context, or
 * once the activity is finishing, they are shown in a Toast.
 */
public class Costum_Dialog {

    private final Context context;

    public Costum_Dialog(Context context) {
        this.context = context;
    }

    public void errorDialog(String title, String message) {
        show(title, message, context.getString(R.string.ok));
    }

    public void warningDialog(String title, String message) {
        show(title, message, context.getString(R.string.ok));
    }

    public void warningDialog_custom(String title, String message, String buttonText) {
        show(title, message, buttonText);
    }

    public void missingDialog(String title, String message) {
        show(title, message, context.getString(R.string.ok));
    }

    private void show(String title, String message, String buttonText) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // An empty title leaves the dialog without a title bar.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText, null)
                    .show();
        } else {
            String text = StringUtil.isBlank(title) ? message : title.trim() + "\n" + message;
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
