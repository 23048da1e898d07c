/*
 * Gson fills the discount reply's status and its DiscountModelData list. With no setters, the list
 * is null, not empty, when the JSON has no "Data" key.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.DiscountModelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountModelResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private List<DiscountModelData> data;

    public String getStatus() {
        return status;
    }

    public List<DiscountModelData> getData() {
        return data;
    }
}
