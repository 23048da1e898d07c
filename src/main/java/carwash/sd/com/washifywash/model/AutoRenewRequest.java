/*
 * Holds the JSON body of an auto-renew change. The setters fill private fields that Gson writes
 * under the keys named by each @SerializedName, and no Java code reads them back.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turns auto-renew of one of the customer's washbooks on or off.
 */
public class AutoRenewRequest {

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("WashbookID")
    private String washbookId;

    /**
     * A primitive, so a request built without calling setAutoRenew still carries false, not null.
     */
    @Expose
    @SerializedName("AutoRenew")
    private boolean autoRenew;

    @Expose
    @SerializedName("key")
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setWashbookId(String washbookId) {
        this.washbookId = washbookId;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
