/*
 * Carries an edited customer profile for Gson to write as JSON. It holds company and customer ids,
 * name, contact, address, birth date and three preference flags. Every field is a String, and
 * nothing here checks or formats any value. There are only setters, so any field left unset stays
 * null and is omitted under Gson's default settings.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Edit_Profile_Data {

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

    /**
     * Sent under EmailID, the same key name the other requests use for an address.
     */
    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("Address2")
    @Expose
    private String address2;

    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("State")
    @Expose
    private String state;

    /**
     * The JSON key is uppercase ZIP, the field is zip and the setter is setZIP, while Gson uses
     * only the serialized name.
     */
    @SerializedName("ZIP")
    @Expose
    private String zip;

    /**
     * Plain text, so the date format comes entirely from whoever sets it.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;

    /**
     * This flag is a String, not a boolean, so Gson writes it in quotes exactly as set.
     */
    @SerializedName("IsRecurringEnabled")
    @Expose
    private String isRecurringEnabled;

    /**
     * Another flag sent as text, kept in whatever form the caller passes.
     */
    @SerializedName("SendMassEmails")
    @Expose
    private String sendMassEmails;

    /**
     * Like the flags above, it is sent as a quoted string and is omitted if never set.
     */
    @SerializedName("SendMassText")
    @Expose
    private String sendMassText;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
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

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZIP(String zip) {
        this.zip = zip;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setIsRecurringEnabled(String isRecurringEnabled) {
        this.isRecurringEnabled = isRecurringEnabled;
    }

    public void setSendMassEmails(String sendMassEmails) {
        this.sendMassEmails = sendMassEmails;
    }

    public void setSendMassText(String sendMassText) {
        this.sendMassText = sendMassText;
    }
}
