/*
 * Identifies one vehicle together with its customer and company as text values for Gson to
 * serialize, along with "ServerID" and "key".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Id_of_Car {

    /**
     * Each value is a String, so a numeric identifier is sent as a JSON string, e.g. "42" with
     * quotes.
     */
    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("VehicleID")
    private String vehicleid;

    @Expose
    @SerializedName("key")
    private String key;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
