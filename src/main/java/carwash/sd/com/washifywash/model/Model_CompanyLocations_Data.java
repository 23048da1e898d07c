package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_CompanyLocations_Data {

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    public String getLocationID() {
        return locationID;
    }
}
