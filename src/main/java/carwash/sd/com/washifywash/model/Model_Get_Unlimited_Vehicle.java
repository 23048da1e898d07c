/*
 * Gson fills Message and a Data array of Model_Get_Car_Unlimited_Data from the reply; the class
 * has no Status field, so callers can judge the result only by Message and Data.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's vehicles that have no unlimited plan yet.
 */
public class Model_Get_Unlimited_Vehicle {

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_Get_Car_Unlimited_Data> data;

    public String getMessage() {
        return message;
    }

    public List<Model_Get_Car_Unlimited_Data> getData() {
        return data;
    }
}
