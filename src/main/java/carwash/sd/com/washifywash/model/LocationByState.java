package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A car wash location of one state, listed and filtered by its name.
 */
public class LocationByState implements ListItem {

    @Expose
    @SerializedName("LocationID")
    private String locationId;

    @Expose
    @SerializedName("LocationName")
    private String locationName;

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    @Override
    public String getName() {
        return locationName;
    }
}
