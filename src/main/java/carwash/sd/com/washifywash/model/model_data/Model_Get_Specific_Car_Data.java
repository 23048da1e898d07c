/*
 * Gson fills this record from one JSON object that describes a vehicle and its current service,
 * matching each private field to the key in its @SerializedName. Only getters are exposed, so the
 * values cannot change after parsing. Every value arrives as a String, including IDs, price, year,
 * dates and yes/no flags, so callers compare or parse the text themselves. A key absent from the
 * reply leaves its getter returning null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vehicle with its plan, as the edit screens show it.
 */
public class Model_Get_Specific_Car_Data {

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("Make")
    @Expose
    private String make;

    /**
     * The Java name modal is only the field's name; its value comes from the JSON key Model.
     */
    @SerializedName("Model")
    @Expose
    private String modal;

    @SerializedName("VehicleYear")
    @Expose
    private String year;

    @SerializedName("PlateNumber")
    @Expose
    private String licensePlate;

    @SerializedName("RFIDTag")
    @Expose
    private String rfidTag;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("ServicePrice")
    @Expose
    private String serviceprice;

    /**
     * Gson matches the JSON key exactly as written here. The Java field can be renamed freely, but
     * changing this string would stop the value from being read.
     */
    @SerializedName("UnlmitedDuration")
    @Expose
    private String unitmitedMonthDuration;

    /**
     * This flag and the next three are Strings, not booleans, so any check must compare the text
     * the service sends.
     */
    @SerializedName("IsUnlimitedWash")
    @Expose
    private String isUnlimitedWash;

    @SerializedName("IsRecurring")
    @Expose
    private String isRecurring;

    @SerializedName("IsDecline")
    @Expose
    private String isDecline;

    @SerializedName("IsServiceExpired")
    @Expose
    private String isServiceExpired;

    @SerializedName("NextPaymentDate")
    @Expose
    private String nextPaymentDate;

    @SerializedName("NextPaymentDateOnPrepaidExtend")
    @Expose
    private String nextPaymentDateOnPrepaidExtend;

    /**
     * The three Button fields are also plain Strings from the reply, and this class does not
     * interpret them.
     */
    @SerializedName("ButtonAssignSubscription")
    @Expose
    private String buttonAssignSubscription;

    @SerializedName("ButtonChangeSubsription")
    @Expose
    private String buttonChangeSubsription;

    @SerializedName("ButtonCancel")
    @Expose
    private String buttonCancel;

    public String getCustomerID() {
        return customerID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getMake() {
        return make;
    }

    public String getModal() {
        return modal;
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

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public String getUnitmitedMonthDuration() {
        return unitmitedMonthDuration;
    }

    public String getIsUnlimitedWash() {
        return isUnlimitedWash;
    }

    public String getIsRecurring() {
        return isRecurring;
    }

    public String getIsDecline() {
        return isDecline;
    }

    public String getIsServiceExpired() {
        return isServiceExpired;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public String getNextPaymentDateOnPrepaidExtend() {
        return nextPaymentDateOnPrepaidExtend;
    }

    public String getButtonAssignSubscription() {
        return buttonAssignSubscription;
    }

    public String getButtonChangeSubsription() {
        return buttonChangeSubsription;
    }

    public String getButtonCancel() {
        return buttonCancel;
    }
}
