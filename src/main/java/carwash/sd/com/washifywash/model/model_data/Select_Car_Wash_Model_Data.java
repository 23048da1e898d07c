/*
 * Gson reads each company from JSON into these four private String fields, keyed by their
 * @SerializedName values, and the class exposes them read-only.
 */
package carwash.sd.com.washifywash.model.model_data;

import carwash.sd.com.washifywash.model.ListItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One car wash company that knows the customer's number.
 */
public class Select_Car_Wash_Model_Data implements ListItem {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CompanyName")
    @Expose
    private String companyName;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * The company name, shown in the pick list.
     */
    @Override
    public String getName() {
        // Returns the same field as getCompanyName, so both always agree; changing what the list
        // shows means changing this line.
        return companyName;
    }
}
