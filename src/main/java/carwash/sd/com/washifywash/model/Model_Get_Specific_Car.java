/*
 * Carries the reply for one vehicle's details: a text Status, a Message and a Data list of
 * Model_Get_Specific_Car_Data. Gson fills the fields from JSON, and callers only read them.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Get_Specific_Car_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Specific_Car {

    /**
     * Kept as a string, so callers compare text rather than numbers.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Null, not empty, when the reply has no Data key.
     */
    @SerializedName("Data")
    @Expose
    private List<Model_Get_Specific_Car_Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Model_Get_Specific_Car_Data> getData() {
        return data;
    }
}
