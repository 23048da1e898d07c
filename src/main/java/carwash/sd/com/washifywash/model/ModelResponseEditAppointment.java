package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WashifyRescheduleAppointment in rest/API.java: the free times of the appointment's
 * location on the day asked, its own time included.
 */
public class ModelResponseEditAppointment {

    /**
     * "1" for success, "0" for a refusal whose message is shown.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One free time, such as "10:00 AM".
     */
    public static class Data {

        @SerializedName("SlotTime")
        @Expose
        private String slotTime;

        public String getSlotTime() {
            return slotTime;
        }
    }
}
