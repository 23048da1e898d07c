/*
 * Holds the plate check reply: a text Status, a Message and a Data list of
 * Model_Response_Verify_Plate_Data, each a plate and its accuracy. Data is null when absent, so
 * check it before indexing.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Response_Verify_Plate {

    /**
     * Kept as a string, so callers compare text rather than numbers.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_Response_Verify_Plate_Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Model_Response_Verify_Plate_Data> getData() {
        return data;
    }
}
