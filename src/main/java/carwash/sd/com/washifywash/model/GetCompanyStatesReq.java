/*
 * Request body naming a company and a server, plus the key. Each setter fills one field that Gson
 * writes under its @SerializedName key, and a field never set stays null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCompanyStatesReq {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
