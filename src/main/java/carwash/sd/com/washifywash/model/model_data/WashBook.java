package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A washbook or single wash offered for sale, from the service or from R.raw.washbooks.
 */
public class WashBook {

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

    @SerializedName("WashBookDescription")
    @Expose
    private String washBookDescription;

    /**
     * The number of washes as text; "1" is a single wash.
     */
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
     * A number, so that the lists sort 10 after 2.
     */
    @SerializedName("SortingOrder")
    @Expose
    private Integer sortingOrder;

    @SerializedName("AutoRenew")
    @Expose
    private boolean autoRenew;

    @SerializedName("TermsAndConditions")
    @Expose
    private String termsAndConditions;

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getWashBookType() {
        return washBookType;
    }

    public String getWashBookTypeID() {
        return washBookTypeID;
    }

    public String getWashBookDescription() {
        return washBookDescription;
    }

    public String getWashNumber() {
        return washNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getTax() {
        return tax;
    }

    public String getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public Integer getSortingOrder() {
        return sortingOrder;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * True when the washbook holds more than one wash. A missing or non-numeric count counts as
     * one.
     */
    public boolean hasMultipleWashes() {
        try {
            return Integer.parseInt(washNumber) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
