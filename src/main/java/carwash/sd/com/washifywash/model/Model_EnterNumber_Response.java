/*
 * Gson model of a server answer with status, message, customer, company and server IDs, plus
 * account flags. Every field is a string except ShowCarwashes. @SerializedName ties each field to
 * its exact JSON key, so the annotation strings, not the Java names, must match the keys in the
 * JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_EnterNumber_Response
{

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
     * The annotation must keep the IsVerifiedCusotmer spelling, because any other string stops
     * Gson from filling this field.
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
     * Declared as Object, so Gson fills it with its default types: a LinkedTreeMap for a JSON
     * object, an ArrayList for an array, a Double for a number, or a String or Boolean.
     */
    @SerializedName("ShowCarwashes")
    @Expose
    private Object showCarwashes;

    /**
     * Kept as text, so callers compare status strings rather than numbers.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getAskEmailAddress()
    {
        return askEmailAddress;
    }

    public void setAskEmailAddress(String askEmailAddress)
    {
        this.askEmailAddress = askEmailAddress;
    }

    public String getCompanyID()
    {
        return companyID;
    }

    public void setCompanyID(String companyID)
    {
        this.companyID = companyID;
    }

    public String getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    public String getIsVerifiedCusotmer()
    {
        return isVerifiedCusotmer;
    }

    public void setIsVerifiedCusotmer(String isVerifiedCusotmer)
    {
        this.isVerifiedCusotmer = isVerifiedCusotmer;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getServerID()
    {
        return serverID;
    }

    public void setServerID(String serverID)
    {
        this.serverID = serverID;
    }

    public Object getShowCarwashes()
    {
        return showCarwashes;
    }

    public void setShowCarwashes(Object showCarwashes)
    {
        this.showCarwashes = showCarwashes;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

}
