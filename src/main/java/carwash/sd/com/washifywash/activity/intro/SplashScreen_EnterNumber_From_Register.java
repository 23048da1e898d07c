/*
 * Lets a user who came from registration confirm or edit a phone number, then routes them by the
 * server's answer. onCreate prefills the field from the launching intent's "PhoneNumber" extra and
 * applies a (NNN)NNN-NNNN mask; Next calls validate_number. That call stores the returned company,
 * customer and server IDs and verification flags in SaveData. It then opens the email screen, the
 * code screen, or go_mainmenu, which registers the push token before opening MainMenu. The shared
 * dialog field holds the progress dialog opened by loading, and each network callback dismisses
 * it.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import carwash.sd.com.washifywash.utils.Costum_Dialog;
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

/**
 * Screen state lives in fields shared between onCreate, the click handler and the Retrofit
 * callbacks, so callbacks read whatever the last loading call stored in dialog.
 */
public class SplashScreen_EnterNumber_From_Register extends ParentWashifyActivity {

    Button SignUp;
    Button Next;
    TextView InfoInput;
    EditText Input_Number;

    String Local_CompanyId;
    String Local_ServerId;

    private String android_id;
    private String StringNumber, checkID;
    private String PhoneNumber;

    Dialog dialog;


    Intent intent;

    Gson gson;

    SaveData saveData;
    Costum_Dialog costum_dialog;

    String refreshedToken;

    /**
     * Removes one pair of surrounding double quotes only when both ends have one, e.g. "\"42\""
     * becomes "42", while "\"42" or a lone "\"" (length 1) comes back unchanged.
     */
    public static String trimDoubleQuotes(String input) {
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '"' && input.charAt(length - 1) == '"')
            return input.substring(1, length - 1);
        return input;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags are set before super.onCreate and
        // setContentView, because a window feature cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        costum_dialog = new Costum_Dialog(SplashScreen_EnterNumber_From_Register.this);
        setContentView(R.layout.activity_splash_screen_enter_number_from_register);

        init_widget();

        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId = getString(R.string.server_id);

        // The push token is read once here and later sent by sendDeviceID as the mobile device ID.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Bundle extras = getIntent().getExtras();
        // The launching intent is expected to carry a "PhoneNumber" extra, which seeds the input
        // field.
        PhoneNumber = extras.getString("PhoneNumber");

        Input_Number.setText("" + PhoneNumber);

