/*
 * The app builds this object through setters, and Gson turns it into JSON under the keys in the
 * @SerializedName values. There are no getters, so the object is only used for sending. Compared
 * with WashBook it adds CompanyID and CustomerID, and it leaves out the description, AutoRenew and
 * TermsAndConditions.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The washbook being bought, sent inside BuyWashReq.
 */
public class WashDetails {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    /**
     * An Integer, so it is written as a JSON number: setCustomerID(1001) gives "CustomerID":1001,
     * while the String fields go out quoted.
     */
    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("WashBookType")
    @Expose
    private String washBookType;

    @SerializedName("WashBookTypeID")
    @Expose
    private String washBookTypeID;

    @SerializedName("WashNumber")
    @Expose
    private String washNumber;

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("Tax")
    @Expose
    private String tax;

    @SerializedName("WithoutTaxPrice")
    @Expose
    private String withoutTaxPrice;

    /**
     * A String here although WashBook holds it as an Integer, so a WashBook value must be turned
     * into text before it is set, e.g. 3 to "3".
     */
    @SerializedName("SortingOrder")
    @Expose
    private String sortingOrder;

    /**
     * The setters may be called in any order. A field never set stays null, and Gson by default
     * leaves null fields out of the output.
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setWashBookType(String washBookType) {
        this.washBookType = washBookType;
    }

    public void setWashBookTypeID(String washBookTypeID) {
        this.washBookTypeID = washBookTypeID;
    }

    public void setWashNumber(String washNumber) {
        this.washNumber = washNumber;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setWithoutTaxPrice(String withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }
}
