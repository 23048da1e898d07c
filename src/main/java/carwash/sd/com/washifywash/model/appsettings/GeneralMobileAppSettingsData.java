package carwash.sd.com.washifywash.model.appsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply to the app settings request; callers use the first item.
 */
public class GeneralMobileAppSettingsData {

    @SerializedName("Data")
    @Expose
    private ArrayList<MobileAppSettingsItemData> data;

    public ArrayList<MobileAppSettingsItemData> getData() {
        return data;
    }
}
