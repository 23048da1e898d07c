/*
 * Holds one set of mobile-app display and feature settings as Gson decodes them from JSON: one
 * private String field per JSON key, with a plain getter and setter for each. Gson fills the
 * fields by reflection through the implicit no-argument constructor. It matches each JSON key
 * exactly, and case-sensitively, against the field's @SerializedName value. The getters then hand
 * those raw strings to the rest of the app. No field is typed as a number, boolean or color, so
 * every value arrives as text and any conversion happens in callers. Nothing here validates,
 * defaults or links fields.
 */
package carwash.sd.com.washifywash.model.appsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable and not synchronized: a setter call changes what every holder of the same instance sees,
 * so an instance shared across threads needs outside coordination.
 */
public class MobileAppSettingsItemData {

    @SerializedName("ActiveColor")
    @Expose
    private String ActiveColor;
    @SerializedName("AdditionalButtonColor")
    @Expose
    private String AdditionalButtonColor;
    /**
     * The AppAllow keys are kept as strings, not booleans. If the JSON holds a literal true,
     * Gson's string adapter stores "true", while a quoted "1" stays "1". A caller testing one of
     * these must therefore compare against the exact text received, and an absent key gives null
     * rather than false.
     */
    @SerializedName("AppAllowCancelUnlimitedSubscription")
    @Expose
    private String AppAllowCancelUnlimitedSubscription;
    @SerializedName("AppAllowCreateAccount")
    @Expose
    private String AppAllowCreateAccount;
    @SerializedName("AppAllowOnlinePurchaseofWashbooks")
    @Expose
    private String AppAllowOnlinePurchaseofWashbooks;
    @SerializedName("AppAllowReferralProgram")
    @Expose
    private String AppAllowReferralProgram;
    @SerializedName("AppAllowShowScheduleDetail")
    @Expose
    private String AppAllowShowScheduleDetail;
    @SerializedName("AppAllowTrackLocationOnApp")
    @Expose
    private String AppAllowTrackLocationOnApp;
    @SerializedName("AppAllowUpdateCreditCard")
    @Expose
    private String AppAllowUpdateCreditCard;
    /**
     * AppBackgroundColor, AppFooterColor and AppHeaderColor are stored verbatim with no format
     * check, so a malformed value only fails later, when some caller tries to parse it.
     */
    @SerializedName("AppBackgroundColor")
    @Expose
    private String AppBackgroundColor;
    @SerializedName("AppFooterColor")
    @Expose
    private String AppFooterColor;
    @SerializedName("AppHeaderColor")
    @Expose
    private String AppHeaderColor;
    /**
     * A numeric limit held as text: a JSON number such as 50 is read by Gson as the string "50",
     * so callers must parse it. Integer.parseInt throws NumberFormatException for null (key
     * absent), for an empty string, and for any non-digit text.
     */
    @SerializedName("AppMaxPointsToRedeemFreeWash")
    @Expose
    private String AppMaxPointsToRedeemFreeWash;
    /**
     * CompanyID, like LocationID further down, is a string, so an id sent as the JSON number 12
     * becomes "12". Comparisons against other ids must be textual or parsed first.
     */
    @SerializedName("CompanyID")
    @Expose
    private String CompanyID;
    @SerializedName("HomeScreenMainColor")
    @Expose
    private String HomeScreenMainColor;
    @SerializedName("HomeScreenMainColorUseThisForHeader")
    @Expose
    private String HomeScreenMainColorUseThisForHeader;
    /**
     * From here the Icon fields mostly come in pairs: a value under IconX and a companion under
     * IconXOrderNumber. The two halves are independent fields, so one can be present while the
     * other is null.
     */
    @SerializedName("IconAppointment")
    @Expose
    private String IconAppointment;
    /**
     * Order numbers are strings, so sorting them directly uses lexical order: "10" sorts before
     * "2" because '1' precedes '2'. Parse them to integers before ordering icons numerically. A
     * null or non-numeric value then needs its own handling.
     */
    @SerializedName("IconAppointmentOrderNumber")
    @Expose
    private String IconAppointmentOrderNumber;
    @SerializedName("IconAvailableWashes")
    @Expose
    private String IconAvailableWashes;
    @SerializedName("IconAvailableWashesOrderNumber")
    @Expose
    private String IconAvailableWashesOrderNumber;
    @SerializedName("IconBuyWashes")
    @Expose
    private String IconBuyWashes;
    @SerializedName("IconBuyWashesOrderNumber")
    @Expose
    private String IconBuyWashesOrderNumber;
    /**
     * IconColor stands alone, with no OrderNumber partner beside it.
     */
    @SerializedName("IconColor")
    @Expose
    private String IconColor;
    @SerializedName("IconFeedback")
    @Expose
    private String IconFeedback;
    @SerializedName("IconFeedbackOrderNumber")
    @Expose
    private String IconFeedbackOrderNumber;
    @SerializedName("IconHistory")
    @Expose
    private String IconHistory;
    @SerializedName("IconHistoryOrderNumber")
    @Expose
    private String IconHistoryOrderNumber;
    @SerializedName("IconHome")
    @Expose
    private String IconHome;
    @SerializedName("IconHomeOrderNumber")
    @Expose
    private String IconHomeOrderNumber;
    @SerializedName("IconManageUnlimited")
    @Expose
    private String IconManageUnlimited;
    @SerializedName("IconManageUnlimitedOrderNumber")
    @Expose
    private String IconManageUnlimitedOrderNumber;
    @SerializedName("IconManageVehicle")
    @Expose
    private String IconManageVehicle;
    @SerializedName("IconManageVehicleOrderNumber")
    @Expose
    private String IconManageVehicleOrderNumber;
    /**
     * Matched exactly as IconPaymentReferralRewardsOrderNumber, while the icon value below sits
     * under IconReferralRewards. Code pairing these two must therefore name both explicitly rather
     * than build one key from the other.
     */
    @SerializedName("IconPaymentReferralRewardsOrderNumber")
    @Expose
    private String IconPaymentReferralRewardsOrderNumber;
    @SerializedName("IconPaymentSettings")
    @Expose
    private String IconPaymentSettings;
    @SerializedName("IconPaymentSettingsOrderNumber")
    @Expose
    private String IconPaymentSettingsOrderNumber;
    @SerializedName("IconProfileSettings")
    @Expose
    private String IconProfileSettings;
    @SerializedName("IconProfileSettingsOrderNumber")
    @Expose
    private String IconProfileSettingsOrderNumber;
    @SerializedName("IconReedemWash")
    @Expose
    private String IconReedemWash;
    @SerializedName("IconReedemWashOrderNumber")
    @Expose
    private String IconReedemWashOrderNumber;
    @SerializedName("IconReferralRewards")
    @Expose
    private String IconReferralRewards;
    @SerializedName("IconScheduleDetail")
    @Expose
    private String IconScheduleDetail;
    @SerializedName("IconScheduleDetailOrderNumber")
    @Expose
    private String IconScheduleDetailOrderNumber;
    @SerializedName("IconSendWash")
    @Expose
    private String IconSendWash;
    @SerializedName("IconSendWashOrderNumber")
    @Expose
    private String IconSendWashOrderNumber;
    /**
     * The LeftPaneIcon keys form a second set of values alongside the Icon ones. Setting one set
     * never touches the other, and the left-pane entries carry no order numbers of their own.
     */
    @SerializedName("LeftPaneIconAvailableWashes")
    @Expose
    private String LeftPaneIconAvailableWashes;
    @SerializedName("LeftPaneIconBuyWashes")
    @Expose
    private String LeftPaneIconBuyWashes;
    @SerializedName("LeftPaneIconFeedback")
    @Expose
    private String LeftPaneIconFeedback;
    @SerializedName("LeftPaneIconManageUnlimited")
    @Expose
    private String LeftPaneIconManageUnlimited;
    @SerializedName("LeftPaneIconManageVehicle")
    @Expose
    private String LeftPaneIconManageVehicle;
    @SerializedName("LeftPaneIconPaymentSettings")
    @Expose
    private String LeftPaneIconPaymentSettings;
    @SerializedName("LeftPaneIconProfileSettings")
    @Expose
    private String LeftPaneIconProfileSettings;
    @SerializedName("LeftPaneIconReedemWash")
    @Expose
    private String LeftPaneIconReedemWash;
    @SerializedName("LeftPaneIconReferralRewards")
    @Expose
    private String LeftPaneIconReferralRewards;
    @SerializedName("LeftPaneIconScheduleDetail")
    @Expose
    private String LeftPaneIconScheduleDetail;
    @SerializedName("LeftPaneIconSendWash")
    @Expose
    private String LeftPaneIconSendWash;
    @SerializedName("LocationID")
    @Expose
    private String LocationID;
    /**
     * Free text copied as received; an empty string stays empty rather than becoming null.
     */
    @SerializedName("LoyaltyPointText")
    @Expose
    private String LoyaltyPointText;
    @SerializedName("MainButtonColor")
    @Expose
    private String MainButtonColor;
    @SerializedName("PointProgressBarColor")
    @Expose
    private String PointProgressBarColor;
    /**
     * Another flag kept as text, under the same rules as the AppAllow keys: compare the exact
     * string, and read null as the key being absent.
     */
    @SerializedName("ShowPointBarOnMobileApp")
    @Expose
    private String ShowPointBarOnMobileApp;

