package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The washbooks the customer holds. Status is a string: the caller compares its Gson form
 * with "\"1\"".
 */
public class AvaiableWashifyBooks {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private List<AvailableWashbook> data;

    public String getStatus() {
        return status;
    }

    public List<AvailableWashbook> getData() {
        return data;
    }
}
