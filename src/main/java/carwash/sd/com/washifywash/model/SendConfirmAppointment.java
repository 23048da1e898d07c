/*
 * Builds the appointment request that Gson writes as JSON. It carries ten keys: customer, company,
 * server, location and vehicle ids, the car type, a list of service ids, a date, a time and a key.
 * Only setters exist, so the object is filled field by field before sending. Any field left null
 * is omitted under Gson's default settings.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of WashifySaveAppointment in rest/API.java: the car, its type, the services and the chosen
 * day (MM/dd/yyyy) and time at a location.
 */
public class SendConfirmAppointment {

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("LocationID")
    private String locationID;

    @Expose
    @SerializedName("VehicleID")
    private String vehicleID;

    @Expose
    @SerializedName("CarType")
    private String carType;

    /**
     * Written as a JSON array of strings, so an empty list becomes [] while a null list drops the
     * key.
     */
    @Expose
    @SerializedName("ServiceIDs")
    private List<String> serviceIDs;

    /**
     * Sent as plain text; the date format is kept only by whoever builds the string, since nothing
     * here parses or checks it.
     */
    @Expose
    @SerializedName("AppointmentDate")
    private String appointmentDate;

    /**
     * Also plain text and unchecked, so its format depends entirely on the value passed in.
     */
    @Expose
    @SerializedName("AppointmentTime")
    private String appointmentTime;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Stores the given list itself, not a copy, so changes to that list before serialization show
     * up in the body.
     */
    public void setServiceIDs(List<String> serviceIDs) {
        this.serviceIDs = serviceIDs;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
