/*
 * Wraps a CustomerInformation object with two text values, so Gson writes the customer details as
 * a nested JSON object under "CustomerInformation" next to "ServerID" and "key".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterSendModel {

    /**
     * The nested object is serialized through its own annotations; under Gson's default settings,
     * a null here is omitted from the JSON.
     */
    @Expose
    @SerializedName("CustomerInformation")
    private CustomerInformation customerInformation;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("key")
    private String key;


    public CustomerInformation getCustomerInformation() {
        return customerInformation;
    }

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
