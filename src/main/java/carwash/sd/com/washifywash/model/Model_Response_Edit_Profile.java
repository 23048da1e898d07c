/*
 * Holds the profile update reply: a text Status and a Data array of
 * Model_Response_Edit_Profile_Data. There is no Message field, so a Message key, if sent, is
 * skipped by Gson.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Response_Edit_Profile {

    /**
     * Kept as a string, so callers compare text rather than numbers.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Data")
    @Expose
    private List<Model_Response_Edit_Profile_Data> data;

    public String getStatus() {
        return status;
    }

    public List<Model_Response_Edit_Profile_Data> getData() {
        return data;
    }
}
