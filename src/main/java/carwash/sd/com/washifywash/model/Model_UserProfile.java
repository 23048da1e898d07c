/*
 * Gson fills twenty-three string fields from one profile reply, and the getters hand them out
 * unchanged. No field is parsed, so every number, flag and date stays text for callers to convert,
 * and a missing key leaves its field null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer's profile, with the company's flags that the app reads with it.
 */
public class Model_UserProfile {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * Model_Response_Edit_Profile_Data has no LocationID, so this is the only class here that
     * carries it.
     */
    @SerializedName("LocationID")
    @Expose
    private String locationID;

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

    /**
     * City and CityName come as separate keys, and Model_Response_Edit_Profile_Data has only
     * CityName.
     */
    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    /**
     * State and StateName arrive separately, as City and CityName do.
     */
    @SerializedName("State")
    @Expose
    private String state;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    /**
     * Kept as text, so leading zeros are kept, e.g. "02134" stays five characters.
     */
    @SerializedName("ZIP")
    @Expose
    private String zip;

    /**
     * Kept as text; nothing here parses it as a date.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;

    /**
     * Kept as the server sends it; this class stores it unchanged next to CardDetails.
     */
    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;

    @SerializedName("ExpiryMonth")
    @Expose
    private String expiryMonth;

    @SerializedName("ExpiryYear")
    @Expose
    private String expiryYear;

    @SerializedName("CardDetails")
    @Expose
    private String cardDetails;

    /**
     * Points come as text, so a caller comparing them with AppMaxPointsToRedeemFreeWash must parse
     * both, since "90" sorts above "100" as strings.
     */
    @SerializedName("CustomerTotalPoints")
    @Expose
    private String customerTotalPoints;

    /**
     * A flag as text, so callers compare strings; the exact values are set by the server.
     */
    @SerializedName("ShowPointsOnMobileApp")
    @Expose
    private String showPointsOnMobileApp;

    @SerializedName("AppMaxPointsToRedeemFreeWash")
    @Expose
    private String appMaxPointsToRedeemFreeWash;

    /**
     * Also a text flag, read unchanged through getAppAllowCancelUnlimited.
     */
    @SerializedName("AppAllowCancelUnlimited")
    @Expose
    private String appAllowCancelUnlimited;

    /**
     * A whole number as text.
     */
    @SerializedName("Numberoffersnotseen")
    @Expose
    private String numberoffersnotseen;

    public String getCompanyID() {
        return companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getLocationID() {
        return locationID;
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

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getZIP() {
        return zip;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCardNumber() {
        return cardNumber;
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

    public String getCustomerTotalPoints() {
        return customerTotalPoints;
    }

    public String getShowPointsOnMobileApp() {
        return showPointsOnMobileApp;
    }

    public String getAppMaxPointsToRedeemFreeWash() {
        return appMaxPointsToRedeemFreeWash;
    }

    public String getAppAllowCancelUnlimited() {
        return appAllowCancelUnlimited;
    }

    /**
     * Parse it before showing a count, e.g. Integer.parseInt("3") gives 3; a null or empty value
     * makes it throw NumberFormatException.
     */
    public String getNumberoffersnotseen() {
        return numberoffersnotseen;
    }
}
