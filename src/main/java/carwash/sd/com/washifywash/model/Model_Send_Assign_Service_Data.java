/*
 * Holds the vehicle and plan fields nested under VehicleInformation; callers set each one through
 * its setter, and Gson writes it under its annotated key. Every value is a string, including Price
 * and VehicleYear, so numbers go out as JSON text.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Assign_Service_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * Model_Signup_Car_Data has no VehicleID; it sends PlateNumber and LicensePlateImageUrl
     * instead.
     */
    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;

    /**
     * The field rFIDTag maps to the key RFIDTag; the annotation, not the field name, picks the
     * key.
     */
    @SerializedName("RFIDTag")
    @Expose
    private String rFIDTag;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    /**
     * Sent as a JSON string, e.g. "19.99" rather than 19.99, so the caller formats it first.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    /**
     * Gson writes the key spelled exactly as UnlmitedDuration; renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("UnlmitedDuration")
    @Expose
    private String unlmitedDuration;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public void setRFIDTag(String rFIDTag) {
        this.rFIDTag = rFIDTag;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setUnlmitedDuration(String unlmitedDuration) {
        this.unlmitedDuration = unlmitedDuration;
    }
}
