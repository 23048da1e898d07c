/*
 * Gson fills the three strings of one program from the reply; the class has only getters.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One referral program: its id, name and what it gives.
 */
public class Model_ReferralProgramList_Data {

    /**
     * Kept as a text id; a JSON number here still reads as its digits, e.g. 12 becomes "12".
     */
    @SerializedName("ReferralProgramID")
    @Expose
    private String referralProgramID;

    @SerializedName("ProgramName")
    @Expose
    private String programName;

    @SerializedName("Description")
    @Expose
    private String description;

    public String getReferralProgramID() {
        return referralProgramID;
    }

    public String getProgramName() {
        return programName;
    }

    public String getDescription() {
        return description;
    }
}