        // The button starts with the idle tint; the text watcher below switches it once the field
        // changes.
        Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a red prompt in the label instead of calling the server;
                // any non-empty text, masked or not, goes to validate_number.
                StringNumber = Input_Number.getText().toString();
                if (!StringNumber.equalsIgnoreCase("")) {
                    validate_number();
                } else {
                    InfoInput.setText("Please enter the number!!");
                    InfoInput.setTextColor(Color.RED);
                }
            }
        });

        Input_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text present gives the active tint and an empty field gives the idle tint.
                if (Input_Number.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));
                } else if (Input_Number.getText().length() == 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                } else {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));

            }
        });

        // Each N in the mask takes one character, so typing 5551234567 displays as (555)123-4567,
        // and that masked text is what validate_number sends and stores.
        SimpleMaskFormatter simpleMaskFormatter = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher maskTextWatcher = new MaskTextWatcher(Input_Number, simpleMaskFormatter);
        Input_Number.addTextChangedListener(maskTextWatcher);

    }

    /**
     * Binds the views, stores this device's ANDROID_ID as the mobile UUID, reads the saved
     * customer ID into checkID, and applies any saved theme color.
     */
    public void init_widget() {

        saveData = new SaveData(getApplicationContext());

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);

        gson = new GsonBuilder().create();


        Input_Number = (EditText) findViewById(R.id.input_number);
        InfoInput = (TextView) findViewById(R.id.label1);

        Next = (Button) findViewById(R.id.next);

        StringNumber = Input_Number.getText().toString();

        checkID = saveData.getPermanentCustomerID();


        SaveData perfData = new SaveData(getApplicationContext());
        MobileAppSettingsItemData mobileAppSettings = perfData.getSavedMobileAppSettings();

        if (mobileAppSettings != null) {
            // The saved home-screen color is applied to the Next text only when it is set and the
            // default button color resource is not black.
            if (StringUtil.notEmptyOrNull(mobileAppSettings.getHomeScreenMainColor()) && getResources().getColor(R.color.color_button_bg) != Color.BLACK) {
                Next.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getHomeScreenMainColor())));
            }
        }



    }


    public void go_next_email() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreenEnterCode.class);
        startActivity(intent);
    }

    public void go_register() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }


    /**
     * Opens a new progress dialog, then registers the device; sendDeviceID's callbacks dismiss it.
     */
    public void go_mainmenu() {
        loading("Login to system");
        sendDeviceID();
    }

    /**
     * Sends the trimmed number with the device ID, secret key and resource company and server IDs,
     * then routes on the reply.
     */
    public void validate_number() {
        loading("Verifying number!");

        String MobileNumber = Input_Number.getText().toString().trim();
        // The number is stored permanently before the server has answered, so it is saved even
        // when validation fails.
        saveData.SavePermanentNumber(MobileNumber);

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API api = APIClient.getApiNoToken();
        SendPhoneNumber sendPhoneNumber = new SendPhoneNumber();
        sendPhoneNumber.setCompanyID("");
        sendPhoneNumber.setServerID("");
        sendPhoneNumber.setPhoneNumber(MobileNumber);
        sendPhoneNumber.setWashifyMobileUDID(androidId);
        sendPhoneNumber.setKey(Links.Secretkey);
        // The final request carries the company and server IDs from resources.
        sendPhoneNumber.setCompanyID(getResources().getString(R.string.company_id));
        sendPhoneNumber.setServerID(getResources().getString(R.string.server_id));


        Call<Model_EnterNumber_Response> modelEnterNumberResponseCall = api.validatenumberWhiteLabel(sendPhoneNumber);

        modelEnterNumberResponseCall.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                // The dialog must be dismissed first, because go_mainmenu calls loading again and
                // replaces the dialog reference.
                dialog.dismiss();

                if (response.body() != null && !response.body().toString().isEmpty()) {

                    // Only status "1" counts as success; any other value shows the server message
                    // in a warning dialog.
                    String status = response.body().getStatus().toString();

                    if (status.equalsIgnoreCase("1")) {

                        String askEmail;
                        String isVerifiedCusotmer;
                        String message;

                        // Each ID arrives possibly wrapped in quotes, so it is trimmed and stored
                        // before routing; sendDeviceID later reads the stored customer ID.
                        String CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                        saveData.SavePermanentCompanyID("" + CompanyID);
                        String CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                        saveData.SavePermanentCustomerID("" + CustomerID);
                        String ServerID = trimDoubleQuotes(response.body().getServerID().toString());
                        saveData.SavePermanentServerID("" + ServerID);
                        String IsVerifiedCusotmer = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());
                        saveData.SavePermanentisVerified("" + IsVerifiedCusotmer);

                        askEmail = response.body().getAskEmailAddress().toString();
                        isVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                        message = response.body().getMessage().toString();

                        // The raw flags and message are also saved together for the screens opened
                        // next.
                        saveData.SaveNumberVerification(askEmail, isVerifiedCusotmer, message, status);

                        // Routing order: askEmail "1" goes to the email screen whatever the
                        // verification flag; otherwise isVerified "0" goes to the code screen, and
                        // any other value goes to the main menu. For example, askEmail "0" with
                        // isVerified "1" reaches go_mainmenu.
                        if (askEmail.equalsIgnoreCase("1")) {
                            go_next_email();  // for store email
                        } else {
                            if (isVerifiedCusotmer.equalsIgnoreCase("0")) // account not verified
                            {
                                // Stores the same trimmed IDs again just before the code screen
                                // opens.
                                String companyId = trimDoubleQuotes(response.body().getCompanyID().toString());
                                String customerId = trimDoubleQuotes(response.body().getCustomerID().toString());
                                String serverId = trimDoubleQuotes(response.body().getServerID().toString());
                                saveData.SavePermanentCompanyID("" + companyId);
                                saveData.SavePermanentCustomerID("" + customerId);
                                saveData.SavePermanentServerID("" + serverId);
                                go_next_code(); // for verifying code
                            } else {
                                go_mainmenu(); // go to main menu
                            }
                        }

                    } else {
                        String msg = response.body().getMessage().toString();
                        costum_dialog.warningDialog("", "" + msg);
                    }


                } else {
                    // A null body only closes the dialog, with no message to the user.
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // On a network failure the dialog closes silently and the user stays on this
                // screen to retry.
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers the push token against the customer ID saved by validate_number, sending "android"
     * as the device type and empty company and server IDs.
     */
    private void sendDeviceID() {

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        API api = APIClient.getApiNoToken();
        final Model_SaveMobileDeviceID save = new Model_SaveMobileDeviceID();
        save.setCompanyID("");
        save.setCustomerID(saveData.getPermanentCustomerID());
        save.setServerID("");
        save.setMobileUDID(androidId);
        save.setDeviceType("android");
        save.setMobileDeviceID(refreshedToken);
        save.setKey(Links.Secretkey);


        Call<Model_Response_SaveID> model_response_storeCall = api.saveDeviceID(save);
        model_response_storeCall.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {

                // Dismisses the dialog opened by go_mainmenu before the result is handled.
                dialog.dismiss();

                // Gson serializes a null body as the text "null", which is how a missing body is
                // detected here.
                String resposneServer = gson.toJson(response.body());

                if (!resposneServer.equalsIgnoreCase("null")) {
                    // The status is compared as JSON text. A value that serializes to exactly 0 is
                    // treated as failure, and any other opens MainMenu.
                    String respon = gson.toJson(response.body().getStatus());
                    if (!respon.equalsIgnoreCase("0")) {
                        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, MainMenu.class);
                        startActivity(intent);
                        // finish removes this screen from the back stack, so pressing back from
                        // the main menu does not return here.
                        finish();
                    } else {
                        // The message is JSON-encoded before display, so it appears with
                        // surrounding quotes.
                        costum_dialog.warningDialog("", "" + gson.toJson(response.body().getMessage().toString()));
                    }

                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // Failure only closes the dialog; the user is not moved on.
                dialog.dismiss();
            }
        });


    }


    /**
     * Shows an indeterminate progress dialog and keeps it in the dialog field for the network
     * callbacks to dismiss. Calling it again overwrites the reference to any dialog still showing.
     */
    public void loading(String title) {

        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }


}
