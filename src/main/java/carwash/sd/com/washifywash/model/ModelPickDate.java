/*
 * Gson fills the status, the message and the ModelPickDateData list. With no setters, keys absent
 * from the JSON leave their fields null, and an absent "Data" key gives a null list, not an empty
 * one.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.ModelPickDateData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WashifyGetDetailAppointmentSlots in rest/API.java: the free times of the day asked.
 */
public class ModelPickDate {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Data")
    private List<ModelPickDateData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelPickDateData> getData() {
        return data;
    }
}
