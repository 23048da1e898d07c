/*
 * Request body for a list of unlimited plans. Each setter fills one field that Gson writes under
 * its @SerializedName key, and a field never set stays null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ServiceType is "1" for recurring and "2" for prepaid plans, as in UnlimitedService. LocationID
 * is read only by the location-wise list.
 */
public class GetUnlimitedListReq {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * It may be left unset when asking for the company-wide list, since only the location-wise
     * list reads it.
     */
    @Expose
    @SerializedName("LocationID")
    private String locationID;

    /**
     * A String, so the type is passed as text such as "1", not as the number 1.
     */
    @Expose
    @SerializedName("ServiceType")
    private String serviceType;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
