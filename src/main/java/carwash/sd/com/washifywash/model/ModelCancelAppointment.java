/*
 * Request body for WashifyCancelAppointment. Each setter fills one field that Gson writes under
 * its @SerializedName key, and the reply is read as ModelCancelAppointment_Response.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of WashifyCancelAppointment in rest/API.java: the appointment to cancel.
 */
public class ModelCancelAppointment {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Names the appointment; CompanyID, CustomerID and ServerID are sent beside it, so the server
     * gets the customer as well as the appointment id.
     */
    @Expose
    @SerializedName("AppointmentID")
    private String appointmentID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
