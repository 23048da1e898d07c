package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of WashifyGetReferralMessage (with the customer's referral message) and of
 * SendReferralMail. Status "1" is success; otherwise Message says why not.
 */
public class Model_ReferralProgramList_Message {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ReferralMessage")
    @Expose
    private String referralMessage;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getReferralMessage() {
        return referralMessage;
    }
}
