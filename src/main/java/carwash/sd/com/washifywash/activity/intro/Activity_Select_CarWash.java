/*
 * Lets a customer pick one car wash company and register this device with it. On creation it
 * requests the companies linked to the phone number and email stored in SaveData, and enables Next
 * only once a list arrives. Next opens a list dialog. Picking an entry stores its company,
 * customer, server ID and name with quotes stripped, then calls sendDeviceID, which reads those
 * stored IDs back and sends them with the device ID. The status and verified flag in that reply
 * decide whether the thank-you screen or the code entry screen opens. One spinner covers both
 * requests.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.activity.intro.SplashScreenThankYou;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Select_CarWash extends ParentWashifyActivity {
    /**
     * Strips one pair of surrounding double quotes, so "\"17\"" becomes "17". A lone quote, or a
     * value quoted on one side only, is returned unchanged. A null argument throws
     * NullPointerException.
     */
    public static String trimDoubleQuotes(String text) {
        int length = text.length();
        if (length >= 2 && text.charAt(0) == '"' && text.charAt(length - 1) == '"') {
            return text.substring(1, length - 1);
        }
        return text;
    }

    private Button Next;
    private Intent intent;
    private Gson gson;
    /**
     * Set only from the companies response and null until then, which is why Next stays disabled
     * until it arrives.
     */
    private List<Select_Car_Wash_Model_Data> companies;
    CircularProgressView progressView;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__select__car_wash);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The title goes through Html.fromHtml so the font tag renders it white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Select a carwash</font>"));

        saveData = new SaveData(getApplicationContext());
        init_widget();
        // Must run after init_widget, because it disables Next and later hides progressView, and
        // both are looked up there.
        select_car_wash();
    }

    private void setButtonClickListener() {
        Next.setOnClickListener(view -> {
            ListDialogFragment<Select_Car_Wash_Model_Data> dialog = new ListDialogFragment<>(companies,
                    null,
                    new ListDialogFragment.OnItemSelectedListener<Select_Car_Wash_Model_Data>() {
                        @Override
                        public void onItemSelected(Select_Car_Wash_Model_Data item) {
                            String companyId = trimDoubleQuotes(item.getCompanyID());
                            String customerId = trimDoubleQuotes(item.getCustomerID());
                            String companyName = trimDoubleQuotes(item.getCompanyName());
                            String serverId = trimDoubleQuotes(item.getServerID());

                            // Each value is saved twice, as client details and as permanent
                            // values. sendDeviceID reads the permanent copies back, so these saves
                            // must come before go_next_enter_code.
                            saveData.SaveClientDetails(
                                    companyId,
                                    customerId,
                                    companyName,
                                    serverId
                            );
                            saveData.SavePermanentCompanyID(companyId);
                            saveData.SavePermanentCustomerID(customerId);
                            saveData.SavePermanentServerID(serverId);
                            saveData.SavePermanentCompanyName(companyName);

                            go_next_enter_code();

                            // The request started just above is asynchronous, so the spinner is
                            // shown now and hidden again by its callbacks.
                            progressView.setVisibility(View.VISIBLE);
                            progressView.startAnimation();

                        }
                    });
            // The company list is shown without the dialog's search box.
            dialog.hideSearch();
            dialog.show(getSupportFragmentManager(), "ListDialogFragment");

        });
    }

    public void go_next_enter_code() {
        sendDeviceID();
    }

    // initialise widget
    public void init_widget() {
        gson = new GsonBuilder().create();

        Next = (Button) findViewById(R.id.next);

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // The spinner runs from creation until the companies request answers.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up opens the email entry screen and closes this one, whereas Back in
                // onBackPressed only closes it.
                intent = new Intent(Activity_Select_CarWash.this, SplashScreen_EnterEmail.class);
                startActivity(intent);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void select_car_wash() {
        // Next stays disabled until a companies list is set, so the dialog is never built over a
        // null list.
        Next.setEnabled(false);

        API api = APIClient.getApiNoToken();
        SendValidatePhoneNumberAndEmail sendValidate = new SendValidatePhoneNumberAndEmail();
        // Companies are looked up by the phone number and email already held in SaveData.
        sendValidate.setPhoneNumber(saveData.getPermanentNumber());
        sendValidate.setEmailID(saveData.getPermanentEmail());
        sendValidate.setKey(Links.Secretkey);


            api.getwashifyCompanies(sendValidate).enqueue(new Callback<Select_Car_Wash_Model>() {
                @Override
                public void onResponse(Call<Select_Car_Wash_Model> call, Response<Select_Car_Wash_Model> response) {
                    System.out.println("responseSpinenr : " + gson.toJson(response.body()));
                    progressView.stopAnimation ();
                    progressView.setVisibility(View.GONE);

                    // Gson serializes a null body as the text "null", so this test rejects
                    // responses where Retrofit leaves body() null, such as unsuccessful HTTP
                    // replies.
                    if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                        System.out.println("message : " + response.body().getMessage());

                        companies = response.body().getData();

                        Next.setEnabled(true);
                        // The click listener is attached only here, after companies has been set.
                        setButtonClickListener();
                    } else {
                        //display error message
                        Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Select_Car_Wash_Model> call, Throwable t) {
                    progressView.stopAnimation ();
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            });
    }

    private void sendDeviceID() {
        // ANDROID_ID is sent to the server as this device's mobile UDID.
        String sentMyID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        API api = APIClient.getApiNoToken();
        Model_Send_Details_Select_Car_Wash sendData = new Model_Send_Details_Select_Car_Wash();
        sendData.setCompanyID(saveData.getPermanentCompanyID());
        sendData.setCustomerID(saveData.getPermanentCustomerID());
        sendData.setServerID(saveData.getPermanentServerID());
        sendData.setPhoneNumber(saveData.getPermanentNumber());
        sendData.setWashifyMobileUDID(sentMyID);
        sendData.setKey(Links.Secretkey);


            api.SelectCarWash_response(sendData).enqueue(new Callback<Model_Response_Select_Car_Wash>() {
                @Override
                public void onResponse(Call<Model_Response_Select_Car_Wash> call, Response<Model_Response_Select_Car_Wash> response) {
                    progressView.stopAnimation ();
                    progressView.setVisibility(View.GONE);

                    System.out.println("messageSelectCarWashNew : " + gson.toJson(response.body()));
                    if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                        System.out.println("messageSelectCarWashNew : " + gson.toJson(response.body()));
                        // Both fields pass through Gson, so a String status of "0" turns into text
                        // that includes its quotes, "\"0\"", which is what the checks below
                        // compare against. For example, a status "1" serializes to "\"1\"" and
                        // passes the first check.
                        String statusCustomer = gson.toJson(response.body().getStatus());
                        String verifiedCustomer = gson.toJson(response.body().getIsVerifiedCusotmer());
                        System.out.println("statusCustomer: " + statusCustomer);
                        System.out.println("verifiedCustomer: " + verifiedCustomer);
                        if (!statusCustomer.equalsIgnoreCase("\"0\"")) {
                            // The verified flag is stored without quotes, and Splash later
                            // compares it with "1".
                            saveData.SavePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));
                            if (!verifiedCustomer.equalsIgnoreCase("\"0\"")) {
                                Context context = getApplicationContext();
                                Intent intent = new Intent(context, SplashScreenThankYou.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (verifiedCustomer.equalsIgnoreCase("\"0\"")) {
                                // An unverified customer goes to code entry; this activity is not
                                // finished, so it stays beneath the next screen.
                                intent = new Intent(Activity_Select_CarWash.this, SplashScreenEnterCode.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        } else {
                            //display error message
                            Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //display error message
                        Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Model_Response_Select_Car_Wash> call, Throwable t) {
                    progressView.stopAnimation ();
                    progressView.setVisibility(View.GONE);
                }

            });
    }

    @Override
    public void onBackPressed() {

        // Back simply closes the screen without opening the email entry screen.
        finish();
    }
}
