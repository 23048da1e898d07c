/*
 * Describes one unlimited service offer as text values that Gson fills from JSON and that Android
 * can pass between components as a Parcelable. writeToParcel and the Parcel constructor move the
 * nine fields in the same fixed order, and CREATOR connects them for the framework. getPrice is
 * the only accessor with logic: it rewrites the stored price, which also changes what equals,
 * hashCode and writeToParcel see afterwards.
 */
package carwash.sd.com.washifywash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UnlimitedService implements Parcelable {

    /**
     * The duration constants are month counts kept as text, the same type as unlmitedDuration.
     */
    public static final String DURATION_1_MONTH = "1";
    public static final String DURATION_3_MONTHS = "3";
    public static final String DURATION_6_MONTHS = "6";
    public static final String DURATION_ANNUAL = "12";


    @Expose
    @SerializedName("FirstMonthDiscount")
    private String FirstMonthDiscount;

    @Expose
    @SerializedName("Price")
    private String price;

    @Expose
    @SerializedName("Tax")
    private String Tax;

    @Expose
    @SerializedName("TotalPrice")
    private String TotalPrice;

    @Expose
    @SerializedName("ServiceDescription")
    private String ServiceDescription;

    @Expose
    @SerializedName("ServiceID")
    private String serviceID;

    @Expose
    @SerializedName("ServiceName")
    private String serviceName;

    @Expose
    @SerializedName("ServiceType")
    private String serviceType;

    /**
     * The JSON key keeps the spelling "UnlmitedDuration", so it must match the incoming data
     * exactly.
     */
    @Expose
    @SerializedName("UnlmitedDuration")
    private String unlmitedDuration;

    /**
     * Gson can create instances through this no-argument constructor when parsing JSON.
     */
    public UnlimitedService() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected UnlimitedService(Parcel in) {
        FirstMonthDiscount = in.readString();
        price = in.readString();
        ServiceDescription = in.readString();
        serviceID = in.readString();
        serviceName = in.readString();
        serviceType = in.readString();
        Tax = in.readString();
        TotalPrice = in.readString();
        unlmitedDuration = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<UnlimitedService> CREATOR = new Creator<UnlimitedService>() {
        @Override
        public UnlimitedService createFromParcel(Parcel in) {
            return new UnlimitedService(in);
        }

        @Override
        public UnlimitedService[] newArray(int size) {
            return new UnlimitedService[size];
        }
    };

    /**
     * Parses the price and formats it with two decimals, e.g. "12.5" becomes "12.50", then stores
     * the result back so later calls return the same text. A null price is returned as it is. Text
     * that does not parse, such as "abc", throws inside the try, the stack trace is printed and
     * the value comes back unchanged. The decimal separator follows the default locale.
     */
    public String getPrice() {

        if (price!= null){
            try {
                price = String.format("%.2f", Double.parseDouble(price));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceDescription() {
        return ServiceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        ServiceDescription = serviceDescription;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getUnlmitedDuration() {
        return unlmitedDuration;
    }

    public void setUnlmitedDuration(String unlmitedDuration) {
        this.unlmitedDuration = unlmitedDuration;
    }

    public String getFirstMonthDiscount() {
        return FirstMonthDiscount;
    }

    public void setFirstMonthDiscount(String firstMonthDiscount) {
        FirstMonthDiscount = firstMonthDiscount;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }


    /**
     * Two instances are equal only if they have the same class and all nine fields match by
     * Objects.equals, which treats two nulls as equal. A price of "12.5" differs from "12.50"
     * until getPrice reformats it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnlimitedService that = (UnlimitedService) o;
        return Objects.equals(FirstMonthDiscount, that.FirstMonthDiscount) &&
                Objects.equals(price, that.price) &&
                Objects.equals(ServiceDescription, that.ServiceDescription) &&
                Objects.equals(serviceID, that.serviceID) &&
                Objects.equals(serviceName, that.serviceName) &&
                Objects.equals(serviceType, that.serviceType) &&
                Objects.equals(Tax, that.Tax) &&
                Objects.equals(TotalPrice, that.TotalPrice) &&
                Objects.equals(unlmitedDuration, that.unlmitedDuration);
    }

    /**
     * Hashes the same nine fields that equals compares, so equal objects give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(FirstMonthDiscount, price, ServiceDescription, serviceID, serviceName, serviceType, Tax, TotalPrice, unlmitedDuration);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FirstMonthDiscount);
        dest.writeString(price);
        dest.writeString(ServiceDescription);
        dest.writeString(serviceID);
        dest.writeString(serviceName);
        dest.writeString(serviceType);
        dest.writeString(Tax);
        dest.writeString(TotalPrice);
        dest.writeString(unlmitedDuration);
    }
}
