/*
 * Holds the seven text values of a mobile-device record and lets Gson turn them into JSON, each
 * field under the key named in its @SerializedName annotation. Callers fill the object through the
 * setters and read it back through the getters. Nothing is checked or converted, so nulls and
 * empty strings pass through as given.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_SaveMobileDeviceID {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("MobileDeviceID")
    private String mobileDeviceID;

    @Expose
    @SerializedName("MobileUDID")
    private String mobileUDID;

    @Expose
    @SerializedName("DeviceType")
    private String deviceType;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    /**
     * Unlike the other keys, this one is serialized in lower case as "key", so renaming the field
     * leaves the JSON unchanged.
     */
    @Expose
    @SerializedName("key")
    private String key;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getMobileDeviceID() {
        return mobileDeviceID;
    }

    public void setMobileDeviceID(String mobileDeviceID) {
        this.mobileDeviceID = mobileDeviceID;
    }

    public String getMobileUDID() {
        return mobileUDID;
    }

    public void setMobileUDID(String mobileUDID) {
        this.mobileUDID = mobileUDID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
