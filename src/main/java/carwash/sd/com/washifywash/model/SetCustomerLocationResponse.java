/*
 * Reply to saving the customer's location, with Status and Message read by Gson as text. Compare
 * Status with equals, not ==, since it is a String.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status "1" means the location was saved.
 */
public class SetCustomerLocationResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
