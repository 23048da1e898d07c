/*
 * Phone-number step of sign-in: the typed number, masked as it is entered, is posted to the
 * number-validation endpoint together with the device's ANDROID_ID and the configured server and
 * company IDs. On a status of 1 the returned company, customer and server IDs and verification
 * flags are persisted through SaveData, and the response picks the next screen: email entry, code
 * entry, or device registration followed by the main menu. The shared dialog field holds the
 * progress dialog that each request's callbacks dismiss, so loading must run before a request is
 * sent.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenEnterNumber extends ParentWashifyActivity{
    EditText Input_Number;
    Button Next, SignUp;
    Intent intent;
    TextView LabelInfo, InfoInput;
    /**
     * StringNumber holds the raw field text read on each Next tap; checkID is filled from the
     * saved permanent customer ID in init_widget.
     */
    private String StringNumber, checkID;
    Dialog dialog;
    Gson gson;
    private String android_id;
    /**
     * Firebase registration token, sent as MobileDeviceID by sendDeviceID; getToken can return
     * null if no token has been generated yet.
     */
    String refreshedToken;
    SaveData saveData;
    ImageView BackAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_enter_number);

        init_widget();

        // The token is read once when the screen is created, so a later token refresh does not
        // reach this field.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Next.setOnClickListener(view -> {
            StringNumber = Input_Number.getText().toString();
            // Only an empty field is rejected here; length and format are left to the server's
            // response.
            if(!StringNumber.equalsIgnoreCase("")){
                validate_number();
            }else{
                InfoInput.setText("Please enter the number!!");
                InfoInput.setTextColor(Color.RED);
            }
        });

        SignUp.setOnClickListener(view -> go_register());
        Input_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Input_Number.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                }
                else if (Input_Number.getText().length() == 0){
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The mask lays typed digits out as a US-style number, e.g. 5551234567 shows as
        // (555)123-4567; it is this formatted text, not bare digits, that validate_number saves
        // and sends.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(Input_Number, smf);
        Input_Number.addTextChangedListener(mtw);

    }

    public void init_widget() {
        saveData = new SaveData(getApplicationContext());
        // ANDROID_ID is stored as the mobile UUID each time this screen is created; the same ID is
        // read again for every request below.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);
        gson = new GsonBuilder().create();
        Input_Number = (EditText) findViewById(R.id.input_number);
        InfoInput = (TextView) findViewById(R.id.label1);
        LabelInfo = (TextView) findViewById(R.id.txt_no_account);
        Next = (Button) findViewById(R.id.next);
        SignUp = findViewById(R.id.sign_up);
        StringNumber = Input_Number.getText().toString();
        checkID = saveData.getPermanentCustomerID();

        LabelInfo.setVisibility(View.VISIBLE);
        SignUp.setVisibility(View.VISIBLE);
        //Set Next button text color
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // Next gets the saved home-screen colour only when settings exist, the colour string is
        // non-empty and the button background colour resource is not pure black; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if(mobileAppSettingsItemData !=null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
            if(getResources().getColor(R.color.color_button_bg) != Color.BLACK) {
                Next.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
            }
        }
    }
    public void go_next_email(){
        intent = new Intent(this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }
    public void go_next_code(){
        intent = new Intent(this, SplashScreenEnterCode.class);
        startActivity(intent);
    }
    /**
     * The login dialog is shown before sendDeviceID so the dialog field points at a live dialog
     * for that request's callbacks to dismiss.
     */
    public void go_mainmenu(){
        loading("Login to system");
        sendDeviceID();
    }
    public void go_register(){
        intent = new Intent(this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }
    /**
     * The trimmed input is saved as the permanent number before the call, so the email screen can
     * read it back with getPermanentNumber even when validation then fails.
     */
    public void validate_number(){
        loading("Verifying number!");
        final String inputNumber = Input_Number.getText().toString().trim();
        saveData.SavePermanentNumber(inputNumber);
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        SendPhoneNumber inputPhoneNumber = new SendPhoneNumber();
        inputPhoneNumber.setPhoneNumber(inputNumber);
        inputPhoneNumber.setWashifyMobileUDID(androidId);
        inputPhoneNumber.setServerID(getString(R.string.server_id));
        inputPhoneNumber.setCompanyID(getString(R.string.company_id));
        System.out.println("CodeInputPhoneNu:" + gson.toJson(inputPhoneNumber));
        // Key is set after logging so it never reaches the log
        inputPhoneNumber.setKey(Links.Secretkey);
        api.validatenumberWhiteLabel(inputPhoneNumber).enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                dialog.dismiss();
                System.out.println("NumberValidation:" + gson.toJson(response.body()));
                // Retrofit gives a null body for non-2xx responses, which falls through to the
                // generic error toast.
                if(response.body() != null && !response.body().toString().isEmpty()) {
                    String Status = response.body().getStatus();
                    if(Status.equalsIgnoreCase("1")){
                        // IDs may arrive wrapped in double quotes, so each is stripped with
                        // trimDoubleQuotes before being stored.
                        saveData.SavePermanentCompanyID("" + trimDoubleQuotes(response.body().getCompanyID()));
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getCustomerID()));
                        saveData.SavePermanentServerID("" + trimDoubleQuotes(response.body().getServerID()));
                        saveData.SavePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));
                        String askEmailAddress = response.body().getAskEmailAddress();
                        String isVerifiedCusotmer = response.body().getIsVerifiedCusotmer();
                        String message = response.body().getMessage();
                        // The untrimmed flags are saved together with the status and message for
                        // later reads.
                        saveData.SaveNumberVerification(askEmailAddress, isVerifiedCusotmer, message, Status);
                        Toast.makeText(getApplication(), "" + message, Toast.LENGTH_SHORT).show();
                        // askEmailAddress 1 goes to email entry whatever the verification flag;
                        // otherwise isVerifiedCusotmer 0 goes to code entry and any other value
                        // registers the device and opens the main menu. For example
                        // askEmailAddress 0 with isVerifiedCusotmer 1 leads to go_mainmenu.
                        if(askEmailAddress.equalsIgnoreCase("1")){
                            go_next_email();
                        } else {
                            if(isVerifiedCusotmer.equalsIgnoreCase("0")){
                                // The IDs stored above are written again with the same trimmed
                                // values before the code screen opens.
                                String companyID = trimDoubleQuotes(response.body().getCompanyID());
                                String customerID = trimDoubleQuotes(response.body().getCustomerID());
                                String serverID = trimDoubleQuotes(response.body().getServerID());
                                saveData.SavePermanentCompanyID("" + companyID);
                                saveData.SavePermanentCustomerID("" + customerID);
                                saveData.SavePermanentServerID("" + serverID);
                                go_next_code();
                            } else {
                                // The first dialog is already dismissed at this point; go_mainmenu
                                // opens a second one for the device request.
                                go_mainmenu();
                            }
                        }
                    } else {
                        // A status other than 1 only shows the server message; nothing is
                        // persisted except the number saved before the request.
                        String message = response.body().getMessage();
                        Toast.makeText(getApplication(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // A network or parsing failure just closes the dialog, leaving the user on this
                // screen with no message.
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers this device for push by posting the saved company, customer and server IDs, the
     * ANDROID_ID, the type android and the Firebase token; on success it opens MainMenu and
     * finishes this screen so Back does not return to it.
     */
    private void sendDeviceID() {
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID model_saveMobileDeviceID = new Model_SaveMobileDeviceID();
        model_saveMobileDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        model_saveMobileDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        model_saveMobileDeviceID.setServerID(saveData.getPermanentServerID());
        model_saveMobileDeviceID.setMobileUDID(androidId);
        model_saveMobileDeviceID.setDeviceType("android");
        model_saveMobileDeviceID.setMobileDeviceID(refreshedToken);
        System.out.println("deviceIDinput : " + gson.toJson(model_saveMobileDeviceID));
        // Key is set after logging so it never reaches the log
        model_saveMobileDeviceID.setKey(Links.Secretkey);
        api.saveDeviceID(model_saveMobileDeviceID).enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response_saveMobileDeviceID) {
                dialog.dismiss();
                // Gson serializes a null body as the text null, so this comparison catches a
                // missing body.
                if (!gson.toJson(response_saveMobileDeviceID.body()).equalsIgnoreCase("null")) {
                    System.out.println("messageSignout : " + response_saveMobileDeviceID.body());
                    // Status is compared in its Gson-serialized form: any result other than the
                    // exact text 0 counts as success.
                    String status = gson.toJson(response_saveMobileDeviceID.body().getStatus());
                    if (!status.equalsIgnoreCase("0")) {
                        intent = new Intent(SplashScreenEnterNumber.this, MainMenu.class);
                        startActivity(intent);
                        SplashScreenEnterNumber.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), gson.toJson(response_saveMobileDeviceID.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                System.out.println("onFailure : " + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces dialog with a new indeterminate progress dialog that shows immediately; the request
     * callbacks rely on this field to close it.
     */
    public void loading(String title){
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Strips one pair of surrounding double quotes: '"42"' becomes '42', while a lone quote or a
     * string quoted on one side only comes back unchanged. str must be non-null, because length()
     * is called on it first.
     */
    public static String trimDoubleQuotes(String str) {
        int length = str.length();

        if(length >= 2 && str.charAt(0) == '"' && str.charAt(length-1) == '"')
            str = str.substring(1, length-1);

        return str;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
