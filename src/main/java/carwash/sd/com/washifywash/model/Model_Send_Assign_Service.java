/*
 * Callers build it through setters, then Gson writes it as JSON with ServerID, a nested
 * VehicleInformation object and a lowercase key. A default Gson leaves null fields out, so a
 * setter that is never called drops that key.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request that puts a vehicle on an unlimited plan.
 */
public class Model_Send_Assign_Service {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("VehicleInformation")
    @Expose
    private Model_Send_Assign_Service_Data vehicleInfo;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setVehicleInfo(Model_Send_Assign_Service_Data vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
