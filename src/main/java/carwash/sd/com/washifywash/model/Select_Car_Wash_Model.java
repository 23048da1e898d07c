/*
 * Holds a JSON reply made of a message and a list of Select_Car_Wash_Model_Data items. No Status
 * field is declared, so Gson skips any Status key in the reply.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The companies that know the customer's phone number and e-mail.
 */
public class Select_Car_Wash_Model {

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Data")
    private List<Select_Car_Wash_Model_Data> data;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, or null when the reply has no Data key.
     */
    public List<Select_Car_Wash_Model_Data> getData() {
        return data;
    }
}
