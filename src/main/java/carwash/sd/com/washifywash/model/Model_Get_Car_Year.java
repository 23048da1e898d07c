/*
 * Gson fills it from a reply whose Data array holds key-value pairs; getData returns null, not an
 * empty list, when the reply has no Data key.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Vehicle makes of a year, or models of a make.
 */
public class Model_Get_Car_Year {

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_Get_Car_Year_Data> data;

    public String getMessage() {
        return message;
    }

    public List<Model_Get_Car_Year_Data> getData() {
        return data;
    }
}
