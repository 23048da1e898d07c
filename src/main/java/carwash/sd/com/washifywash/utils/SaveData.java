/*
 * Wraps the app's default SharedPreferences with typed save and get pairs for profile,
 * verification, card, subscription, location and settings data. One Editor is created in the
 * constructor and reused; each Save method puts its keys and commits them synchronously as one
 * batch, while ClearAll clears everything and applies asynchronously. Every getter except
 * getSavedMobileAppSettings returns a per-key default for a missing key, such as "-1", "0", "n/a"
 * or the empty string. MyFirebaseMessagingService reads the permanent company, customer and server
 * IDs from here to decide whether a push is shown.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SaveData {

    Context ctx;
    SharedPreferences preferences;
    /**
     * Shared by every Save method of this instance; puts stay pending until that method's commit.
     * Other SaveData instances have their own editors on the same preferences file.
     */
    SharedPreferences.Editor editor;

    /**
     * Key for the JSON form of MobileAppSettingsItemData.
     */
    private static final String APP_SETTINGS_DATA = "app_settings_data";


    public SaveData(Context ctx) {
        this.ctx = ctx;
        // Default preferences are per application, so every SaveData and any other code using
        // PreferenceManager's defaults share these keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = preferences.edit();
    }

    /**
     * Stores the five values under keys prefixed "dat_" in one commit; each getter below returns
     * "" until this runs.
     */
    public void SaveAws(String AWS_BUCKET, String SECRET, String KEY, String Secret_Key, String Publishable_Key) {

        editor.putString("dat_AWS_BUCKET", AWS_BUCKET);
        editor.putString("dat_SECRET", SECRET);
        editor.putString("dat_KEY", KEY);
        editor.putString("dat_Secret_Key", Secret_Key);
        editor.putString("dat_Publishable_Key", Publishable_Key);
        editor.commit();
    }

    public String getAWS_BUCKET() {
        return preferences.getString("dat_AWS_BUCKET", "");
    }

    public String getSECRET() {
        return preferences.getString("dat_SECRET", "");
    }

    public String getKEY() {
        return preferences.getString("dat_KEY", "");
    }

    public String getSecret_Key() {
        return preferences.getString("dat_Secret_Key", "");
    }

    public String getPublishable_Key() {
        return preferences.getString("dat_Publishable_Key", "");
    }

    /**
     * Writes all nineteen profile fields in one commit. A null argument removes that key, since
     * putString with null acts as remove, so its getter then returns the default again.
     */
    public void SaveUserProfileInfo(
            String profile_AppMaxPointsToRedeemFreeWash,
            String profile_CompanyID,
            String profile_CustomerID,
            String profile_CustomerTotalPoints,
            String profile_EmailID,
            String profile_FirstName,
            String profile_LastName,
            String profile_ShowPointsOnMobileApp,
            String profile_LocationID,
            String profile_Phone,
            String profile_Address,
            String profile_City,
            String profile_Zip,
            String profile_state,
            String profile_CardNumber,
            String profile_CardExpMonth,
            String profile_CardExpYear,
            String profile_CardDetails,
            String profile_DateOfBirth
    ) {
        editor.putString("profile_AppMaxPointsToRedeemFreeWash", profile_AppMaxPointsToRedeemFreeWash);
        editor.putString("profile_CompanyID", profile_CompanyID);
        editor.putString("profile_CustomerID", profile_CustomerID);
        editor.putString("profile_CustomerTotalPoints", profile_CustomerTotalPoints);
        editor.putString("profile_EmailID", profile_EmailID);
        editor.putString("profile_FirstName", profile_FirstName);
        editor.putString("profile_LastName", profile_LastName);
        editor.putString("profile_ShowPointsOnMobileApp", profile_ShowPointsOnMobileApp);
        editor.putString("profile_LocationID", profile_LocationID);
        editor.putString("profile_Phone", profile_Phone);
        editor.putString("profile_Address", profile_Address);
        editor.putString("profile_City", profile_City);
        editor.putString("profile_Zip", profile_Zip);
        editor.putString("profile_state", profile_state);
        editor.putString("profile_CardNumber", profile_CardNumber);
        editor.putString("profile_CardExpMonth", profile_CardExpMonth);
        editor.putString("profile_CardExpYear", profile_CardExpYear);
        editor.putString("profile_CardDetails", profile_CardDetails);
        editor.putString("profile_DateOfBirth", profile_DateOfBirth);
        editor.commit();
    }

    /**
     * Defaults to "0" when no profile has been saved, like the total points below.
     */
    public String get_Profile_AppMaxPointsToRedeemFreeWash() {
        return preferences.getString("profile_AppMaxPointsToRedeemFreeWash", "0");
    }

    /**
     * Defaults to "-1", unlike getPermanentCompanyID's "110", so the two company IDs differ until
     * something is saved.
     */
    public String get_Profile_CompanyID() {
        return preferences.getString("profile_CompanyID", "-1");
    }

    public String get_Profile_CustomerID() {
        return preferences.getString("profile_CustomerID", "-1");
    }

    public String get_Profile_CustomerTotalPoints() {
        return preferences.getString("profile_CustomerTotalPoints", "0");
    }

    public String get_Profile_EmailID() {
        return preferences.getString("profile_EmailID", "");
    }

    /**
     * Together with the last-name default "or Sign Up", this reads as a sign-in prompt while no
     * profile is stored.
     */
    public String get_Profile_FirstName() {
        return preferences.getString("profile_FirstName", "Please Log In");
    }

    public String get_Profile_LastName() {
        return preferences.getString("profile_LastName", "or Sign Up");
    }

    public String get_Profile_ShowPointsOnMobileApp() {
        return preferences.getString("profile_ShowPointsOnMobileApp", "-1");
    }

    public String get_Profile_LocationID() {
        return preferences.getString("profile_LocationID", "-1");
    }

    public String get_Profile_Phone() {
        return preferences.getString("profile_Phone", "-1");
    }

    /**
     * Address fields default to "n/a", so an unset address is still a non-empty string.
     */
    public String get_Profile_Address() {
        return preferences.getString("profile_Address", "n/a");
    }

    public String get_Profile_City() {
        return preferences.getString("profile_City", "n/a");
    }

    public String get_Profile_Zip() {
        return preferences.getString("profile_Zip", "n/a");
    }

    public String get_Profile_State() {
        return preferences.getString("profile_state", "n/a");
    }

    /**
     * Card fields default to "-1" when no profile has been saved.
     */
    public String get_Profile_CardNumber() {
        return preferences.getString("profile_CardNumber", "-1");
    }

    public String get_Profile_CardExpMonth() {
        return preferences.getString("profile_CardExpMonth", "-1");
    }

    public String get_Profile_CardExpYear() {
        return preferences.getString("profile_CardExpYear", "-1");
    }

    public String get_Profile_CardDetails() {
        return preferences.getString("profile_CardDetails", "-1");
    }

    public String get_Profile_BirthDate() {
        return preferences.getString("profile_DateOfBirth", "");
    }

    /**
     * Writes four keys prefixed "ver_" in one commit, read back by getAskEmailAddress,
     * getIsVerifiedCustomer, getMessage and getStatus.
     */
    public void SaveNumberVerification(String ver_AskEmailAddress, String ver_IsVerifiedCusotmer, String ver_Message, String ver_Status) {

        editor.putString("ver_AskEmailAddress", ver_AskEmailAddress);
        editor.putString("ver_IsVerifiedCusotmer", ver_IsVerifiedCusotmer);
        editor.putString("ver_Message", ver_Message);
        editor.putString("ver_Status", ver_Status);
        editor.commit();
    }

    public void SaveAppAllowCancelUnlimited(String ver) {

        editor.putString("AppAllowCancelUnlimited", ver);
        editor.commit();
    }
    public String getAppAllowCancelUnlimited() {
        return preferences.getString("AppAllowCancelUnlimited", "");
    }

    public void SavePermanentCompanyName(String companyName) {
        editor.putString("permanent_company_name", companyName);
        editor.commit();
    }

    public String getPermanentCompanyName() {
        return preferences.getString("permanent_company_name", "");
    }

    public void SavePermanentNumber(String number) {
        editor.putString("permanent_number", number);
        editor.commit();
    }

    public void SavePermanentEmail(String email) {
        editor.putString("permanent_email", email);
        editor.commit();
    }

    public String getPermanentNumber() {
        return preferences.getString("permanent_number", "");
    }

    public String getPermanentEmail() {
        return preferences.getString("permanent_email", "");
    }


    public String getAskEmailAddress() {
        return preferences.getString("ver_AskEmailAddress", "");
    }

    public String getCompanyId() {
        return preferences.getString("ver_CompanyID", "");
    }

    public String getCustomerId() {
        return preferences.getString("ver_CustomerID", "");
    }

    public String getIsVerifiedCustomer() {
        return preferences.getString("ver_IsVerifiedCusotmer", "");
    }

    public String getMessage() {
        return preferences.getString("ver_Message", "");
    }

    /**
     * Defaults to "0", while the neighbouring verification getters default to "".
     */
    public String getServerId() {
        return preferences.getString("ver_ServerID", "0");
    }

    public String getStatus() {
        return preferences.getString("ver_Status", "");
    }

    /**
     * Uses keys prefixed "email_", separate from both the profile_ and permanent_ copies of the
     * same IDs, so each set changes only through its own Save method.
     */
    public void SaveClientDetails(String companyId, String customerID, String companyName, String serverId) {

        editor.putString("email_companyID", companyId);
        editor.putString("email_customerID", customerID);
        editor.putString("email_companyName", companyName);
        editor.putString("email_serverID", serverId);
        editor.commit();

    }

    public String getEmailCompanyID() {
        return preferences.getString("email_companyID", "");
    }

    public String getEmailCompanyName() {
        return preferences.getString("email_companyName", "");
    }

    public String getEmailCustomerID() {
        return preferences.getString("email_customerID", "");
    }

    public String getEmailServerID() {
        return preferences.getString("email_serverID", "");
    }

    public void SaveMobileUUID(String mobile_uuid) {

        editor.putString("mobile_uuid", mobile_uuid);
        editor.commit();

    }

    /**
     * The three permanent IDs are what MyFirebaseMessagingService compares incoming pushes
     * against; each one is saved in its own commit.
     */
    public void SavePermanentCompanyID(String permanent_company_id) {

        editor.putString("permanent_company_id", permanent_company_id);
        editor.commit();

    }

    public void SavePermanentCustomerID(String permanent_customer_id) {

        editor.putString("permanent_customer_id", permanent_customer_id);
        editor.commit();
    }

    public void SavePermanentServerID(String permanent_server_id) {

        editor.putString("permanent_server_id", permanent_server_id);
        editor.commit();

    }

    public String getMobileUUID() {
        return preferences.getString("mobile_uuid", "");
    }

    /**
     * With nothing saved, the defaults "110", "0" and "0" for company, customer and server mean
     * that only pushes carrying exactly those IDs pass the filter.
     */
    public String getPermanentCompanyID() {
        return preferences.getString("permanent_company_id", "110");
    }

    public String getPermanentCustomerID() {
        return preferences.getString("permanent_customer_id", "0");
    }

    public String getPermanentServerID() {
        return preferences.getString("permanent_server_id", "0");
    }

    /**
     * Stored with putInt, unlike the string values elsewhere in this class, so it must be read
     * back with getInt.
     */
    public void SaveBadgeOfferNo(int offer_number) {

        editor.putInt("badge_offer", offer_number);
        editor.commit();
    }

    public int getBadgeOfferNo() {
        return preferences.getInt("badge_offer", 0);
    }


    //clear data about unlimited wash after user login to services

    public void clear_after_guest() {

        // Removes only this key and leaves the rest of the stored data untouched.
        editor.remove("user_after_guest");
        editor.commit();
    }

    /*save reccuring on or off*/
    public void Save_reccurring_enabled(String enabledvalue) {

        editor.putString("reccurring", enabledvalue);
        editor.commit();

    }

    public String getReccurring_enabled() {
        return preferences.getString("reccurring", "");
    }

    /*When redeem the loyalty program received mail or not*/
    public void Save_Send_Mail(String value) {

        editor.putString("sendmail_value", value);
        editor.commit();

    }

    public String getSend_Mail() {
        return preferences.getString("sendmail_value", "");
    }

    /*When redeem the loyalty program received sms or not*/
    public void Save_Send_Text(String value) {

        editor.putString("sendtext_value", value);
        editor.commit();

    }

    public String getSend_Text() {
        return preferences.getString("sendtext_value", "");
    }

    /*to check the value of permanent card added or not*/
    public void SavePermanentCardNumber(String permanent_card, String month, String year) {

        // Card, month and year are committed together, so the three keys always change as one
        // batch.
        editor.putString("permanent_card", permanent_card);
        editor.putString("card_month", month);
        editor.putString("card_year", year);
        editor.commit();
    }

    public String getPermanentCardNumber() {
        return preferences.getString("permanent_card", "");
    }

    public String getCardMonth() {
        return preferences.getString("card_month", "");
    }

    public String getCardYear() {
        return preferences.getString("card_year", "");
    }

    public void SavePermanentisVerified(String permanent_verified_status) {
        editor.putString("permanent_verified_status", permanent_verified_status);
        editor.commit();
    }

    public String getPermanentisVerified() {
        return preferences.getString("permanent_verified_status", "");
    }

    /**
     * The state ID comes first in the parameter list, before the city ID.
     */
    public void saveCityStateID(String my_state_id, String my_city_id) {
        editor.putString("my_state_id", my_state_id);
        editor.putString("my_city_id", my_city_id);
        editor.commit();
    }

    public String getCityID() {
        return preferences.getString("my_city_id", "");
    }

    public String getStateID() {
        return preferences.getString("my_state_id", "");
    }

    /*selected buy unlimited name, price and id save*/
    public void SaveSelectedBuy(String name, String price, String subs_id) {
        editor.putString("sub_name", name);
        editor.putString("sub_price", price);
        editor.putString("sub_id", subs_id);
        editor.commit();
    }

    public String get_sub_name() {
        return preferences.getString("sub_name", "");
    }

    public String get_sub_price() {
        return preferences.getString("sub_price", "");
    }

    public String get_sub_id() {
        return preferences.getString("sub_id", "");
    }


    /*save first month discount, tax and total of unlimited*/
    public void saveMoneyUnlimited(String f_month_disc, String tax, String total) {
        editor.putString("f_month_disc", f_month_disc);
        editor.putString("tax", tax);
        editor.putString("total", total);
        editor.commit();
    }

    public String get_f_month_disc() {
        return preferences.getString("f_month_disc", "");
    }

    public String get_tax() {
        return preferences.getString("tax", "");
    }

    public String get_total() {
        return preferences.getString("total", "");
    }

    /**
     * A null object is ignored, leaving any earlier saved settings in place; otherwise the object
     * is stored as Gson JSON under APP_SETTINGS_DATA.
     */
    public void saveMobileAppSettingsItemData(MobileAppSettingsItemData _obj_data) {
        if (_obj_data == null)
            return;

        String json = new Gson().toJson(_obj_data);
        editor.putString(APP_SETTINGS_DATA, json);
        editor.commit();
    }

    public MobileAppSettingsItemData getSavedMobileAppSettings() {
        // The null default means the settings were never saved, and the method then returns null,
        // the only getter here without a non-null default.
        String json = preferences.getString(APP_SETTINGS_DATA, null);
        if (json != null) {
            return new Gson().fromJson(json,
                    new TypeToken<MobileAppSettingsItemData>() {
                    }.getType());
        }
        return null;
    }

    /**
     * Removes every key in the default preferences file, including the permanent IDs, so push
     * filtering afterwards falls back to their defaults. apply writes to disk asynchronously, but
     * reads through preferences see the cleared state immediately.
     */
    public void ClearAll() {
        editor.clear();
        editor.apply();
    }

}
