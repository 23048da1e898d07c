/*
 * Callers set the three values, and Gson writes them as ServerID, Make and key. A value that is
 * never set stays null, and a default Gson omits it.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the models of one vehicle make.
 */
public class Model_Send_Car_Model {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * The field vehicleMake is sent as Make.
     */
    @SerializedName("Make")
    @Expose
    private String vehicleMake;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
