/*
 * Gson model with the same eight JSON keys as Model_EnterNumber_Response, so one server answer
 * maps onto either class. Each field is filled from the key in its @SerializedName, so the Java
 * field names can change but those strings cannot.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Response_Select_Car_Wash {

    @SerializedName("AskEmailAddress")
    @Expose
    private String askEmailAddress;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * The annotation string must stay exactly IsVerifiedCusotmer for Gson to match that key.
     */
    @SerializedName("IsVerifiedCusotmer")
    @Expose
    private String isVerifiedCusotmer;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * Typed Object, so its runtime type depends on the JSON value, and callers need an instanceof
     * check before casting.
     */
    @SerializedName("ShowCarwashes")
    @Expose
    private Object showCarwashes;

    /**
     * Held as a string. Gson's string reader also accepts a JSON number and stores it here as
     * text.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getAskEmailAddress() {
        return askEmailAddress;
    }

    public void setAskEmailAddress(String askEmailAddress) {
        this.askEmailAddress = askEmailAddress;
    }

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

    public String getIsVerifiedCusotmer() {
        return isVerifiedCusotmer;
    }

    public void setIsVerifiedCusotmer(String isVerifiedCusotmer) {
        this.isVerifiedCusotmer = isVerifiedCusotmer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public Object getShowCarwashes() {
        return showCarwashes;
    }

    public void setShowCarwashes(Object showCarwashes) {
        this.showCarwashes = showCarwashes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
