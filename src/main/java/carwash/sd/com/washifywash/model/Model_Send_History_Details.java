/*
 * Callers fill five strings through setters, and Gson writes them as the request JSON; putting
 * @Expose before @SerializedName on each field makes no difference.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of WashifyMobileInvoiceHistory: the invoice whose lines are asked for.
 */
public class Model_Send_History_Details {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Chooses which invoice's lines come back as Model_Get_Washbook_Details items.
     */
    @Expose
    @SerializedName("InvoiceID")
    private String invoiceID;

    /**
     * Lowercase "key", unlike the other capitalised names; Gson's keys are case-sensitive.
     */
    @Expose
    @SerializedName("key")
    private String key;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
