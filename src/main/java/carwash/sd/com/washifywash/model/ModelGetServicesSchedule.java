/*
 * Gson fills a status and a list of ModelGetServicesScheduleData. There is no message field, so
 * Gson ignores any "Message" key in the reply, and a missing "Data" key leaves the list null.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelGetServicesSchedule {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private List<ModelGetServicesScheduleData> data;

    public String getStatus() {
        return status;
    }

    public List<ModelGetServicesScheduleData> getData() {
        return data;
    }
}
