/*
 * Builds the JSON body that sends one wash by e-mail, with six keys from the six setters. The
 * order of setter calls does not matter, and an unset field stays null and is dropped under Gson's
 * defaults.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends one wash of a washbook to an e-mail address (WashifySaveSendaWash).
 */
public class Model_send_wash_email {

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
    @SerializedName("WashbookID")
    private String washbookID;

    /**
     * The recipient address, sent as given under EmailID; nothing here checks its form.
     */
    @Expose
    @SerializedName("EmailID")
    private String emailID;

    /**
     * The JSON key is lowercase "key", unlike the PascalCase keys around it, and Gson writes it
     * exactly as written.
     */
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

    public void setWashbookID(String washbookID) {
        this.washbookID = washbookID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
