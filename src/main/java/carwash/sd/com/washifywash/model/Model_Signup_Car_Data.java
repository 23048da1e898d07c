/*
 * Holds the new vehicle and its plan under VehicleInformation; callers fill it through setters,
 * and Gson writes each field under its annotated key. Compared with
 * Model_Send_Assign_Service_Data, it has no VehicleID or RFIDTag and adds PlateNumber and
 * LicensePlateImageUrl.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Signup_Car_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    /**
     * Kept as text, not a number, like every field here.
     */
    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;

    /**
     * The plate text goes apart from the photo URL in LicensePlateImageUrl; both are strings.
     */
    @SerializedName("PlateNumber")
    @Expose
    private String plateNumber;

    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String licensePlateImageUrl;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    /**
     * A string on the wire, so a price must be formatted before setting it, e.g. "9.50".
     */
    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    /**
     * The field unlimitedDuration is sent under the key spelled UnlmitedDuration, the same key
     * Model_Send_Assign_Service_Data uses.
     */
    @SerializedName("UnlmitedDuration")
    @Expose
    private String unlimitedDuration;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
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

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        this.licensePlateImageUrl = licensePlateImageUrl;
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

    public void setUnlimitedDuration(String unlimitedDuration) {
        this.unlimitedDuration = unlimitedDuration;
    }
}
