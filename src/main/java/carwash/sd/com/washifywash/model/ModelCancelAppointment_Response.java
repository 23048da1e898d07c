package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of WashifyCancelAppointment in rest/API.java.
 */
public class ModelCancelAppointment_Response {

    /**
     * "1" for success, "0" for a refusal whose message is shown.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
