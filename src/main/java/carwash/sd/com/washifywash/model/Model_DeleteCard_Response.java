/*
 * Maps a JSON reply through Gson: the Status and Message keys fill two text fields, which the
 * getters return as read.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_DeleteCard_Response {

    /**
     * Held as text, so a numeric Status such as 1 in the JSON arrives as "1".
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
