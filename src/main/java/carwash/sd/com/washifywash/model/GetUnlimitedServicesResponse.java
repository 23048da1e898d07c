/*
 * Gson fills the unlimited-plans reply: a status, a message and the UnlimitedService entries. With
 * no setters, any key missing from the JSON leaves its field null, the list included.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUnlimitedServicesResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Data")
    private List<UnlimitedService> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UnlimitedService> getData() {
        return data;
    }
}
