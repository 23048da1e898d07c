/*
 * Request body only: each setter stores one field that Gson writes under its @SerializedName key.
 * There are no getters, and a field never set stays null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of WashifyGetDetailAppointmentSlots in rest/API.java: the location and the day
 * (MM/dd/yyyy) whose free times are asked for.
 */
public class ModelSendTimeSchedule {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Unlike ModelSendEditAppoitment, this body names a location and no appointment.
     */
    @Expose
    @SerializedName("LocationID")
    private String locationID;

    /**
     * Plain text. Nothing here enforces the MM/dd/yyyy form, so the caller must format the day
     * that way before calling the setter.
     */
    @Expose
    @SerializedName("AppointmentDate")
    private String appointmentDate;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
