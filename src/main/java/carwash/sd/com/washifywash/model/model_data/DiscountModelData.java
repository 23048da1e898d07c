package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A discount tier: the amount taken off when that many services are chosen.
 */
public class DiscountModelData {

    @SerializedName("Numberofservices")
    @Expose
    private String numberofservices;

    @SerializedName("Amount")
    @Expose
    private String amount;

    public String getNumberofservices() {
        return numberofservices;
    }

    public String getAmount() {
        return amount;
    }
}
