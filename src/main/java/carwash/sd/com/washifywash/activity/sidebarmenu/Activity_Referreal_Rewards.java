/*
 * Loads the car wash's referral programs into a spinner, then loads the referral message of the
 * selected program, and sends that program's invitation to a typed e-mail address. The calls are
 * chained: get_programs hands the list to show_programs, each spinner selection sets programID and
 * calls get_message, and Send uses the current programID. referral_form is made visible only in
 * show_programs, once the list holds at least one program. Every request turns showProgress on and
 * off and reports errors through showPopupMessage.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList_Data;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList_Message;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferral;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferralEmail;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The car wash's referral programs. Choosing one loads the customer's referral message for it,
 * which is sent by e-mail to the address typed in.
 */
public class Activity_Referreal_Rewards extends ParentWashifyActivity {

    Spinner program_spinner;
    TextView no_programs, program_description, referral_message;
    View referral_form;
    EditText referral_email;
    Button send_referral;
    SaveData saveData;
    /**
     * Same order as the spinner's names, so a spinner position indexes it directly.
     */
    List<Model_ReferralProgramList_Data> programs;
    /**
     * The chosen program; null until one is chosen.
     */
    String programID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_rewards);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefaq);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        title.setText(R.string.title_referral_rewards);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());

        program_spinner = (Spinner) findViewById(R.id.program_spinner);
        no_programs = (TextView) findViewById(R.id.no_programs);
        program_description = (TextView) findViewById(R.id.program_description);
        referral_message = (TextView) findViewById(R.id.referral_message);
        referral_form = findViewById(R.id.referral_form);
        referral_email = (EditText) findViewById(R.id.referral_email);
        send_referral = (Button) findViewById(R.id.send_referral);

        send_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_referral_mail();
            }
        });
        get_programs();
    }

    private void get_programs() {
        SendBasicInformation request = new SendBasicInformation();
        request.setServerID(saveData.getPermanentServerID());
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setCustomerID(saveData.getPermanentCustomerID());
        request.setKey(Links.Secretkey);
        // Turned off again in both callbacks, whatever the answer.
        showProgress(true);
        APIClient.getApiNoToken().getreferralProgramList(request).enqueue(new Callback<Model_ReferralProgramList>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList> call, Response<Model_ReferralProgramList> response) {
                showProgress(false);
                // A missing body is reported as an error, unlike a refusal or an empty list, which
                // only show no_programs.
                if (response.body() == null) {
                    showPopupMessage("An error occurred");
                } else if ("1".equals(response.body().getStatus()) && response.body().getData() != null
                        && !response.body().getData().isEmpty()) {
                    // Requires status "1" and a non-empty list, so show_programs never gets an
                    // empty list.
                    show_programs(response.body().getData());
                } else {
                    // A refusal is shown like an empty list: there is no program to refer to.
                    no_programs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Model_ReferralProgramList> call, Throwable t) {
                showProgress(false);
                showPopupMessage("An error occurred");
            }
        });
    }

    /**
     * The spinner selects its first program on its first layout, which loads that program's
     * message.
     */
    private void show_programs(List<Model_ReferralProgramList_Data> data) {
        programs = data;
        List<String> names = new ArrayList<>();
        for (Model_ReferralProgramList_Data program : programs) {
            names.add(program.getProgramName());
        }
        // Without a separate dropdown resource, custom_spinner is the row layout of both the
        // closed spinner and its dropdown.
        program_spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_spinner, names));
        program_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // programID and the description follow every selection, so Send always uses the
                // program shown.
                programID = programs.get(position).getReferralProgramID();
                program_description.setText(programs.get(position).getDescription());
                // Clearing the old message first means a failed load leaves the field blank rather
                // than showing another program's message.
                referral_message.setText("");
                get_message(programID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shown only after the spinner has programs.
        referral_form.setVisibility(View.VISIBLE);
    }

    private void get_message(String programId) {
        SendBasicInformationForReferral request = new SendBasicInformationForReferral();
        request.setServerID(saveData.getPermanentServerID());
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setCustomerID(saveData.getPermanentCustomerID());
        request.setReferralProgramID(programId);
        request.setKey(Links.Secretkey);
        showProgress(true);
        APIClient.getApiNoToken().getreferralProgramListmesage(request).enqueue(new Callback<Model_ReferralProgramList_Message>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList_Message> call, Response<Model_ReferralProgramList_Message> response) {
                showProgress(false);
                if (response.body() == null) {
                    showPopupMessage("An error occurred");
                } else if (!"1".equals(response.body().getStatus())) {
                    showPopupMessage(response.body().getMessage());
                } else {
                    referral_message.setText(response.body().getReferralMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_ReferralProgramList_Message> call, Throwable t) {
                showProgress(false);
                showPopupMessage("An error occurred");
            }
        });
    }

    private void send_referral_mail() {
        SendBasicInformationForReferralEmail request = new SendBasicInformationForReferralEmail();
        request.setServerID(saveData.getPermanentServerID());
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setCustomerID(saveData.getPermanentCustomerID());
        // The request names the program and the address; the message text shown on screen is not
        // part of it.
        request.setReferralProgramID(programID);
        // Trimmed, so spaces around a pasted address are not sent.
        request.setEmailID(referral_email.getText().toString().trim());
        request.setKey(Links.Secretkey);
        showProgress(true);
        APIClient.getApiNoToken().getreferralProgramListEmail(request).enqueue(new Callback<Model_ReferralProgramList_Message>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList_Message> call, Response<Model_ReferralProgramList_Message> response) {
                showProgress(false);
                if (response.body() == null) {
                    showPopupMessage("An error occurred");
                } else {
                    // The server's message says that the invitation was sent, or why not.
                    if ("1".equals(response.body().getStatus())) {
                        // Cleared only on success, so after a refusal the typed address stays for
                        // correction.
                        referral_email.setText("");
                    }
                    showPopupMessage(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_ReferralProgramList_Message> call, Throwable t) {
                showProgress(false);
                showPopupMessage("An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes this screen; every other item goes to the superclass.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
