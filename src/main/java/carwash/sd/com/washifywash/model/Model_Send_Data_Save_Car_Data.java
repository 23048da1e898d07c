/*
 * Carries the details of one vehicle as text values for Gson serialization, and is the object
 * nested under "VehicleInformation" by Model_Send_Data_Save_Car. Every field, including the year,
 * is a String, so no number or format check happens here. The setters store exactly what they are
 * given.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Data_Save_Car_Data {

    @Expose
    @SerializedName("VehicleID")
    private String vehicleID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("Make")
    private String make;

    @Expose
    @SerializedName("Model")
    private String model;

    /**
     * The year is sent as a JSON string, e.g. "2019" with quotes, not as a number.
     */
    @Expose
    @SerializedName("VehicleYear")
    private String vehicleYear;

    @Expose
    @SerializedName("RFIDTag")
    private String rFIDTag;

    @Expose
    @SerializedName("PlateNumber")
    private String plateNumber;

    /**
     * This field starts with a capital letter, so its setter assigns it without "this." because
     * the lower-case parameter is a different identifier.
     */
    @Expose
    @SerializedName("LicensePlateImageUrl")
    private String LicensePlateImageUrl;

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getrFIDTag() {
        return rFIDTag;
    }

    public void setrFIDTag(String rFIDTag) {
        this.rFIDTag = rFIDTag;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getLicensePlateImageUrl() {
        return LicensePlateImageUrl;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        LicensePlateImageUrl = licensePlateImageUrl;
    }
}
