/*
 * Wraps a feedback request for Gson to write as JSON: ServerID, a nested FeedbackInfo object built
 * from Feedback_Model_Data, and a lowercase key. It has only setters, so callers fill it before
 * sending.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Feedback {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("FeedbackInfo")
    @Expose
    private Feedback_Model_Data feedbackInfo;

    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setFeedbackInfo(Feedback_Model_Data feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
