/*
 * Gson reads only the reply's Data array of State items; getData returns null when Data is absent.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.State;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_States {

    @SerializedName("Data")
    @Expose
    private List<State> data;

    public List<State> getData() {
        return data;
    }
}
