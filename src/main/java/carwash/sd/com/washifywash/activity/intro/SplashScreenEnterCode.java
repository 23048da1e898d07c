/*
 * Verifies a phone number with a code the user types and then registers the device before moving
 * on. The code view's listener keeps the latest code in `number`. Next sends that code, with the
 * company, customer and server IDs kept in `SaveData`, through `validateCode`. A verified reply
 * stores the returned IDs and calls `login`, which sends the device identifiers and then calls
 * `showNextScreen` to choose the next activity. Resend posts the stored phone number again through
 * `validateNumber`. Each request first opens the shared `dialog` through `loading`, and its
 * callbacks dismiss that same field.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pressing back here clears every saved value, while the toolbar home button only closes the
 * screen.
 */
public class SplashScreenEnterCode extends ParentWashifyActivity {
    EditCodeView editCodeView;
    /**
     * Holds only the newest dialog from `loading`, so each callback dismisses whichever dialog was
     * opened last.
     */
    Dialog dialog;
    Gson gson;
    SaveData saveData;
    Button Next,Resend;
    Intent intent;
    ImageView clear;
    /**
     * `number` is written only by the edit-code listener, so until that listener fires,
     * `validateCode` sends a null passcode.
     */
    String number,refreshedToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_enter_code);
        saveData=new SaveData(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Verify phone number</font>"));
        // `getToken` can return null before the token has been issued, so `login` reads it again
        // at send time.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        init_widget();
        // The listener builds a String from the code by appending it to an empty string.
        editCodeView.setEditCodeListener(code -> number =(""+code));
        clear.setOnClickListener(view -> editCodeView.clearCode());
        Next.setOnClickListener(v -> {
            validateCode();
        });
        Resend.setOnClickListener(v -> {

            // The dialog has to exist before `validateNumber` runs, because both of its callbacks
            // call `dismiss` on the field.
            loading("Sending code");
            validateNumber();

        });
    }

    public void init_widget() {
        gson = new GsonBuilder().create();
        Next= (Button) findViewById(R.id.next);
        Resend= (Button)findViewById(R.id.resend_code);
        clear=(ImageView) findViewById(R.id.clearcode);
        editCodeView= (EditCodeView) findViewById(R.id.edit_code);

        // This local `SaveData` reads the same stored settings as the field, which `onCreate` sets
        // before this method is called.
        SaveData saveData = new SaveData(getApplicationContext());
        MobileAppSettingsItemData savedAppSettings = saveData.getSavedMobileAppSettings();
        if(savedAppSettings != null) {
           // The Next text takes the home-screen main color only when that color is set
           // and color_button_bg is not black. Color.parseColor throws IllegalArgumentException
           // for a string it cannot parse.
           if (StringUtil.notEmptyOrNull(savedAppSettings.getHomeScreenMainColor()) && getResources().getColor(R.color.color_button_bg) != Color.BLACK) {
                Next.setTextColor(ColorStateList.valueOf(Color.parseColor(savedAppSettings.getHomeScreenMainColor())));
           }
        }
    }

    /**
     * Chooses the next screen. With no selected location, it asks the repository whether the
     * customer should pick one: true opens `ActivitySelectLocation`, false opens
     * `SplashScreenThankYou`. With a location already selected, it goes straight to the thank-you
     * screen. Each path calls `finish`, so back from the next screen does not return here.
     */
    public void showNextScreen() {
        Repository repo = Repository.getInstance(this);

        String selectedLocationId = repo.getSelectedLocationId();
        // Calls `isEmpty` directly, so the repository must return an empty string rather than null
        // when no location is selected.
        if (selectedLocationId.isEmpty()) {
            showProgress(true);
            // The progress indicator is hidden in both the result and the error callback before
            // anything else runs. An error shows its message and leaves the user on this screen.
            repo.checkShowCustomerLocation(saveData.getPermanentCustomerID(), showCustomerLocation -> {
                showProgress(false);
                if (showCustomerLocation) {
                    intent = new Intent(SplashScreenEnterCode.this, ActivitySelectLocation.class);
                } else {
                    intent = new Intent(SplashScreenEnterCode.this, SplashScreenThankYou.class);
                }
                startActivity(intent);
                finish();
            }, t -> {
                showProgress(false);
                showPopupMessage(t.getMessage());
            });
        } else {
            intent = new Intent(SplashScreenEnterCode.this, SplashScreenThankYou.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the typed code with the stored IDs and the key. Status "1" together with
     * IsVerifiedCusotmer "1" stores the returned IDs and starts `login`. Status "1" with any other
     * verified value shows "Message: …". Any other status toasts the server message.
     */
    public void validateCode(){
        loading("Verifying Code!");
        API api= APIClient.getApiNoToken();

        SendPassCode obj=new SendPassCode();
        obj.setCompanyID(saveData.getPermanentCompanyID());
        obj.setCustomerID(saveData.getPermanentCustomerID());
        obj.setPasscode(number);
        obj.setServerID(saveData.getPermanentServerID());
        obj.setKey(Links.Secretkey);

        api.validatecode(obj).enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                // Dismissing first ends the progress display on every response path, including
                // errors.
                dialog.dismiss();
                System.out.println("CodeResponse:"+gson.toJson(response.body()));

                // The body's `toString` must also be non-empty, so a body whose `toString` returns
                // "" takes the else branch.
                if(response.body() != null && !response.body().toString().isEmpty()){

                    String Message=response.body().getMessage();
                    String status = response.body().getStatus();
                    // A null status would throw here, because `equalsIgnoreCase` is called on it
                    // directly.
                    if(status.equalsIgnoreCase("1")){


                        String AskemailAddress=response.body().getAskEmailAddress();
                        String IsVerified=response.body().getIsVerifiedCusotmer();
                        // The verification fields are saved before the verified check, so they are
                        // stored for both verified and unverified replies.
                        saveData.SaveNumberVerification(AskemailAddress,IsVerified,Message,status);
                        if(IsVerified.equalsIgnoreCase("1")){
                            // The IDs are passed through `trimDoubleQuotes`, so a value such as
                            // "\"12\"" is stored as "12".
                            String CompanyID=trimDoubleQuotes(response.body().getCompanyID());
                            String CustomerID=trimDoubleQuotes(response.body().getCustomerID());
                            String ServerID=trimDoubleQuotes(response.body().getServerID());
                            String isVerified=trimDoubleQuotes(response.body().getIsVerifiedCusotmer());


                            saveData.SavePermanentCompanyID(CompanyID+"");
                            saveData.SavePermanentCustomerID(CustomerID+"");
                            saveData.SavePermanentServerID(ServerID+"");
                            saveData.SavePermanentisVerified(isVerified+"");
                            login();

                        }else{
                            Toast.makeText(getApplication(), "Message: "+Message, Toast.LENGTH_SHORT).show();
                            }


                    }else{
                        Toast.makeText(getApplication(), Message, Toast.LENGTH_SHORT).show();
                    }

                }else{
                    String Message=response.body() != null ? response.body().getMessage() : "An error occurred";
                    Toast.makeText(getApplication(), Message, Toast.LENGTH_SHORT).show();
                }

            }


            // A failed call only closes the dialog and shows nothing to the user.
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {

                dialog.dismiss();

            }
        });

    }

    /**
     * `progress(true, 0)` makes the dialog indeterminate. Each call builds and shows a new dialog
     * and overwrites the `dialog` field.
     */
    public void loading(String msg){
        dialog = new MaterialDialog.Builder(this)
                .title(msg)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }


    /**
     * Asks the server to resend the code for the saved phone number. Company and server IDs come
     * from string resources, not from the values saved earlier. On success it also refreshes the
     * stored IDs that `validateCode` sends next.
     */
    public void validateNumber(){

        // `ANDROID_ID` is the device's identifier, which the server receives as the mobile UDID.
        String androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        API api = APIClient.getApiNoToken();
        SendPhoneNumber obj=new SendPhoneNumber();

        obj.setPhoneNumber(saveData.getPermanentNumber());
        obj.setWashifyMobileUDID(androidID);
        obj.setKey(Links.Secretkey);
        obj.setCompanyID(getString(R.string.company_id));
        obj.setServerID(getString(R.string.server_id));
        Call<Model_EnterNumber_Response> call =api.validatenumberWhiteLabel(obj);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                dialog.dismiss();

                System.out.println("NumberValidationCode:"+gson.toJson(response.body()));
                if(response.body() != null && !response.body().toString().isEmpty()){

                    String status = response.body().getStatus();
                    if(status.equalsIgnoreCase("1")) {
                        // Clearing the code view forces the user to type the new code instead of
                        // resubmitting the old one.
                        editCodeView.clearCode();
                        String CompanyID = trimDoubleQuotes(response.body().getCompanyID());
                        String CustomerID = trimDoubleQuotes(response.body().getCustomerID());
                        String ServerID = trimDoubleQuotes(response.body().getServerID());
                        String isVerified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());

                        saveData.SavePermanentCompanyID(CompanyID + "");
                        saveData.SavePermanentCustomerID(CustomerID + "");
                        saveData.SavePermanentServerID(ServerID + "");
                        saveData.SavePermanentisVerified(isVerified + "");

                        String AskemailAddress = response.body().getAskEmailAddress();
                        String IsVerified = response.body().getIsVerifiedCusotmer();
                        String Message = response.body().getMessage();
                        saveData.SaveNumberVerification(AskemailAddress,IsVerified,Message, status);
                    }else {
                        String Message=response.body().getMessage();
                        Toast.makeText(getApplication(), ""+Message, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The dialog was already dismissed at the top of `onResponse`, so this second
                    // call repeats a finished action.
                    dialog.dismiss();
                }


            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Wiping all saved data means the verification flow has to start again from the earlier
        // screens.
        saveData.ClearAll();
        finish();
    }
    /**
     * Removes one pair of surrounding double quotes only when the first and last characters are
     * both quotes. "\"ab\"" becomes "ab", "\"\"" becomes "", and a single "\"" or "ab\"" comes
     * back unchanged. A null text throws `NullPointerException` at `length()`.
     */
    public static String trimDoubleQuotes(String text)
    {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"')
        {
            return text.substring(1, textLength - 1);
        }

        return text;
    }
    /**
     * Registers the device with the saved company, customer and server IDs, the `ANDROID_ID`, the
     * push token and the type "android". It depends on `validateCode` having saved fresh IDs
     * first.
     */
    private void login(){
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        final String androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        API api= APIClient.getApiNoToken();
        final Model_SaveMobileDeviceID obj=new Model_SaveMobileDeviceID();

        obj.setCompanyID(saveData.getPermanentCompanyID());
        obj.setCustomerID(saveData.getPermanentCustomerID());
        obj.setServerID(saveData.getPermanentServerID());
        obj.setMobileUDID(androidID);
        obj.setDeviceType("android");
        obj.setMobileDeviceID(refreshedToken);
        obj.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call =api.saveDeviceID(obj);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {


                // Gson serializes a null body as the text "null", so this test is how a missing
                // body is detected.
                if(!(gson.toJson(response.body()).equalsIgnoreCase("null"))){
                    // Any status whose JSON form is not exactly 0 counts as success: the dialog is
                    // closed and `showNextScreen` runs.
                    if(!(gson.toJson(response.body().getStatus()).equalsIgnoreCase("0"))){
                        dialog.dismiss();

                        showNextScreen();

                    }else{
                        // The message is shown in its Gson JSON form rather than as plain text.
                        Toast.makeText(getApplicationContext(),gson.toJson(response.body().getMessage()),Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Loads the app settings using the company and server IDs from resources. It saves the first
     * item of the returned data and then calls `showNextScreen`. When the data list is empty,
     * nothing is saved and no screen change happens.
     */
    private void getMobileAppSettings() {
        API api= APIClient.getApiNoToken();
        SendBasicInformation obj=new SendBasicInformation();
        obj.setServerID(getResources().getString(R.string.server_id));
        obj.setCompanyID(getResources().getString(R.string.company_id));
        obj.setKey(Links.Secretkey);

        Call<GeneralMobileAppSettingsData> call =api.getMobileAppSettings(obj);
        call.enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {

                // A null body throws here, because `getData` is called on it directly.
                if(!(response.body().getData().isEmpty())) {

                    MobileAppSettingsItemData mobileAppSettingsItemData = response.body().getData().get(0);

                    saveData.saveMobileAppSettingsItemData(mobileAppSettingsItemData);
                    showNextScreen();
                }

            }

            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                // A failure is only logged, and the user stays on this screen.
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
            }
        });
    }
}
