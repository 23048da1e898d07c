/*
 * Gson reads one offer into this record from the JSON keys Heading, Description and
 * PromotinalCodeNo. A field stays null when its key is absent, and the class provides only
 * getters.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_offer_ID_Data {

    @SerializedName("Heading")
    @Expose
    private String heading;

    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * Empty when the offer has no barcode.
     */
    @SerializedName("PromotinalCodeNo")
    @Expose
    private String promotinalCodeNo;

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getPromotinalCodeNo() {
        return promotinalCodeNo;
    }
}
