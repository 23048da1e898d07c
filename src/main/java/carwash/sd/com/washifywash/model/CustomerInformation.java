/*
 * Registration data only goes out: the setters fill fields that Gson writes under their
 * @SerializedName keys, and there are no getters. Unlike CustomerInfo, it has no CustomerID field.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new customer's details, nested in RegisterSendModel.
 */
public class CustomerInformation {

    /**
     * CompanyID and LocationID tie the new customer to a company and to one of its locations.
     */
    @Expose
    @SerializedName("CompanyID")
    private String companyID;

    @Expose
    @SerializedName("LocationID")
    private String locationID;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("EmailID")
    private String emailID;

    /**
     * A single address field, where CustomerInfo splits the address into Address1 and Address2.
     */
    @Expose
    @SerializedName("Address")
    private String address;

    /**
     * State and city are sent as ids, not names. Both are Strings even when the ids look numeric.
     */
    @Expose
    @SerializedName("StateID")
    private String stateID;

    @Expose
    @SerializedName("CityID")
    private String cityID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }
}
