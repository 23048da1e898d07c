/*
 * Gson copies each key of the saved customer into one string field, and every getter returns its
 * field as read, or null when the key was missing. Unlike Model_UserProfile, it has CityName and
 * StateName but no City or State.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer as saved by the profile update.
 */
public class Model_Response_Edit_Profile_Data {

    /**
     * Returned alongside the customer fields; these are only read, never set, here.
     */
    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    /**
     * Kept as text, so leading zeros such as "02134" survive; the getter is getZIP.
     */
    @SerializedName("ZIP")
    @Expose
    private String zip;

    /**
     * Kept apart from ExpiryYear and from CardDetails; a caller that needs them together joins
     * them itself.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private String expiryMonth;

    @SerializedName("ExpiryYear")
    @Expose
    private String expiryYear;

    /**
     * The class stores this string unchanged.
     */
    @SerializedName("CardDetails")
    @Expose
    private String cardDetails;

    /**
     * Kept as text in whatever form the server sends; nothing here parses it as a date.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;

    public String getCompanyID() {
        return companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getZIP() {
        return zip;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCardDetails() {
        return cardDetails;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }
}
