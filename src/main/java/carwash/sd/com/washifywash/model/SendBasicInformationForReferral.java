/*
 * Builds the referral-message request: the customer, company and server ids plus the referral
 * program id and key, each written by Gson under its serialized name. Only setters exist, and an
 * unset field stays null and is omitted under Gson's defaults.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of WashifyGetReferralMessage in rest/API.java.
 */
public class SendBasicInformationForReferral {

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Sent as text under ReferralProgramID; it is the only field beyond SendBasicInformation's
     * four.
     */
    @Expose
    @SerializedName("ReferralProgramID")
    private String referralProgramID;

    @Expose
    @SerializedName("key")
    private String key;

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setReferralProgramID(String referralProgramID) {
        this.referralProgramID = referralProgramID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