    /**
     * Getters return the stored reference with no fallback, so each yields null until Gson or a
     * setter has assigned its field. Callers must null-check before calling String methods on the
     * result. Strings are immutable, so handing out the reference cannot let a caller alter this
     * object.
     */
    public String getActiveColor() {
        return ActiveColor;
    }

    public String getAdditionalButtonColor() {
        return AdditionalButtonColor;
    }

    public String getAppAllowCancelUnlimitedSubscription() {
        return AppAllowCancelUnlimitedSubscription;
    }

    public String getAppAllowCreateAccount() {
        return AppAllowCreateAccount;
    }

    public String getAppAllowOnlinePurchaseofWashbooks() {
        return AppAllowOnlinePurchaseofWashbooks;
    }

    public String getAppAllowReferralProgram() {
        return AppAllowReferralProgram;
    }

    public String getAppAllowShowScheduleDetail() {
        return AppAllowShowScheduleDetail;
    }

    public String getAppAllowTrackLocationOnApp() {
        return AppAllowTrackLocationOnApp;
    }

    public String getAppAllowUpdateCreditCard() {
        return AppAllowUpdateCreditCard;
    }

    public String getAppBackgroundColor() {
        return AppBackgroundColor;
    }

    public String getAppFooterColor() {
        return AppFooterColor;
    }

