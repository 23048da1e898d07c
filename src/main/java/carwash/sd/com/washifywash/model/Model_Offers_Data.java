package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Offers_Data {

    @SerializedName("OfferID")
    @Expose
    private String offerID;

    @SerializedName("Heading")
    @Expose
    private String heading;

    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    /**
     * "True" or "False".
     */
    @SerializedName("Seen")
    @Expose
    private String seen;

    /**
     * How many offers the customer has not seen yet; the badge reads it from the first item.
     */
    @SerializedName("CountNotSeen")
    @Expose
    private String countNotSeen;

    public String getOfferID() {
        return offerID;
    }

    public String getHeading() {
        return heading;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSeen() {
        return seen;
    }

    public String getCountNotSeen() {
        return countNotSeen;
    }
}
