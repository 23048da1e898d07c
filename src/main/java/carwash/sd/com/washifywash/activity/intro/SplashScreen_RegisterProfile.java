/*
 * Drives the sign-up screen that registers a new customer and then walks them into phone
 * verification. The screen first loads the list of states, pre-selects the saved state, and that
 * in turn loads its cities. Sign Up sends the form as a profile request, and on success chains to
 * a number check. Depending on the reply, the number check opens the email screen, opens the code
 * screen, or registers the device token and opens the main menu. A single shared progress dialog
 * field is shown by loading and dismissed by the network callbacks, and the IDs stored in SaveData
 * carry the customer from one request to the next.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.StateIdRequest;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.TextChangeListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_RegisterProfile extends AppCompatActivity {

    /**
     * Starts disabled in appearance until validateInput finds every required field filled.
     */
    Button SignUp;
    EditText EditFirstName, EditLastName, EditEmail, EditPhoneNumber, EditAddress;
    ImageView CustomBackButton;
    /**
     * StringNumber and EmailUser are captured on each Sign Up click, and refreshedToken is read
     * once in onCreate for later use by sendDeviceID.
     */
    String Local_CompanyId, Local_ServerId, StringNumber, EmailUser, refreshedToken, StrSendMail, StrRecurring;
    Intent intent;
    /**
     * Holds whichever progress dialog loading showed last, and the Retrofit callbacks dismiss it
     * through this field, so loading must run before any request whose callback dismisses without
     * a null check.
     */
    Dialog dialog;
    Gson gson;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    /**
     * Positions of the pre-selected state and city in their lists, set only when a saved ID
     * matches an entry.
     */
    int stateIndex, cityIndex;
    EditText EditState, EditCity;
    /**
     * Filled from the states and cities responses; the picker dialogs read these lists when they
     * are opened, so they must be loaded before their click listeners are installed.
     */
    List<State> statesList;
    List<Model_Get_Cities_Data> citiesList;
    /**
     * StateName and CityName are passed to the pickers as the current selection, so StateName
     * starts as an empty string and CityName starts as null.
     */
    String StateName = "", CityName, StateID, CityID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_register_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        costum_dialog = new Costum_Dialog(this);

        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId = getString(R.string.server_id);
        // The token is fetched only once here, so sendDeviceID sends whatever value was available
        // when the screen was created.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        saveData = new SaveData(getApplicationContext());

        gson = new GsonBuilder().create();

        // Default state id, so create_user always sends a StateID even if the user never opens the
        // state picker. The preselection in populateSpinnerStates sets the saved state's id.
        StateID = "1";
        // Widgets must be bound before getStates, because getStates writes a hint into EditState
        // straight away.
        init_widgets();

        getStates();

        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringNumber = EditPhoneNumber.getText().toString();
                EmailUser = EditEmail.getText().toString();

                // Only email and phone are checked here; the first and last name are enforced by
                // validateInput, which keeps the button looking disabled.
                if (StringNumber.equalsIgnoreCase("") || EmailUser.equalsIgnoreCase("")) {
                    costum_dialog.missingDialog("", "Please fill email and phone number");
                } else {
                    // The dialog is shown before the request starts, because create_user's
                    // callbacks dismiss the dialog field unconditionally.
                    loading("Registering User!");
                    create_user();
                }
            }
        });

        CustomBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The mask watcher is added after the validateInput watcher from init_widgets, so both run
        // on every edit, and the stored phone text keeps the mask's punctuation, for example
        // (555)123-4567.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(EditPhoneNumber, smf);
        EditPhoneNumber.addTextChangedListener(mtw);
    }

    /**
     * Binds the views and makes each of the four required fields re-run validateInput on every
     * keystroke, which keeps the button state current.
     */
    private void init_widgets() {

        SignUp = (Button) findViewById(R.id.sign_up);
        EditFirstName = (EditText) findViewById(R.id.edit_firstname);
        EditLastName = (EditText) findViewById(R.id.edit_lastname);
        EditAddress = (EditText) findViewById(R.id.edit_add1);
        EditPhoneNumber = (EditText) findViewById(R.id.edit_phone);
        EditEmail = (EditText) findViewById(R.id.edit_email);
        CustomBackButton = (ImageView) findViewById(R.id.back_buton);
        EditState = (EditText) findViewById(R.id.edit_state);
        EditCity = (EditText) findViewById(R.id.edit_city);

        EditFirstName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        EditLastName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        EditPhoneNumber.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        EditEmail.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();

            }
        });
    }

    /**
     * The phone test counts characters and not digits, so any punctuation the mask has inserted
     * counts toward the more-than-8 threshold. Once all four tests pass, the button text takes the
     * saved home-screen colour if one exists; otherwise it takes the default text colour.
     */
    private void validateInput() {

        String strFirstName = EditFirstName.getText().toString();
        String strLastName = EditLastName.getText().toString();
        String strPhone = EditPhoneNumber.getText().toString();
        String strEmail = EditEmail.getText().toString();

        if (!strFirstName.isEmpty() && !strLastName.isEmpty() && strPhone.length() > 8 && !strEmail.isEmpty()) {

            SignUp.setEnabled(true);
            SignUp.setBackgroundResource(R.drawable.round_button_white);

            SaveData saveData = new SaveData(getApplicationContext());

            MobileAppSettingsItemData appSettings = saveData.getSavedMobileAppSettings();
            // Color.parseColor expects forms such as #RRGGBB and throws IllegalArgumentException
            // for a string it cannot parse.
            if (appSettings != null && StringUtil.notEmptyOrNull(appSettings.getHomeScreenMainColor())) {
                SignUp.setTextColor(ColorStateList.valueOf(Color.parseColor(appSettings.getHomeScreenMainColor())));
            } else {
                SignUp.setTextColor(getResources().getColor(R.color.text_main_color));
            }
        } else {
            SignUp.setEnabled(false);
            SignUp.setBackgroundResource(R.drawable.skeleton_white_button);
            SignUp.setTextColor(Color.WHITE);

        }
    }

    /**
     * Builds the registration request from the form fields and the state and city IDs set by the
     * pickers. CityID stays null unless a city was picked in the dialog, and LocationID is always
     * sent empty.
     */
    private void create_user() {

        RegisterSendModel registerSendModel = new RegisterSendModel();
        registerSendModel.setServerID(Local_ServerId);
        registerSendModel.setKey(Links.Secretkey);

        CustomerInformation customerInformation = new CustomerInformation();
        customerInformation.setCompanyID(Local_CompanyId);
        customerInformation.setLocationID("");

        customerInformation.setFirstName(EditFirstName.getText().toString());
        customerInformation.setLastName(EditLastName.getText().toString());
        customerInformation.setPhone(EditPhoneNumber.getText().toString());
        customerInformation.setEmailID(EditEmail.getText().toString());
        customerInformation.setAddress(EditAddress.getText().toString());
        customerInformation.setStateID(StateID);
        customerInformation.setCityID(CityID);

        registerSendModel.setCustomerInformation(customerInformation);

        API api = APIClient.getApiNoToken();
        Call<RegisterResponseModel> call = api.saveProfile(registerSendModel);
        call.enqueue(new Callback<RegisterResponseModel>() {

            @Override
            public void onResponse(Call<RegisterResponseModel> call, Response<RegisterResponseModel> response) {
                dialog.dismiss();

                // Gson serialises a null body as the text null, so this comparison is how an empty
                // or unparseable reply is detected.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    costum_dialog.missingDialog("", "An error occurred");
                } else {
                    String pergjigja = response.body().getStatus();
                    // A status of 1 means the account was created. The customer ID returned in
                    // data is stored with any surrounding quotes removed, and the isVerified flag
                    // is cleared until the number check reports the real value.
                    if (pergjigja.equalsIgnoreCase("1")) {

                        // save data
                        saveData.SavePermanentCompanyID(Local_CompanyId);
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getData()));
                        saveData.SavePermanentServerID(Local_ServerId);
                        saveData.SavePermanentisVerified("");

                        saveData.SavePermanentEmail(EditEmail.getText().toString());
                        String StrMessage = response.body().getMessage();

                        saveData.SaveNumberVerification(EditEmail.getText().toString(), "0", StrMessage, pergjigja);

                        // Chains straight into the number check, which shows its own progress
                        // dialog and may overwrite the IDs just saved with the ones the server
                        // returns.
                        validate_number(EditPhoneNumber.getText().toString());

                    } else {
                        // For any other status, the server's message is shown with its surrounding
                        // quotes removed, and the user stays on the form.
                        costum_dialog.missingDialog("", "" + trimDoubleQuotes(response.body().getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponseModel> call, Throwable t) {
                dialog.dismiss();
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    /**
     * Handles the home item by opening the enter-number screen without finishing this one; any
     * other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                intent = new Intent(SplashScreen_RegisterProfile.this, SplashScreenEnterNumber.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a loading hint until the states arrive. If the body is null, the hint stays and no
     * picker listener is installed, so tapping the state field does nothing.
     */
    private void getStates(){
        EditState.setHint(R.string.loading);

        API api = APIClient.getApiNoToken();
        Call<Model_States> call = api.getStates();
        call.enqueue(new Callback<Model_States>() {

            @Override
            public void onResponse(Call<Model_States> call, Response<Model_States> response) {
                System.out.println("StateList:"+gson.toJson(response.body()));

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    statesList = response.body().getData();
                    populateSpinnerStates();
                }
            }
            @Override
            public void onFailure(Call<Model_States> call, Throwable t) {
                Toast.makeText(SplashScreen_RegisterProfile.this, "An error ocurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the cities for one state ID and then rebuilds the city picker. The server ID is read
     * from the permanently saved value rather than the string resource used elsewhere on this
     * screen.
     */
    public void getCities(String stateId) {

        StateIdRequest stateIdRequest = new StateIdRequest();
        stateIdRequest.setServerID(saveData.getPermanentServerID());
        stateIdRequest.setStateID(stateId);
        EditCity.setHint(R.string.loading);

        API api = APIClient.getApiNoToken();
        Call<Model_Get_Cities> call = api.getCities(stateIdRequest);
        call.enqueue(new Callback<Model_Get_Cities>() {

            @Override
            public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {

                // This checks the shared dialog first, because getCities can run when no progress
                // dialog was ever created, for example from the state pre-selection on screen
                // start.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                JSONObject myjon = new JSONObject();
                System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));

                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG);
                    toast.show();

                } else {

                    // The city picker is rebuilt only when a body arrived; on a null body the city
                    // field keeps its loading hint and has no click listener.
                    citiesList = response.body().getData();
                    populateSpinnerCity();

                    System.out.println("message : " + response.body().getMessage());
                    String message = gson.toJson(response.body().getMessage());
                    if (message.equalsIgnoreCase("Success")) {

                        System.out.println("AllLectures2:"+gson.toJson(response.body()));

                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Get_Cities> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
}
    /**
     * Pre-selects the saved city by comparing keys without regard to case. The loop does not stop
     * on a match, so if several entries match, the last one wins. Only the text and cityIndex are
     * set here, and CityID changes only through the picker callback below.
     */
    private void populateSpinnerCity() {
        EditCity.setHint(R.string.select_city);
        for (int i = 0; i < citiesList.size(); i++) {
            if(citiesList.get(i).getKey().equalsIgnoreCase(saveData.getCityID())){
                cityIndex = i;
                EditCity.setText(citiesList.get(i).getName());
            }
        }

        // Each call replaces the previous listener, so the picker always shows the list from the
        // latest cities response.
        EditCity.setOnClickListener(view -> {

            new ListDialogFragment<>(
                    citiesList,
                    CityName,
                    data -> {
                        EditCity.setText(data.getName());
                        CityID = data.getKey();
                        CityName = data.getName();
                    }
            ).show(getSupportFragmentManager(), "ListDialogFragment");
        });
    }

    /**
     * Pre-selects the saved state and starts loading its cities. If no saved key matches, StateID
     * keeps the default from onCreate, and the city list stays empty until the user picks a state.
     */
    private void populateSpinnerStates() {
        EditState.setHint(R.string.select_state);
        for (int i = 0; i < statesList.size(); i++) {
            if(statesList.get(i).getKey().equalsIgnoreCase(saveData.getStateID())){
                stateIndex = i;
                StateID = statesList.get(i).getKey();
                EditState.setText(statesList.get(i).getName());
                // This call uses the saved state ID itself, which matched the list key only
                // without regard to case, so its letter case can differ from the key stored in
                // StateID.
                getCities(saveData.getStateID());
            }
        }
        // Picking a state clears the city text, name and ID, and removes the city listener, so the
        // previous state's cities cannot be chosen while the new list is loading.
        EditState.setOnClickListener(view -> {

            new ListDialogFragment<>(
                    statesList,
                    StateName,
                    data -> {
                        EditState.setText(data.getName());
                        StateName  = data.getName();
                        StateID = data.getKey();
                        EditCity.setText("");
                        CityName = null;
                        CityID = null;
                        EditCity.setOnClickListener(null);
                        getCities(StateID);
                    }
            ).show(getSupportFragmentManager(), "ListDialogFragment");
        });
    }

    /**
     * Each call creates a new indeterminate dialog and overwrites the field. Only the newest
     * dialog can be dismissed through it, so the callbacks dismiss before any later step calls
     * loading again.
     */
    public void loading(String title) {
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * These helpers start the next screen without finishing this one, so back navigation can
     * return here.
     */
    public void go_next_email(){
        intent = new Intent(SplashScreen_RegisterProfile.this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code(){
        intent = new Intent(SplashScreen_RegisterProfile.this, SplashScreenEnterCode.class);
        startActivity(intent);
    }

    public void go_register(){
        intent = new Intent(SplashScreen_RegisterProfile.this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    /**
     * The progress dialog shown here is dismissed in sendDeviceID's callbacks.
     */
    public void go_mainmenu(){
        loading("Login to system");
        sendDeviceID();
    }

    /**
     * Stores the phone number, then asks the server to check it together with this device's
     * ANDROID_ID. Every call comes from create_user's success path, after that callback has
     * already dismissed its own dialog.
     */
    public void validate_number(String strPhone) {

        loading("Verifying number!");
        saveData.SavePermanentNumber(strPhone);

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings
                .Secure.ANDROID_ID);

        API apiProfiles = APIClient.getApiNoToken();
        SendPhoneNumber sendPhoneNumber = new SendPhoneNumber();
        sendPhoneNumber.setCompanyID(Local_CompanyId);
        sendPhoneNumber.setServerID(Local_ServerId);
        sendPhoneNumber.setPhoneNumber(strPhone);
        sendPhoneNumber.setWashifyMobileUDID(androidId);
        sendPhoneNumber.setKey(Links.Secretkey);

        Call<Model_EnterNumber_Response> validatenumber = apiProfiles.validatenumberWhiteLabel(sendPhoneNumber);
        validatenumber.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(retrofit2.Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                dialog.dismiss();
                // The body is checked through toString, so a body whose toString returns an empty
                // string is treated as an error, like a null body.
                if (response.body() != null && !response.body().toString().isEmpty()) {

                    String pergjigja = response.body().getStatus();

                    // On status 1, the returned company, customer and server IDs and the verified
                    // flag replace the stored values, with any surrounding quotes removed.
                    if (pergjigja.equalsIgnoreCase("1")) {
                        // jane ne rregull

                        //rujtjet te dhenat ne permanent

                        saveData.SavePermanentCompanyID("" + SplashScreen_RegisterProfile.trimDoubleQuotes(response.body().getCompanyID()));
                        saveData.SavePermanentCustomerID("" + SplashScreen_RegisterProfile.trimDoubleQuotes(response.body().getCustomerID()));
                        saveData.SavePermanentServerID("" + SplashScreen_RegisterProfile.trimDoubleQuotes(response.body().getServerID()));
                        saveData.SavePermanentisVerified("" + SplashScreen_RegisterProfile.trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));

                        String StrAskEmail = response.body().getAskEmailAddress();
                        String StrIsVerifiedCustomer = response.body().getIsVerifiedCusotmer();
                        String StrMessage = response.body().getMessage();

                        saveData.SaveNumberVerification(StrAskEmail, StrIsVerifiedCustomer, StrMessage, pergjigja);

                        // The branches are checked in order. Asking for an email comes first, then
                        // an unverified customer goes to code entry, and any other reply continues
                        // to device registration and the main menu. For example, askEmail 0 and
                        // isVerified 1 lead to go_mainmenu.
                        if (StrAskEmail.equalsIgnoreCase("1")) {
                            //Redirect to EnterEmail Screen
                            go_next_email();
                        } else if (StrIsVerifiedCustomer.equalsIgnoreCase("0")) {
                            //Redirect to EnterCode Screen

                            String StrCompanyID = trimDoubleQuotes(response.body().getCompanyID());
                            // These repeat the stores made above with the same trimmed values.
                            String StrCustomerID = trimDoubleQuotes(response.body().getCustomerID());
                            String StrServerID = trimDoubleQuotes(response.body().getServerID());

                            saveData.SavePermanentCompanyID("" + StrCompanyID);
                            saveData.SavePermanentCustomerID("" + StrCustomerID);
                            saveData.SavePermanentServerID("" + StrServerID);

                            go_next_code();
                        } else {
                            go_mainmenu();

                        }
                    } else {
                        String StrMessage = response.body().getMessage();
                        costum_dialog.missingDialog("", "" + StrMessage);
                    }
                } else {
                    // By this point the dialog was already dismissed at the top of onResponse, and
                    // dismissing a dialog that is not showing has no effect.
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // A network failure only closes the dialog and shows no message, so the user stays
                // on the form with the account already created.
                dialog.dismiss();

            }
        });
    }

    /**
     * Registers the device with the IDs that validate_number stored, the ANDROID_ID and the token
     * read in onCreate. Any status other than 0 opens the main menu and finishes this activity, so
     * back does not return to sign-up.
     */
    private void sendDeviceID() {


        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings
                .Secure.ANDROID_ID);
        API apiProfiles = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID saveMobileDeviceID = new Model_SaveMobileDeviceID();
        saveMobileDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceID.setServerID(saveData.getPermanentServerID());
        saveMobileDeviceID.setMobileUDID(androidId);
        saveMobileDeviceID.setDeviceType("android");

        saveMobileDeviceID.setMobileDeviceID(refreshedToken);
        saveMobileDeviceID.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> response_saveID = apiProfiles.saveDeviceID(saveMobileDeviceID);
        response_saveID.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                dialog.dismiss();
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    costum_dialog.errorDialog("", "An error occurred");
                } else {
                    // The status and message are passed through Gson before they are compared or
                    // shown, so a string value keeps its JSON quotes.
                    String pergjigjaStatus = gson.toJson(response.body().getStatus());
                    if (pergjigjaStatus.equalsIgnoreCase("0")) {
                        costum_dialog.missingDialog("", gson.toJson(response.body().getMessage()));
                    } else {

                        intent = new Intent(SplashScreen_RegisterProfile.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // On failure the dialog closes and the user stays on this screen without a
                // message.
                dialog.dismiss();

            }
        });
    }

    /**
     * Removes one pair of enclosing double quotes, for example the seven-character "12345" with
     * quotes becomes 12345 with five characters. Strings shorter than two characters, or without a
     * quote at both ends, come back unchanged. Callers must pass a non-null string, because length
     * is read first.
     */
    public static String trimDoubleQuotes(String str) {
        int len = str.length();
        if (len < 2) {
            return str;
        }
        if ((str.charAt(0) == '"') && (str.charAt(len - 1) == '"')) {
            return str.substring(1, len - 1);
        }
        return str;
    }

}
