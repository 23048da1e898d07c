package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_CompanyLocations {

    /**
     * A number: callers compare its Gson form with "0", which a quoted string would never equal.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Data")
    @Expose
    private List<Model_CompanyLocations_Data> data;

    public Integer getStatus() {
        return status;
    }

    public List<Model_CompanyLocations_Data> getData() {
        return data;
    }
}
