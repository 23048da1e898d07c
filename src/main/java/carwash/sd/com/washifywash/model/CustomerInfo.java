/*
 * Each setter stores one value that Gson writes under its field's JSON key. There are no getters,
 * so the object only carries data outward, and any setter left uncalled leaves its field null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer and card fields sent, nested in SendCreditCardData, when a card is saved.
 */
public class CustomerInfo {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("LocationID")
    private String locationID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Address1")
    private String address1;

    /**
     * Second address line, kept apart from Address1; CustomerInformation instead has a single
     * Address field.
     */
    @Expose
    @SerializedName("Address2")
    private String address2;

    /**
     * The Java field is zip, its setter is setZIP and its key is "ZIP", so renaming one of them
     * does not rename the others.
     */
    @Expose
    @SerializedName("ZIP")
    private String zip;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("EmailID")
    private String emailID;

    /**
     * The card number is kept as text, so any leading zeros or spacing stay exactly as the caller
     * passed them.
     */
    @Expose
    @SerializedName("CardNumber")
    private String cardNumber;

    /**
     * Month and year are separate strings, so a value like "05" keeps its leading zero; this class
     * checks neither their range nor their format.
     */
    @Expose
    @SerializedName("ExpiryMonth")
    private String expiryMonth;

    @Expose
    @SerializedName("ExpiryYear")
    private String expiryYear;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setZIP(String zip) {
        this.zip = zip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }
}
