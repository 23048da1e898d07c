/*
 * Gson builds one of these for each vehicle in the car list reply. It fills each private String
 * from the JSON key named in its @SerializedName and leaves null for any key the reply omits.
 * Nothing is computed here; the getters hand back the text as received, including the combined
 * Vehicle string and the status.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the customer's vehicles with its plan, as the car lists show it.
 */
public class Vehicle {

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    /**
     * "model/make/plate", e.g. "Civic/Honda/ABC123".
     */
    @SerializedName("Vehicle")
    @Expose
    private String vehicle;

    /**
     * The RFID tag is stored as sent; no length or format is enforced.
     */
    @SerializedName("RFIDTag")
    @Expose
    private String rfidTag;

    /**
     * Empty when there is no photo.
     */
    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String licensePlateImageUrl;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    /**
     * "Not Unlimited" when the vehicle has no plan.
     */
    @SerializedName("VehicleStatus")
    @Expose
    private String vehicleStatus;

    /**
     * Kept as the raw text from NextPaymentDate; this class does no date parsing or format check.
     */
    @SerializedName("NextPaymentDate")
    @Expose
    private String nextPaymentDate;

    public String getCustomerID() {
        return customerID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getRfidTag() {
        return rfidTag;
    }

    public String getLicensePlateImageUrl() {
        return licensePlateImageUrl;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }
}
