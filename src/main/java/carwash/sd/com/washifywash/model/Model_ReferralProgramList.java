/*
 * Gson fills Status, Message and a Data array of Model_ReferralProgramList_Data. Status is kept as
 * text, so a check must compare with equals against "1"; a JSON number 1 still reads as "1".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The car wash's referral programs (WashifyGetReferralPrgoramList). Status "1" is success.
 */
public class Model_ReferralProgramList {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Model_ReferralProgramList_Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Model_ReferralProgramList_Data> getData() {
        return data;
    }
}
