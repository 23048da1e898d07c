/*
 * Gson fills Status, Message and a Data array of AvailableWashbook objects from the reply. Status
 * is text, so compare it with equals; a JSON number 1 still reads as "1".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The washbooks a customer can send a wash from (WashifySendWasWashbookInfo). Status "1" is
 * success.
 */
public class Model_SendWashGetInfo {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<AvailableWashbook> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AvailableWashbook> getData() {
        return data;
    }
}
