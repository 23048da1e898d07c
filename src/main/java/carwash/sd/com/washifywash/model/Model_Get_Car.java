package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Car {

    /**
     * A number: callers compare its Gson form with "0", which a quoted string would never equal.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Vehicle> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Vehicle> getData() {
        return data;
    }
}
