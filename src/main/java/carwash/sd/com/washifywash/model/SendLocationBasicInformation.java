/*
 * Request body that names a customer, company and location on a server, written by Gson with a
 * lowercase key field. It has the same shape as SetCustomerLocationReq, and unset fields stay null
 * and are omitted under Gson's defaults.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendLocationBasicInformation {

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Sent as text under LocationID; this is the only field beyond SendBasicInformation's four.
     */
    @Expose
    @SerializedName("LocationID")
    private String locationID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
