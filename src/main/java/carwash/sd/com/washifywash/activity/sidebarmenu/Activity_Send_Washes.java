/*
 * Loads the customer's washbooks that still have washes into a spinner as soon as the screen is
 * created, and shows the send form only when at least one comes back. Each send button builds a
 * request from the stored server, company and customer IDs, the spinner's washbook and the trimmed
 * address or number. Both buttons then share the callback made by sent_to, which gets the same
 * trimmed text. The washbooks list and the spinner labels come from one response in the same
 * order, so a spinner position picks its washbook.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_send_a_wash_thank_you;
import carwash.sd.com.washifywash.model.AvailableWashbook;
import carwash.sd.com.washifywash.model.Model_SendWashGetInfo;
import carwash.sd.com.washifywash.model.Model_send_wash_email;
import carwash.sd.com.washifywash.model.Model_send_wash_number;
import carwash.sd.com.washifywash.model.Model_send_wash_response;
import carwash.sd.com.washifywash.model.model_data.AvailableWashesRequest;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one wash of a washbook the customer holds to someone else, by e-mail or by text message,
 * then shows the thank-you screen with the address or number it went to.
 */
public class Activity_Send_Washes extends ParentWashifyActivity {

    Spinner washbook_spinner;
    EditText send_email, send_number;
    Button btn_send_email, btn_send_number;
    View send_wash_form;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    /**
     * Filled only by a successful load. Index i here is the same washbook as spinner entry i,
     * because the labels are built from this list in its own order.
     */
    List<AvailableWashbook> washbooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_washes);
        // The action bar shows a custom title layout instead of the default title. The title view
        // is looked up inside that custom view, so setCustomView must run before that lookup.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefaq);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        title.setText(R.string.title_send_wash);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // The stored IDs are read from this on every request, so each request uses whatever is
        // saved at click time.
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);

        washbook_spinner = (Spinner) findViewById(R.id.washbook_spinner);
        send_email = (EditText) findViewById(R.id.send_email);
        send_number = (EditText) findViewById(R.id.send_number);
        btn_send_email = (Button) findViewById(R.id.btn_send_email);
        btn_send_number = (Button) findViewById(R.id.btn_send_number);
        send_wash_form = findViewById(R.id.send_wash_form);

        btn_send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model_send_wash_email data = new Model_send_wash_email();
                data.setServerID(saveData.getPermanentServerID());
                data.setCompanyID(saveData.getPermanentCompanyID());
                data.setCustomerID(saveData.getPermanentCustomerID());
                // Takes the washbook under the spinner's current position. This relies on
                // washbooks having been filled by the list request that onCreate starts last.
                data.setWashbookID(chosen_washbook());
                data.setEmailID(send_email.getText().toString().trim());
                data.setKey(Links.Secretkey);
                // Progress is turned off again in both onResponse and onFailure of the callback
                // from sent_to.
                showProgress(true);
                // The same trimmed text that went into the request goes to sent_to, to be passed
                // on to the thank-you screen.
                APIClient.getApiNoToken().sendWash_Email(data).enqueue(sent_to(send_email.getText().toString().trim()));
            }
        });
        btn_send_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model_send_wash_number data = new Model_send_wash_number();
                data.setServerID(saveData.getPermanentServerID());
                data.setCompanyID(saveData.getPermanentCompanyID());
                data.setCustomerID(saveData.getPermanentCustomerID());
                data.setWashbookID(chosen_washbook());
                data.setPhoneNumber(send_number.getText().toString().trim());
                data.setKey(Links.Secretkey);
                showProgress(true);
                APIClient.getApiNoToken().sendWash_number(data).enqueue(sent_to(send_number.getText().toString().trim()));
            }
        });
        // Runs after both listeners are set, so the views are bound before the request starts.
        get_washbooks();
    }

    /**
     * Loads the washbooks with washes left. None leaves the form hidden and says so.
     */
    private void get_washbooks() {
        AvailableWashesRequest req = new AvailableWashesRequest();
        req.setServerID(saveData.getPermanentServerID());
        req.setCompanyID(saveData.getPermanentCompanyID());
        req.setCustomerID(saveData.getPermanentCustomerID());
        req.setKey(Links.Secretkey);
        showProgress(true);
        APIClient.getApiNoToken().getSendWashInfo(req).enqueue(new Callback<Model_SendWashGetInfo>() {
            @Override
            public void onResponse(Call<Model_SendWashGetInfo> call, Response<Model_SendWashGetInfo> response) {
                showProgress(false);
                // Success needs a body, status "1" and a non-empty list. Any other answer falls to
                // the warning that there is nothing to send, including status "1" with an empty
                // list.
                if (response.body() != null && "1".equals(response.body().getStatus())
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    washbooks = response.body().getData();
                    List<String> names = new ArrayList<>();
                    for (AvailableWashbook washbook : washbooks) {
                        // Each label is the washbook name and its count of remaining washes put
                        // into the washes_left string, in list order.
                        names.add(getString(R.string.washes_left, washbook.getWashbookName(), washbook.getNumberOfWashes()));
                    }
                    washbook_spinner.setAdapter(new ArrayAdapter<String>(Activity_Send_Washes.this, R.layout.custom_spinner, names));
                    // Only this branch makes the form visible. The warning branch leaves it as the
                    // layout set it.
                    send_wash_form.setVisibility(View.VISIBLE);
                } else {
                    costum_dialog.warningDialog_custom(getString(R.string.no_washes_to_send), getString(R.string.buy_a_wash_first), getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<Model_SendWashGetInfo> call, Throwable t) {
                showProgress(false);
                // Network and conversion failures end here, with the progress cleared before the
                // generic error dialog.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    private String chosen_washbook() {
        // getSelectedItemPosition gives the row index, so choosing the second entry gives 1 and
        // reads washbooks.get(1).
        return washbooks.get(washbook_spinner.getSelectedItemPosition()).getWashbookId();
    }

    /**
     * On success opens the thank-you screen for the given address or number, and closes this
     * screen; otherwise shows the server's reason.
     */
    private Callback<Model_send_wash_response> sent_to(final String to) {
        return new Callback<Model_send_wash_response>() {
            @Override
            public void onResponse(Call<Model_send_wash_response> call, Response<Model_send_wash_response> response) {
                showProgress(false);
                // A null body gets the generic error, not a server message. Retrofit gives a null
                // body, for example, on a non-2xx response.
                if (response.body() == null) {
                    costum_dialog.errorDialog("", "An error occurred");
                } else if ("1".equals(response.body().getStatus())) {
                    Intent intent = new Intent(getApplicationContext(), Activity_send_a_wash_thank_you.class);
                    // The extra is named send_email on both paths, so a phone number also travels
                    // under that key.
                    intent.putExtra("send_email", to);
                    startActivity(intent);
                    // finish removes this screen, so going back from the thank-you screen does not
                    // return to the send form.
                    finish();
                } else {
                    costum_dialog.errorDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_send_wash_response> call, Throwable t) {
                showProgress(false);
                costum_dialog.errorDialog("", "An error occurred");
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
