/*
 * Declares the Retrofit service interface through which the app talks to its remote services. At
 * runtime a Retrofit proxy binds each abstract method to one HTTP POST on a relative path,
 * serializes the arguments into the request, and parses the reply into the declared return type.
 * Most methods send one JSON body. One method sends a multipart image upload, two send URL-encoded
 * form fields, and getStates sends nothing. Besides three URL constants, no state is kept here and
 * no call depends on another. Each returned Call stays idle until it is executed or enqueued, and
 * a Call object runs only once, so a retry needs clone().
 */
package carwash.sd.com.washifywash.rest;

import carwash.sd.com.washifywash.model.AutoRenewRequest;
import carwash.sd.com.washifywash.model.AvaiableWashifyBooks;
import carwash.sd.com.washifywash.model.BuyWashReq;
import carwash.sd.com.washifywash.model.BuyWashResponse;
import carwash.sd.com.washifywash.model.CheckCustomerLocationReq;
import carwash.sd.com.washifywash.model.CheckCustomerLocationResponse;
import carwash.sd.com.washifywash.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.model.DiscountModelResponse;
import carwash.sd.com.washifywash.model.GetCompanyStatesReq;
import carwash.sd.com.washifywash.model.GetLocationsByStateRequest;
import carwash.sd.com.washifywash.model.GetUnlimitedListReq;
import carwash.sd.com.washifywash.model.GetUnlimitedServicesResponse;
import carwash.sd.com.washifywash.model.GetWashbooksResponse;
import carwash.sd.com.washifywash.model.LocationsByStateResponse;
import carwash.sd.com.washifywash.model.LoginResponse;
import carwash.sd.com.washifywash.model.ModelCancelAppointment;
import carwash.sd.com.washifywash.model.ModelCancelAppointment_Response;
import carwash.sd.com.washifywash.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.model.ModelLocationGetSignUp;
import carwash.sd.com.washifywash.model.ModelPickDate;
import carwash.sd.com.washifywash.model.ModelResponseEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendDataRegister;
import carwash.sd.com.washifywash.model.ModelSendEditAppoitment;
import carwash.sd.com.washifywash.model.ModelSendStoreEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendTimeSchedule;
import carwash.sd.com.washifywash.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.model.Model_CreditCardLocation;
import carwash.sd.com.washifywash.model.Model_DeleteCard_Response;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_ManageAppointments;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList_Message;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_SendWashGetInfo;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.model.Model_Send_Id_of_Car;
import carwash.sd.com.washifywash.model.Model_Send_Plate_for_Verify;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.Model_get_history;
import carwash.sd.com.washifywash.model.Model_offer_ID;
import carwash.sd.com.washifywash.model.Model_response_offer_ID;
import carwash.sd.com.washifywash.model.Model_send_wash_email;
import carwash.sd.com.washifywash.model.Model_send_wash_number;
import carwash.sd.com.washifywash.model.Model_send_wash_response;
import carwash.sd.com.washifywash.model.RegisterResponse;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.SaveCreditCardResponse;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendBasicInfoForCard;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferral;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferralEmail;
import carwash.sd.com.washifywash.model.SendConfirmAppointment;
import carwash.sd.com.washifywash.model.SendCreditCardData;
import carwash.sd.com.washifywash.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.model.SendModelDIscount;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.SetCustomerLocationReq;
import carwash.sd.com.washifywash.model.SetCustomerLocationResponse;
import carwash.sd.com.washifywash.model.StateIdRequest;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.model_data.AvailableWashesRequest;
import carwash.sd.com.washifywash.model.model_data.GetWashbooksReq;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface API {
    String BASE_URL = "https://api.service.example:8291/CarwashMobService.svc/";
    String BASE_URL_OLD = "http://legacy.service.example:8294/CarwashMobService.svc/";
    String BASE_URL_OPENAplr = "https://api.openalpr.com/v2/";

    @POST("GetCompanyStateWiseLocations")
    @Headers("Content-Type:application/json")
    Call<LocationsByStateResponse> getLocationsByState(@Body GetLocationsByStateRequest data);


    /**
     * CheckCustomerLocation and SetCustomerLocation below use separate request and response types,
     * and nothing here links one call to the other. If the server needs them in a particular
     * order, the caller has to keep that order.
     */
    @POST("CheckCustomerLocation")
    @Headers("Content-Type:application/json")
    Call<CheckCustomerLocationResponse> checkAskForCustomerLocation (@Body CheckCustomerLocationReq data);


    @POST("SetCustomerLocation")
    @Headers("Content-Type:application/json")
    Call<SetCustomerLocationResponse> setCustomerLocation (@Body SetCustomerLocationReq data);

   /**
    * Takes the same Model_Send_Assign_Service body as asignService further down but posts to the
    * WithFirstMonthDiscount path. Which server routine runs depends only on which Java method is
    * called, not on what the body contains.
    */
   @POST("WashifyAssignUnlimitedtoVehicleWithFirstMonthDiscount")
   @Headers("Content-Type:application/json")
    Call <Model_Error_Message_Response> asign_service_new(@Body Model_Send_Assign_Service data);

    /**
     * getWashBooks and getWashBooksForLocation both take GetWashbooksReq and both parse into
     * GetWashbooksResponse; only the path differs. One request object can be sent to either, and a
     * response handler cannot tell from the type which one answered.
     */
    @POST("WashifyGetVertualWashbookListNew")
    @Headers("Content-Type:application/json")
    Call <GetWashbooksResponse> getWashBooks(@Body GetWashbooksReq data);

    @POST("WashifyGetVirtualWashbooksByLocation")
    @Headers("Content-Type:application/json")
    Call <GetWashbooksResponse> getWashBooksForLocation(@Body GetWashbooksReq data);

   /**
    * Shares its Java name with the getUnlimitedServices overload that takes
    * SendLocationBasicInformation. The compiler picks between them by the static type of the
    * argument, so a bare null argument does not compile without a cast. Each overload posts to its
    * own path and parses into its own response type.
    */
   @POST("WashifyGetUnlimitedServicesWithFirstMonthDiscount")
   @Headers("Content-Type:application/json")
    Call <GetUnlimitedServicesResponse> getUnlimitedServices(@Body GetUnlimitedListReq data);

   @POST("WashifyGetLocationWiseUnlimitedServices")
   @Headers("Content-Type:application/json")
    Call <GetUnlimitedServicesResponse> getUnlimitedServicesForLocation(@Body GetUnlimitedListReq data);

   /**
    * Model_Send_Id_of_Car is also the body for extend_renew_subscription_for_prepaid_vehicles and
    * delete_vehicle, and all three parse into Model_Error_Message_Response. Because the same
    * filled-in object fits any of the three, only the method chosen decides whether a subscription
    * is cancelled, renewed or the vehicle deleted.
    */
   @POST("WashifyCancelRecurringSubscription")
   @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> cancel_recurring_subscription(@Body Model_Send_Id_of_Car data);

   @POST("WashifyGetAppointmentServices")
   @Headers("Content-Type:application/json")
    Call<ModelGetServicesSchedule> getUnlimitedServices(@Body SendLocationBasicInformation dates);

   /**
    * This method, validateNumberGeneric, validatenumberWhiteLabel and the two AndEmailID variants
    * all parse into Model_EnterNumber_Response. Code that handles that type cannot tell from the
    * type alone which call produced it.
    */
   @POST("WashifyVerifyPasscode")
   @Headers("Content-Type:application/json")
    Call<Model_EnterNumber_Response> validatecode(@Body SendPassCode dates);

   @POST("WashifyGetDetailAppointmentSlots")
   @Headers("Content-Type:application/json")
    Call<ModelPickDate> getDates(@Body ModelSendTimeSchedule dates);
   /**
    * Takes the same AvailableWashesRequest as getAvailableWash but posts to a different path and
    * parses into Model_SendWashGetInfo instead of AvaiableWashifyBooks.
    */
   @POST("WashifySendWasWashbookInfo")
   @Headers("Content-Type:application/json")
    Call<Model_SendWashGetInfo> getSendWashInfo(@Body AvailableWashesRequest availableWashesRequest);

    /**
     * Loading reschedule data and saving the change are two calls with different request types:
     * ModelSendEditAppoitment here, ModelSendStoreEditAppointment in storeEdit. storeEdit and
     * confirmAppointment both return ConfirmAppointmentModelResponse, so one handler can process
     * both a new booking and a rescheduled one.
     */
    @POST("WashifyRescheduleAppointment")
    @Headers("Content-Type:application/json")
    Call<ModelResponseEditAppointment> getEditAppointmentData(@Body ModelSendEditAppoitment dates);

    @POST("WashifySaveRescheduleAppointment")
    @Headers("Content-Type:application/json")
    Call<ConfirmAppointmentModelResponse> storeEdit(@Body ModelSendStoreEditAppointment dates);


   /**
    * Model_SaveMobileDeviceID is the body here, in getHistoryList and in saveDeviceID. Changing
    * its fields changes the request for listing appointments, loading history and saving the
    * device ID at the same time.
    */
   @POST("WashifyManageAppointments")
   @Headers("Content-Type:application/json")
    Call<Model_ManageAppointments> get_My_Appointments(@Body Model_SaveMobileDeviceID data);

   @POST("WashifyCancelAppointment")
   @Headers("Content-Type:application/json")
    Call<ModelCancelAppointment_Response> cancel_appointment(@Body ModelCancelAppointment data);

    @POST("WashifyUpdateCustomerInformation")
    @Headers("Content-Type:application/json")
    Call<Model_Response_Edit_Profile> editprofile(@Body Model_Edit_Profile data);

   @POST("WashifySaveAppointment")
   @Headers("Content-Type:application/json")
    Call<ConfirmAppointmentModelResponse> confirmAppointment(@Body SendConfirmAppointment data);

   @POST("WashifyIsVerifiedCustomer")
   @Headers("Content-Type:application/json")
    Call<Model_Response_Select_Car_Wash> SelectCarWash_response(@Body Model_Send_Details_Select_Car_Wash data);

   @POST("WashifySaveCreditCardInformation")
   @Headers("Content-Type:application/json")
    Call<SaveCreditCardResponse> saveCreditCardInformation(@Body SendCreditCardData data);

   /**
    * SendBasicInformation is the body for this delete and for many read calls: offers, detailing
    * locations, non-unlimited vehicles, the referral list, app settings and vehicle info. Any
    * change to that class alters the request of all of them together.
    */
   @POST("WashifyDeleteCreditCardInformation")
   @Headers("Content-Type:application/json")
    Call<Model_DeleteCard_Response> deleteCreditCardInformation(@Body SendBasicInformation data);

   @POST("WasifySendWashMessage")
   @Headers("Content-Type:application/json")
    Call<Model_send_wash_response> sendWash_number(@Body Model_send_wash_number data);

   @POST("WashifySaveSendaWash")
   @Headers("Content-Type:application/json")
    Call<Model_send_wash_response> sendWash_Email(@Body Model_send_wash_email data);

   @POST("WashifyGetOffers")
   @Headers("Content-Type:application/json")
    Call<Model_Offers> getOffers(@Body SendBasicInformation data);

   @POST("WashifyGetOffersDetail")
   @Headers("Content-Type:application/json")
    Call<Model_offer_ID> getOfferDetails(@Body Model_response_offer_ID data);

   /**
    * Unlike the neighbouring location lookups, this one takes SendBasicInfoForCard rather than
    * SendBasicInformation, so the two request classes cannot be swapped.
    */
   @POST("WashifyGetCreditCardCompanyLocations")
   @Headers("Content-Type:application/json")
    Call<Model_CreditCardLocation> getcreditcardLocation(@Body SendBasicInfoForCard data);

   @POST("WashifyGetCompanyDetailingLocations")
   @Headers("Content-Type:application/json")
    Call<Model_CompanyLocations> get_My_Locations(@Body SendBasicInformation data);

   @POST("WashifyGetWashbookAssociated")
   @Headers("Content-Type:application/json")
    Call<AvaiableWashifyBooks> getAvailableWash(@Body AvailableWashesRequest data);

   @POST("WashifyBuyVirtualWashbook")
   @Headers("Content-Type:application/json")
    Call<BuyWashResponse> buyWash(@Body BuyWashReq data);

   @POST("WashifyGetNonUnlimitedVehicles")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Unlimited_Vehicle> get_unlimited_vehicle(@Body SendBasicInformation data);

   /**
    * Has no parameter, yet Retrofit still sends the POST, with an empty request body. The
    * Content-Type header is still set. getStates and getCompanyStates both parse into
    * Model_States.
    */
   @POST("GetStates")
   @Headers("Content-Type:application/json")
    Call<Model_States> getStates();

   @POST("GetCompanyStates")
   @Headers("Content-Type:application/json")
    Call<Model_States> getCompanyStates(@Body GetCompanyStatesReq data);

   @POST("WashifyGetCompanies")
   @Headers("Content-Type:application/json")
    Call<ModelLocationGetSignUp> getLocations(@Body ModelSendDataRegister data);

   @POST("WashifyGetReferralPrgoramList")
   @Headers("Content-Type:application/json")
    Call<Model_ReferralProgramList> getreferralProgramList(@Body SendBasicInformation data);

   @POST("WashifyRenewExtendPrepaidSubscription")
   @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> extend_renew_subscription_for_prepaid_vehicles(@Body Model_Send_Id_of_Car data);

   @POST("WashifyGetReferralMessage")
   @Headers("Content-Type:application/json")
    Call<Model_ReferralProgramList_Message> getreferralProgramListmesage(@Body SendBasicInformationForReferral data);

   /**
    * The referral message lookup and the referral mail call take different request classes but
    * both parse into Model_ReferralProgramList_Message.
    */
   @POST("SendReferralMail")
   @Headers("Content-Type:application/json")
    Call<Model_ReferralProgramList_Message> getreferralProgramListEmail(@Body SendBasicInformationForReferralEmail data);

    @POST("WashifyDetailingDiscontOnServices")
    @Headers("Content-Type:application/json")
    Call<DiscountModelResponse> getDiscount(@Body SendModelDIscount data);

   @POST("WashifyValidatePhoneNumber")
   @Headers("Content-Type:application/json")
    Call<Model_EnterNumber_Response> validateNumberGeneric(@Body SendPhoneNumber phoneNumber);

    @POST("WashifyAssignUnlimitedtoVehicle")
    @Headers("Content-Type:application/json")
    Call <Model_Error_Message_Response> asignService(@Body Model_Send_Assign_Service data);

    @POST("WashifyCompanyValidatePhoneNumber")
    @Headers("Content-Type:application/json")
    Call<Model_EnterNumber_Response> validatenumberWhiteLabel(@Body SendPhoneNumber phoneNumber);

    @POST("WashifyValidatePhoneNumberAndEmailID")
    @Headers("Content-Type:application/json")
    Call<Model_EnterNumber_Response> validatePhoneNumberAndEmailIDGeneric(@Body SendValidatePhoneNumberAndEmail phoneNumber);

    @POST("WashifyCompanyValidatePhoneNumberAndEmailID")
    @Headers("Content-Type:application/json")
    Call<Model_EnterNumber_Response> validatePhoneNumberAndEmailIDWhitelabel(@Body SendValidatePhoneNumberAndEmail phoneNumber);

    /**
     * Reuses SendValidatePhoneNumberAndEmail, the body of the two validation calls above, but
     * parses the reply into Select_Car_Wash_Model instead of Model_EnterNumber_Response.
     */
    @POST("GetWashifyCompanies")
    @Headers("Content-Type:application/json")
    Call<Select_Car_Wash_Model> getwashifyCompanies(@Body SendValidatePhoneNumberAndEmail phoneNumber);

   @POST("WashifyGetCustomerProfileInfo")
   @Headers("Content-Type:application/json")
    Call<UserProfile> getUserProfileData(@Body SendUserProfileData data);

   @POST("GetCities")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Cities> getCities(@Body StateIdRequest stateIdRequest);

   @POST("WashifySaveMobileDeviceID")
   @Headers("Content-Type:application/json")
    Call<Model_Response_SaveID> saveDeviceID(@Body Model_SaveMobileDeviceID dates);

   @POST("WashifySaveCustomer")
   @Headers("Content-Type:application/json")
    Call<RegisterResponseModel> saveProfile(@Body RegisterSendModel saveProfile);

   /**
    * The reply is parsed into an untyped Gson JsonObject, not a model class. Callers read its
    * members by key, and a missing key only shows up when it is looked up.
    */
   @POST("WashifySaveFeedback")
   @Headers("Content-Type:application/json")
    Call<JsonObject> sendFeedback(@Body Model_Feedback data);

   @POST("WashifyGetMobileAppSettings")
   @Headers("Content-Type:application/json")
    Call<GeneralMobileAppSettingsData> getMobileAppSettings(@Body SendBasicInformation dates);

   /**
    * Parses into GeneralMobileAppSettingsData, the same type getMobileAppSettings returns, so both
    * replies go through the same field mapping.
    */
   @POST("WashifyWashbookEnableDisableAutoRenew")
   @Headers("Content-Type:application/json")
    Call<GeneralMobileAppSettingsData> changeAutoRenewStatus(@Body AutoRenewRequest dates);

   @POST("WashifyValidateLicencePlateUrl")
   @Headers("Content-Type:application/json")
    Call<Model_Response_Verify_Plate> verify_plate(@Body Model_Send_Plate_for_Verify data);

   @POST("WashifySignupVehicleWithUnlimited")
   @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> sign_up_car(@Body Model_Signup_Car data);

   /**
    * save_car and updateCar send the same Model_Send_Data_Save_Car and both return
    * Model_Error_Message_Response; only the path decides whether a vehicle is created or updated.
    */
   @POST("WashifySaveVehicle")
   @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> save_car(@Body Model_Send_Data_Save_Car data);

    @POST("WashifyUpdateVehicle")
    @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> updateCar(@Body Model_Send_Data_Save_Car data);

   @POST("WashifyGetVehicleSectionInfo")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Car> get_My_Cars(@Body SendBasicInformation data);

   /**
    * Both vehicle lookups, by year here and by model in get_Cars_Model_By_Brand, parse into
    * Model_Get_Car_Year even though their request types differ.
    */
   @POST("WashifyGetVehicleMake")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Car_Year> get_Cars_Brand_By_Year(@Body Model_Send_Year_Server_Key data);

   @POST("WashifyGetVehicleModal")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Car_Year> get_Cars_Model_By_Brand(@Body Model_Send_Car_Model data);

   @POST("WashifyGetVehicleInfo")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Specific_Car> get_Car_By_id(@Body Model_Send_Car_Id_get_info data);

   @POST("WashifyDeleteVehicle")
   @Headers("Content-Type:application/json")
    Call<Model_Error_Message_Response> delete_vehicle(@Body Model_Send_Id_of_Car data);

   /**
    * The return type is an array, so the converter must find a top-level JSON array in the reply.
    * A reply wrapped in an object fails to parse and reaches the callback as a failure.
    */
   @POST("WashifyMobileInvoiceHistory")
   @Headers("Content-Type:application/json")
    Call<Model_Get_Washbook_Details[]> get_washbook_history_details(@Body Model_Send_History_Details data);

   @POST("WashifyGetCustomerHistorySection")
   @Headers("Content-Type:application/json")
    Call<Model_get_history> getHistoryList(@Body Model_SaveMobileDeviceID dates);

   @POST("recognize")
   @Multipart
   Call<Model_OpenAlpr_Response> recognize_car_by_image(
           @Part("secret_key") RequestBody secret_key,
           @Part("recognize_vehicle") RequestBody vehicle,
           @Part("country") RequestBody country,
           @Part("state") RequestBody state,
           @Part("return_image") RequestBody return_image,
           @Part("topn") RequestBody topn,
           @Part("prewarp") RequestBody prewarp,
           @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email , @Field("password") String pass, @Field("device_token") String device_token);

    /**
     * Sends six URL-encoded fields; as with login, a null argument removes its field from the body
     * instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> register(@Field("fullname") String name , @Field("email") String email,
                                    @Field("password") String pass, @Field("phone_number") String phone_number,
                                    @Field("device_token") String device_token , @Field("register_platform") String register_platform);
}
