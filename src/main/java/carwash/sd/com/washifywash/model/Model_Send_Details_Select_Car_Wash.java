/*
 * Holds customer, company and device identifiers plus a phone number for Gson to serialize, each
 * under the key in its @SerializedName. The getters and setters only read and write the fields.
 * Their order in the file does not affect the JSON, since Gson works from the fields.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Details_Select_Car_Wash {

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("key")
    private String key;


    /**
     * The JSON key here is "WashifyMobileUDID", while Model_SaveMobileDeviceID sends its device
     * identifier under "MobileUDID"; the two key names are not interchangeable.
     */
    @Expose
    @SerializedName("WashifyMobileUDID")
    private String  washifyMobileUDID;

    /**
     * The phone number is stored as plain text, so formatting such as spaces or a leading plus
     * sign is kept as given.
     */
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;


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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getWashifyMobileUDID() {
        return washifyMobileUDID;
    }

    public void setWashifyMobileUDID(String washifyMobileUDID) {
        this.washifyMobileUDID = washifyMobileUDID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
