/*
 * Request body for washbooks, made of a server id, a company id, a location id and a key, all
 * written by Gson as text. A field never set stays null and is omitted under Gson's defaults.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * LocationID is read only by the location's list.
 */
public class GetWashbooksReq {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    /**
     * Sent under LocationID; leaving it unset drops the key from the JSON entirely.
     */
    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
