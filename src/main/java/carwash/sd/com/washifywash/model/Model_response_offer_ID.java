/*
 * Carries the request for one offer's details, which Gson writes as a JSON object with keys
 * ServerID, CompanyID, CustomerID, OfferID and key. There are only setters, so set each field
 * before sending. A field never set stays null, and Gson's default settings leave null fields out
 * of the JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the details of one offer.
 */
public class Model_response_offer_ID {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("OfferID")
    @Expose
    private String offerID;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
