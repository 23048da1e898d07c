/*
 * Holds the register reply Gson reads, with Status, Message and Data all kept as text.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * On success, Data carries the new customer's id.
 */
public class RegisterResponseModel {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply carries no Data key, so read it only after checking Status.
     */
    public String getData() {
        return data;
    }
}
