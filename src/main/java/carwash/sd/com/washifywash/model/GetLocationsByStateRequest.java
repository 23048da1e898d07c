/*
 * Request body for the locations of one state of a company. The setters fill fields that Gson
 * writes under their @SerializedName keys. StateID is its only field beyond those of
 * GetCompanyStatesReq.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLocationsByStateRequest {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("StateID")
    private String stateID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
