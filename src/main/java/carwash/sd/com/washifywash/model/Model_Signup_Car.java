/*
 * Callers set ServerID, the nested Model_Signup_Car_Data and the lowercase key, then Gson writes
 * one JSON object with VehicleInformation inside. Its shape matches Model_Send_Assign_Service, and
 * only the nested type differs.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request that saves a new vehicle together with its unlimited plan.
 */
public class Model_Signup_Car {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("VehicleInformation")
    @Expose
    private Model_Signup_Car_Data vehicleInfo;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setVehicleInfo(Model_Signup_Car_Data vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
