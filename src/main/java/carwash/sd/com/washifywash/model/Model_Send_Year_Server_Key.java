/*
 * Callers set three strings, and Gson writes them as ServerID, VehicleYear and key, with the year
 * sent as text.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the vehicle makes of one year.
 */
public class Model_Send_Year_Server_Key {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * The field year is sent under VehicleYear.
     */
    @SerializedName("VehicleYear")
    @Expose
    private String year;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
