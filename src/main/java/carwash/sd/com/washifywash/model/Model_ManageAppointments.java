/*
 * Wraps the appointment list reply: Gson fills Message and a Data array of
 * Model_ManageAppointments_Data, one per appointment; both stay null if absent.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_ManageAppointments {

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_ManageAppointments_Data> data;

    public String getMessage() {
        return message;
    }

    public List<Model_ManageAppointments_Data> getData() {
        return data;
    }
}
