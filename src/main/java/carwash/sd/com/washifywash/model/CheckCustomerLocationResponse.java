package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status "1" is a valid answer; ShowCustomerLocation is "1" when the customer should choose a
 * home location.
 */
public class CheckCustomerLocationResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("ShowCustomerLocation")
    private String showCustomerLocation;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getShowCustomerLocation() {
        return showCustomerLocation;
    }
}
