/*
 * Wraps one vehicle record with two text values, so Gson writes the vehicle as a nested JSON
 * object under "VehicleInformation" beside "ServerID" and "key".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Data_Save_Car {

    /**
     * If this field is left null, Gson by default leaves the key out entirely instead of writing a
     * null.
     */
    @Expose
    @SerializedName("VehicleInformation")
    private Model_Send_Data_Save_Car_Data vehicleInformation;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("key")
    private String key;

    public Model_Send_Data_Save_Car_Data getVehicleInformation() {
        return vehicleInformation;
    }

    public void setVehicleInformation(Model_Send_Data_Save_Car_Data vehicleInformation) {
        this.vehicleInformation = vehicleInformation;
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
