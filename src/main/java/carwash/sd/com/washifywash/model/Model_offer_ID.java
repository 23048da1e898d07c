package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_offer_ID_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_offer_ID {

    /**
     * A number, as in Model_Offers; the caller strips quotes from its Gson form before comparing.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_offer_ID_Data> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Model_offer_ID_Data> getData() {
        return data;
    }
}
