/*
 * Request body that wraps a CustomerInfo object with a server id and a key. Gson writes
 * customerInfo as a nested JSON object under CustomerInfo, and omits it if it is never set.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendCreditCardData {

    @Expose
    @SerializedName("CustomerInfo")
    private CustomerInfo customerInfo;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
