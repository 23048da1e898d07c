/*
 * Gson fills the washbooks reply with a status, a message and a list of WashBook entries. With no
 * setters, a missing "Data" key gives a null list, not an empty one.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.WashBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWashbooksResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Data")
    private List<WashBook> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<WashBook> getData() {
        return data;
    }
}
