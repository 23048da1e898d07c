/*
 * Reply Gson reads with a status and a list of Model_UserProfile. There is no Message field, so
 * Gson skips any Message key.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profile is the first item of Data.
 */
public class UserProfile {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private List<Model_UserProfile> data;

    public String getStatus() {
        return status;
    }

    /**
     * Null when Data is absent, so check it and its size before taking the first item.
     */
    public List<Model_UserProfile> getData() {
        return data;
    }
}
