/*
 * Feedback body made of a company, a customer, a title and a summary. It has no server id or key
 * field, so Gson writes at most these four keys and drops any left unset under its defaults.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback_Model_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("FeedbackTitle")
    @Expose
    private String feedbackTitle;

    /**
     * The free text of the feedback, sent as given with no length check here.
     */
    @SerializedName("Summary")
    @Expose
    private String summary;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
