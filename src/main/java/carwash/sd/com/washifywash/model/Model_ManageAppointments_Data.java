/*
 * Gson fills five strings per appointment; the date, vehicle and services each come as one
 * formatted string that callers split or parse themselves.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the customer's appointments, as WashifyManageAppointments lists them.
 */
public class Model_ManageAppointments_Data {

    /**
     * Kept as text, not a number, so ids are compared with equals.
     */
    @SerializedName("AppointmentID")
    @Expose
    private String appointmentID;

    /**
     * "MM/dd/yyyy".
     */
    @SerializedName("AppointmentDate")
    @Expose
    private String appointmentDate;

    /**
     * Kept exactly as the server sends it; unlike the date, no format is fixed here.
     */
    @SerializedName("AppointmentTime")
    @Expose
    private String appointmentTime;

    /**
     * "model/make/plate".
     */
    @SerializedName("Vehicle")
    @Expose
    private String vehicle;

    /**
     * The names of the services, separated by commas.
     */
    @SerializedName("Services")
    @Expose
    private String services;

    public String getAppointmentID() {
        return appointmentID;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    /**
     * Returns the combined string; splitting "A/B/ABC123" on "/" gives model, make and plate in
     * that order.
     */
    public String getVehicle() {
        return vehicle;
    }

    /**
     * Splitting on "," gives one name per service; a single service yields one element.
     */
    public String getServices() {
        return services;
    }
}
