/*
 * Holds a customer identifier, a company identifier and a passcode, plus the two shared request
 * values, all as text for Gson to serialize under the keys in the annotations.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPassCode {

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("Passcode")
    private String passcode;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * The field is named Key with a capital letter, while its JSON key is "key". The setter's
     * statement Key = key works because Java names are case-sensitive.
     */
    @Expose
    @SerializedName("key")
    private String Key;


    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }
}
