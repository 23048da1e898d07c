/*
 * Holds one vehicle record that Gson reads from the REST service's JSON, filling the private
 * fields by reflection from the keys named in @SerializedName. There are no setters, so a key
 * missing from the reply leaves its getter returning null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Car_Unlimited_Data {

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("Vehicle")
    @Expose
    private String vehicle;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    /**
     * Filled from the key VehicleYear and kept as text, so no number parsing happens here.
     */
    @SerializedName("VehicleYear")
    @Expose
    private String year;

    @SerializedName("PlateNumber")
    @Expose
    private String licensePlate;

    @SerializedName("RFIDTag")
    @Expose
    private String rfidTag;

    public String getCustomerID() {
        return customerID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getRfidTag() {
        return rfidTag;
    }
}
