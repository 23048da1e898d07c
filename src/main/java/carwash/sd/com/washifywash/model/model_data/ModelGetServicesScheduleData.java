package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A detailing service of a location. Prices, surcharges and times (minutes) are numbers as text.
 * Serializable so that the chosen services travel to ActivityScheduleTime as an extra.
 */
public class ModelGetServicesScheduleData implements Serializable {

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    /**
     * "1" when no other service of the same type may be chosen with it.
     */
    @SerializedName("IsOnly")
    @Expose
    private String isOnly;

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("SUVSurchargeNo")
    @Expose
    private String sUVSurchargeNo;

    @SerializedName("SmallSUVSurchargeNo")
    @Expose
    private String smallSUVSurchargeNo;

    @SerializedName("PickupTruckSurchargeNo")
    @Expose
    private String pickupTruckSurchargeNo;

    @SerializedName("AllotedTime")
    @Expose
    private String allotedTime;

    @SerializedName("ExtraTime")
    @Expose
    private String extraTime;

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public String getPrice() {
        return price;
    }

    public String getSUVSurchargeNo() {
        return sUVSurchargeNo;
    }

    public String getSmallSUVSurchargeNo() {
        return smallSUVSurchargeNo;
    }

    public String getPickupTruckSurchargeNo() {
        return pickupTruckSurchargeNo;
    }

    public String getAllotedTime() {
        return allotedTime;
    }

    public String getExtraTime() {
        return extraTime;
    }
}
