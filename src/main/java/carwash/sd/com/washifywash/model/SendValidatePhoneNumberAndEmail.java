/*
 * Request body that sends a phone number and an e-mail together, with a company and server id, a
 * device id and a key. Gson writes six keys. Nothing here checks either value, and an unset field
 * is omitted under Gson's defaults.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendValidatePhoneNumberAndEmail {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Sent as given, with no formatting applied here.
     */
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    /**
     * Sent under EmailID, the same key name the other e-mail requests use.
     */
    @Expose
    @SerializedName("EmailID")
    private String emailID;

    @Expose
    @SerializedName("WashifyMobileUDID")
    private String washifyMobileUDID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setWashifyMobileUDID(String washifyMobileUDID) {
        this.washifyMobileUDID = washifyMobileUDID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
