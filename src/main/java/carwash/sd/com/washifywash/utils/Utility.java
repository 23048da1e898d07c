package carwash.sd.com.washifywash.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class Utility {

    /**
     * Request code of the permission request below; the car screens handle it as REQUEST_CAMERA.
     */
    public static final int REQUEST_CAMERA = 10;

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The server sends "0" for a field that has no value; it is shown as an empty field.
     */
    public static String blankIfZero(String value) {
        return (value == null || value.equals("0")) ? "" : value;
    }

    /**
     * True when the camera and storage may be used. Otherwise they are asked for and false is
     * returned; the user picks the action again once they are granted.
     */
    public static boolean checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA);
                return false;
            }
        }
        return true;
    }

    private Utility() {
    }
}
