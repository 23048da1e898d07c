/*
 * Request body for a purchase: the caller sets the server, the WashDetails and the key, and Gson
 * writes the WashDetails as a nested JSON object.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.WashDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Buys the washbook or wash described under "WashbookDetail".
 */
public class BuyWashReq {

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Stores the given reference, so changes made to that WashDetails before serialization appear
     * in the body sent.
     */
    @Expose
    @SerializedName("WashbookDetail")
    private WashDetails washbookDetail;

    @Expose
    @SerializedName("key")
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setWashbookDetail(WashDetails washbookDetail) {
        this.washbookDetail = washbookDetail;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
