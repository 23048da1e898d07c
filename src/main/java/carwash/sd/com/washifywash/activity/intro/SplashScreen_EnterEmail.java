/*
 * Email step of sign-in, reached when number validation asks for an address: an email that passes
 * a local pattern check is posted with the phone number saved by the number screen, the device's
 * ANDROID_ID and the configured server and company IDs. On status 1 the quote-stripped IDs and
 * verification flag are stored through SaveData, and the response picks the next screen, either
 * code entry or car-wash selection. A CircularProgressView marks the request in flight and is
 * hidden on every outcome.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterEmail extends ParentWashifyActivity {
    EditText Input_Email;
    Button Next;
    Intent intent;
    Gson gson;
    Dialog dialog;
    CircularProgressView progressView;
    SaveData saveData;

    /**
     * These hold the last successful response's values with quotes stripped; they start empty and
     * are written only inside validate_email_phone.
     */
    String AskEmailAddress = "";
    String CompanyID = "";
    String CustomerID = "";
    String IsVerifiedCusotmer = "";
    String Message = "";
    String ServerID = "";
    String ShowCarwashes = "";

    /**
     * Same one-pair quote strip as on the number screen: '"7"' becomes '7', and anything not
     * quoted at both ends comes back unchanged; a null argument throws on length().
     */
    public static String trimDoubleQuotes(String str) {
        int length = str.length();

        if(length >= 2 && str.charAt(0) == '"' && str.charAt(length-1) == '"')
            str = str.substring(1, length-1);

        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Enter your email</font>"));
        // saveData must exist before any click, since validate_email_phone uses it for both the
        // email and the saved number.
        saveData  = new SaveData(getApplicationContext());
        init_widget();
        // Next is bound after init_widget and before the text watcher is added, because
        // afterTextChanged sets its tint.
        Next = (Button) findViewById(R.id.next);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Input_Email.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+")) {
                    validate_email_phone();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Input_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets the text colour to white.
                Input_Email.setTextColor(Color.WHITE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
            }
        });
    }

    /**
     * Must run after setContentView, since each findViewById here needs the inflated layout.
     */
    public void init_widget(){
        gson = new GsonBuilder().create();
        Input_Email = (EditText) findViewById(R.id.input_email);
        Input_Email.setHintTextColor(getResources().getColor(R.color.white));
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
    }
    public void go_next_select_car(){
        intent = new Intent(this, Activity_Select_CarWash.class);
        startActivity(intent);
    }
    public void go_menu(){
        startActivity(new Intent(this, MainMenu.class));
    }
    public void go_passcode(){
        startActivity(new Intent(this, SplashScreenEnterCode.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The Up arrow starts a new number-entry screen rather than going back through the
            // back stack; returning true marks the item as handled.
            case android.R.id.home:
                intent = new Intent(this, SplashScreenEnterNumber.class);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return  true;
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * A permanent number must already be saved by the number screen, since the request takes its
     * phone from saveData rather than from this screen.
     */
    public void validate_email_phone(){
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);
        final String inputEmail = Input_Email.getText().toString().trim();
        // The email is persisted before the request, so it stays saved even if the server rejects
        // it.
        saveData.SavePermanentEmail(inputEmail);
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        SendValidatePhoneNumberAndEmail sendValidatePhoneNumberAndEmail = new SendValidatePhoneNumberAndEmail();
        sendValidatePhoneNumberAndEmail.setPhoneNumber(saveData.getPermanentNumber());
        sendValidatePhoneNumberAndEmail.setEmailID(inputEmail);
        sendValidatePhoneNumberAndEmail.setWashifyMobileUDID(androidId);
        sendValidatePhoneNumberAndEmail.setServerID(getString(R.string.server_id));
        sendValidatePhoneNumberAndEmail.setCompanyID(getString(R.string.company_id));
        System.out.println("inputEmail:" + gson.toJson(sendValidatePhoneNumberAndEmail));
        // Key is set after logging so it never reaches the log
        sendValidatePhoneNumberAndEmail.setKey(Links.Secretkey);
        Call<Model_EnterNumber_Response> call = api.validatePhoneNumberAndEmailIDWhitelabel(sendValidatePhoneNumberAndEmail);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                System.out.println("ResponseEmail:" + gson.toJson(response.body()));
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    String Status = response.body().getStatus();
                    if (Status.equalsIgnoreCase("1")) {
                        AskEmailAddress = trimDoubleQuotes(response.body().getAskEmailAddress());
                        CompanyID = trimDoubleQuotes(response.body().getCompanyID());
                        CustomerID = trimDoubleQuotes(response.body().getCustomerID());
                        IsVerifiedCusotmer = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());
                        Message = trimDoubleQuotes(response.body().getMessage());
                        ServerID = trimDoubleQuotes(response.body().getServerID());
                        saveData.SavePermanentisVerified("" + IsVerifiedCusotmer);
                        // IDs are stored only when a customer ID comes back; an empty customer ID
                        // leaves the previously saved IDs in place, although the verification flag
                        // above is always updated.
                        if(!CustomerID.isEmpty()) {
                            saveData.SavePermanentCompanyID("" + CompanyID);
                            saveData.SavePermanentCustomerID("" + CustomerID);
                            saveData.SavePermanentServerID(ServerID);
                            saveData.SavePermanentisVerified("" + response.body().getIsVerifiedCusotmer());
                        }
                        Toast.makeText(getApplication(), "" + Message, Toast.LENGTH_SHORT).show();
                        // getShowCarwashes is turned into text and unquoted before it is compared.
                        ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                        String isVerified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());
                        // ShowCarwashes 0 with an unverified customer goes to the passcode screen;
                        // otherwise ShowCarwashes 1 opens car-wash selection. Any other
                        // combination, e.g. ShowCarwashes 0 with isVerified 1, shows the toast and
                        // stays on this screen.
                        if(ShowCarwashes.contentEquals("0") && isVerified.equalsIgnoreCase("0")) {
                            go_passcode();
                        } else {
                            ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                            if(ShowCarwashes.contentEquals("1")) {
                                go_next_select_car();
                            }
                        }
                    } else {
                        // A status other than 1 only shows the server message; the email saved
                        // before the call remains stored.
                        String message = response.body().getMessage();
                        Toast.makeText(getApplication(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // A network or parsing failure hides the spinner and shows a generic error.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds an indeterminate MaterialDialog titled for email verification and stores it in
     * dialog; the request on this screen shows its progress with progressView instead.
     */
    public void loading(){
        dialog = new MaterialDialog.Builder(this)
                .title("Verifying Email!")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }
}
