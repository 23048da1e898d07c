/*
 * Holds one company location that Gson fills from the LocationID and LocationName keys; the class
 * has only getters, which return null when a key is missing.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_CompanyLocations_Data {

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("LocationName")
    @Expose
    private String locationName;

    public String getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }
}