    public String getAppHeaderColor() {
        return AppHeaderColor;
    }

    /**
     * Returns the raw text unchanged. A value of "50" becomes 50 only once the caller parses it,
     * and parsing an absent value fails.
     */
    public String getAppMaxPointsToRedeemFreeWash() {
        return AppMaxPointsToRedeemFreeWash;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public String getHomeScreenMainColor() {
        return HomeScreenMainColor;
    }

    public String getHomeScreenMainColorUseThisForHeader() {
        return HomeScreenMainColorUseThisForHeader;
    }

    public String getIconAppointment() {
        return IconAppointment;
    }

    /**
     * Pairs with getIconAppointment by name only; the two are read independently and neither
     * getter consults the other.
     */
    public String getIconAppointmentOrderNumber() {
        return IconAppointmentOrderNumber;
    }

    public String getIconAvailableWashes() {
        return IconAvailableWashes;
    }

    public String getIconAvailableWashesOrderNumber() {
        return IconAvailableWashesOrderNumber;
    }

    public String getIconBuyWashes() {
        return IconBuyWashes;
    }

    public String getIconBuyWashesOrderNumber() {
        return IconBuyWashesOrderNumber;
    }

    public String getIconColor() {
        return IconColor;
    }

    public String getIconFeedback() {
        return IconFeedback;
    }

    public String getIconFeedbackOrderNumber() {
        return IconFeedbackOrderNumber;
    }

    public String getIconHistory() {
        return IconHistory;
    }

    public String getIconHistoryOrderNumber() {
        return IconHistoryOrderNumber;
    }

    public String getIconHome() {
        return IconHome;
    }

    public String getIconHomeOrderNumber() {
        return IconHomeOrderNumber;
    }

    public String getIconManageUnlimited() {
        return IconManageUnlimited;
    }

    public String getIconManageUnlimitedOrderNumber() {
        return IconManageUnlimitedOrderNumber;
    }

    public String getIconManageVehicle() {
        return IconManageVehicle;
    }

    public String getIconManageVehicleOrderNumber() {
        return IconManageVehicleOrderNumber;
    }

    public String getIconPaymentReferralRewardsOrderNumber() {
        return IconPaymentReferralRewardsOrderNumber;
    }

    public String getIconPaymentSettings() {
        return IconPaymentSettings;
    }

    public String getIconPaymentSettingsOrderNumber() {
        return IconPaymentSettingsOrderNumber;
    }

    public String getIconProfileSettings() {
        return IconProfileSettings;
    }

    public String getIconProfileSettingsOrderNumber() {
        return IconProfileSettingsOrderNumber;
    }

    public String getIconReedemWash() {
        return IconReedemWash;
    }

    public String getIconReedemWashOrderNumber() {
        return IconReedemWashOrderNumber;
    }

    public String getIconReferralRewards() {
        return IconReferralRewards;
    }

    public String getIconScheduleDetail() {
        return IconScheduleDetail;
    }

    public String getIconScheduleDetailOrderNumber() {
        return IconScheduleDetailOrderNumber;
    }

    public String getIconSendWash() {
        return IconSendWash;
    }

    public String getIconSendWashOrderNumber() {
        return IconSendWashOrderNumber;
    }

    public String getLeftPaneIconAvailableWashes() {
        return LeftPaneIconAvailableWashes;
    }

    public String getLeftPaneIconBuyWashes() {
        return LeftPaneIconBuyWashes;
    }

    public String getLeftPaneIconFeedback() {
        return LeftPaneIconFeedback;
    }

    public String getLeftPaneIconManageUnlimited() {
        return LeftPaneIconManageUnlimited;
    }

    public String getLeftPaneIconManageVehicle() {
        return LeftPaneIconManageVehicle;
    }

    public String getLeftPaneIconPaymentSettings() {
        return LeftPaneIconPaymentSettings;
    }

    public String getLeftPaneIconProfileSettings() {
        return LeftPaneIconProfileSettings;
    }

    public String getLeftPaneIconReedemWash() {
        return LeftPaneIconReedemWash;
    }

    public String getLeftPaneIconReferralRewards() {
        return LeftPaneIconReferralRewards;
    }

    public String getLeftPaneIconScheduleDetail() {
        return LeftPaneIconScheduleDetail;
    }

    public String getLeftPaneIconSendWash() {
        return LeftPaneIconSendWash;
    }

    public String getLocationID() {
        return LocationID;
    }

    public String getLoyaltyPointText() {
        return LoyaltyPointText;
    }

    public String getMainButtonColor() {
        return MainButtonColor;
    }

    public String getPointProgressBarColor() {
        return PointProgressBarColor;
    }

    /**
     * Like every getter here, returns the field unchanged, so the text may be anything the server
     * sent, not only true or false.
     */
    public String getShowPointBarOnMobileApp() {
        return ShowPointBarOnMobileApp;
    }

    /**
     * Setters assign without checks: null clears a value, and an empty string is stored as given.
     * Gson does not call them when decoding, since it writes the fields by reflection, so logic
     * added to a setter will not run for parsed data.
     */
    public void setActiveColor(String ActiveColor) {
        this.ActiveColor = ActiveColor;
    }

    public void setAdditionalButtonColor(String AdditionalButtonColor) {
        this.AdditionalButtonColor = AdditionalButtonColor;
    }

    public void setAppAllowCancelUnlimitedSubscription(String AppAllowCancelUnlimitedSubscription) {
        this.AppAllowCancelUnlimitedSubscription = AppAllowCancelUnlimitedSubscription;
    }

    public void setAppAllowCreateAccount(String AppAllowCreateAccount) {
        this.AppAllowCreateAccount = AppAllowCreateAccount;
    }

    public void setAppAllowOnlinePurchaseofWashbooks(String AppAllowOnlinePurchaseofWashbooks) {
        this.AppAllowOnlinePurchaseofWashbooks = AppAllowOnlinePurchaseofWashbooks;
    }

    public void setAppAllowReferralProgram(String AppAllowReferralProgram) {
        this.AppAllowReferralProgram = AppAllowReferralProgram;
    }

    public void setAppAllowShowScheduleDetail(String AppAllowShowScheduleDetail) {
        this.AppAllowShowScheduleDetail = AppAllowShowScheduleDetail;
    }

    public void setAppAllowTrackLocationOnApp(String AppAllowTrackLocationOnApp) {
        this.AppAllowTrackLocationOnApp = AppAllowTrackLocationOnApp;
    }

    public void setAppAllowUpdateCreditCard(String AppAllowUpdateCreditCard) {
        this.AppAllowUpdateCreditCard = AppAllowUpdateCreditCard;
    }

    public void setAppBackgroundColor(String AppBackgroundColor) {
        this.AppBackgroundColor = AppBackgroundColor;
    }

    public void setAppFooterColor(String AppFooterColor) {
        this.AppFooterColor = AppFooterColor;
    }

    public void setAppHeaderColor(String AppHeaderColor) {
        this.AppHeaderColor = AppHeaderColor;
    }

    /**
     * Accepts any text; storing "abc" succeeds here and only surfaces as a NumberFormatException
     * where a caller parses it.
     */
    public void setAppMaxPointsToRedeemFreeWash(String AppMaxPointsToRedeemFreeWash) {
        this.AppMaxPointsToRedeemFreeWash = AppMaxPointsToRedeemFreeWash;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public void setHomeScreenMainColor(String HomeScreenMainColor) {
        this.HomeScreenMainColor = HomeScreenMainColor;
    }

    public void setHomeScreenMainColorUseThisForHeader(String HomeScreenMainColorUseThisForHeader) {
        this.HomeScreenMainColorUseThisForHeader = HomeScreenMainColorUseThisForHeader;
    }

    public void setIconAppointment(String IconAppointment) {
        this.IconAppointment = IconAppointment;
    }

    /**
     * Setting an order number neither reorders anything nor checks uniqueness. Two icons may end
     * up with the same value, such as "3", and any tie-break belongs to the caller.
     */
    public void setIconAppointmentOrderNumber(String IconAppointmentOrderNumber) {
        this.IconAppointmentOrderNumber = IconAppointmentOrderNumber;
    }

    public void setIconAvailableWashes(String IconAvailableWashes) {
        this.IconAvailableWashes = IconAvailableWashes;
    }

    public void setIconAvailableWashesOrderNumber(String IconAvailableWashesOrderNumber) {
        this.IconAvailableWashesOrderNumber = IconAvailableWashesOrderNumber;
    }

    public void setIconBuyWashes(String IconBuyWashes) {
        this.IconBuyWashes = IconBuyWashes;
    }

    public void setIconBuyWashesOrderNumber(String IconBuyWashesOrderNumber) {
        this.IconBuyWashesOrderNumber = IconBuyWashesOrderNumber;
    }

    public void setIconColor(String IconColor) {
        this.IconColor = IconColor;
    }

    public void setIconFeedback(String IconFeedback) {
        this.IconFeedback = IconFeedback;
    }

    public void setIconFeedbackOrderNumber(String IconFeedbackOrderNumber) {
        this.IconFeedbackOrderNumber = IconFeedbackOrderNumber;
    }

    public void setIconHistory(String IconHistory) {
        this.IconHistory = IconHistory;
    }

    public void setIconHistoryOrderNumber(String IconHistoryOrderNumber) {
        this.IconHistoryOrderNumber = IconHistoryOrderNumber;
    }

    public void setIconHome(String IconHome) {
        this.IconHome = IconHome;
    }

    public void setIconHomeOrderNumber(String IconHomeOrderNumber) {
        this.IconHomeOrderNumber = IconHomeOrderNumber;
    }

    public void setIconManageUnlimited(String IconManageUnlimited) {
        this.IconManageUnlimited = IconManageUnlimited;
    }

    public void setIconManageUnlimitedOrderNumber(String IconManageUnlimitedOrderNumber) {
        this.IconManageUnlimitedOrderNumber = IconManageUnlimitedOrderNumber;
    }

    public void setIconManageVehicle(String IconManageVehicle) {
        this.IconManageVehicle = IconManageVehicle;
    }

    public void setIconManageVehicleOrderNumber(String IconManageVehicleOrderNumber) {
        this.IconManageVehicleOrderNumber = IconManageVehicleOrderNumber;
    }

    public void setIconPaymentReferralRewardsOrderNumber(String IconPaymentReferralRewardsOrderNumber) {
        this.IconPaymentReferralRewardsOrderNumber = IconPaymentReferralRewardsOrderNumber;
    }

    public void setIconPaymentSettings(String IconPaymentSettings) {
        this.IconPaymentSettings = IconPaymentSettings;
    }

    public void setIconPaymentSettingsOrderNumber(String IconPaymentSettingsOrderNumber) {
        this.IconPaymentSettingsOrderNumber = IconPaymentSettingsOrderNumber;
    }

    public void setIconProfileSettings(String IconProfileSettings) {
        this.IconProfileSettings = IconProfileSettings;
    }

    public void setIconProfileSettingsOrderNumber(String IconProfileSettingsOrderNumber) {
        this.IconProfileSettingsOrderNumber = IconProfileSettingsOrderNumber;
    }

    public void setIconReedemWash(String IconReedemWash) {
        this.IconReedemWash = IconReedemWash;
    }

    public void setIconReedemWashOrderNumber(String IconReedemWashOrderNumber) {
        this.IconReedemWashOrderNumber = IconReedemWashOrderNumber;
    }

    public void setIconReferralRewards(String IconReferralRewards) {
        this.IconReferralRewards = IconReferralRewards;
    }

    public void setIconScheduleDetail(String IconScheduleDetail) {
        this.IconScheduleDetail = IconScheduleDetail;
    }

    public void setIconScheduleDetailOrderNumber(String IconScheduleDetailOrderNumber) {
        this.IconScheduleDetailOrderNumber = IconScheduleDetailOrderNumber;
    }

    public void setIconSendWash(String IconSendWash) {
        this.IconSendWash = IconSendWash;
    }

    public void setIconSendWashOrderNumber(String IconSendWashOrderNumber) {
        this.IconSendWashOrderNumber = IconSendWashOrderNumber;
    }

    /**
     * Changes only the left-pane value; the matching IconAvailableWashes field keeps its own
     * value.
     */
    public void setLeftPaneIconAvailableWashes(String LeftPaneIconAvailableWashes) {
        this.LeftPaneIconAvailableWashes = LeftPaneIconAvailableWashes;
    }

    public void setLeftPaneIconBuyWashes(String LeftPaneIconBuyWashes) {
        this.LeftPaneIconBuyWashes = LeftPaneIconBuyWashes;
    }

    public void setLeftPaneIconFeedback(String LeftPaneIconFeedback) {
        this.LeftPaneIconFeedback = LeftPaneIconFeedback;
    }

    public void setLeftPaneIconManageUnlimited(String LeftPaneIconManageUnlimited) {
        this.LeftPaneIconManageUnlimited = LeftPaneIconManageUnlimited;
    }

    public void setLeftPaneIconManageVehicle(String LeftPaneIconManageVehicle) {
        this.LeftPaneIconManageVehicle = LeftPaneIconManageVehicle;
    }

    public void setLeftPaneIconPaymentSettings(String LeftPaneIconPaymentSettings) {
        this.LeftPaneIconPaymentSettings = LeftPaneIconPaymentSettings;
    }

    public void setLeftPaneIconProfileSettings(String LeftPaneIconProfileSettings) {
        this.LeftPaneIconProfileSettings = LeftPaneIconProfileSettings;
    }

    public void setLeftPaneIconReedemWash(String LeftPaneIconReedemWash) {
        this.LeftPaneIconReedemWash = LeftPaneIconReedemWash;
    }

    public void setLeftPaneIconReferralRewards(String LeftPaneIconReferralRewards) {
        this.LeftPaneIconReferralRewards = LeftPaneIconReferralRewards;
    }

    public void setLeftPaneIconScheduleDetail(String LeftPaneIconScheduleDetail) {
        this.LeftPaneIconScheduleDetail = LeftPaneIconScheduleDetail;
    }

    public void setLeftPaneIconSendWash(String LeftPaneIconSendWash) {
        this.LeftPaneIconSendWash = LeftPaneIconSendWash;
    }

    /**
     * Stores the id as text, so passing "007" keeps the leading zeros, whereas parsing it to an
     * int would give 7. Compare ids in one consistent form.
     */
    public void setLocationID(String LocationID) {
        this.LocationID = LocationID;
    }

    public void setLoyaltyPointText(String LoyaltyPointText) {
        this.LoyaltyPointText = LoyaltyPointText;
    }

    public void setMainButtonColor(String MainButtonColor) {
        this.MainButtonColor = MainButtonColor;
    }

    public void setPointProgressBarColor(String PointProgressBarColor) {
        this.PointProgressBarColor = PointProgressBarColor;
    }

    /**
     * Replaces the flag text outright. When this object is written back to JSON, Gson emits
     * exactly the string set here under ShowPointBarOnMobileApp. If the value is null, the key is
     * omitted unless the Gson instance was built with serializeNulls.
     */
    public void setShowPointBarOnMobileApp(String ShowPointBarOnMobileApp) {
        this.ShowPointBarOnMobileApp = ShowPointBarOnMobileApp;
    }

}
