package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A free appointment time of a day, such as "09:00 AM".
 */
public class ModelPickDateData {

    @SerializedName("SlotTime")
    @Expose
    private String slotTime;

    public String getSlotTime() {
        return slotTime;
    }
}
