/*
 * Lets a user send a feedback subject and message to the server. onCreate sets up the custom
 * action bar, tints the logo from saved app settings and wires the send button. The button checks
 * that both fields are filled, shows a spinner and calls send_my_feedback. That method builds the
 * request from saved company, customer and server IDs plus the field text, and posts it
 * asynchronously through Retrofit. A non-null response body clears the form and opens the
 * thank-you screen, while a null body shows an error dialog.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Send_Feedback extends ParentWashifyActivity {

    EditText title, summary;
    Button send_feedback;
    /**
     * Hold the text read on the last click; send_my_feedback reads the fields again rather than
     * using these.
     */
    String subject,message;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    CircularProgressView progressView;
    Gson gson;
    /**
     * The request last sent, rebuilt on every send.
     */
    Model_Feedback my_feedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feed_back);
        // The custom title layout replaces the default title, and the up button with a left-arrow
        // icon is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefeedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(Activity_Send_Feedback.this);

        title= (EditText) findViewById(R.id.feedback_title);
        summary= (EditText) findViewById(R.id.feedback_summary);
        send_feedback= (Button) findViewById(R.id.send_feedback);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);

        // logo color from mobile app settings
        ImageView profilelogo = (ImageView) findViewById(R.id.icon);
        SaveData saveData = new SaveData(getApplicationContext());
        MobileAppSettingsItemData themecolor = saveData.getSavedMobileAppSettings();
        // The saved theme color is used only when settings exist and give a non-empty icon color;
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid color.
        if(themecolor != null && StringUtil.notEmptyOrNull(themecolor.getIconColor())){
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views drawing the same resource.
            profilelogo.getDrawable().mutate().setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor(themecolor.getIconColor()), PorterDuff.Mode.SRC_IN));
        }else{
            profilelogo.getDrawable().mutate().setColorFilter(
                    new PorterDuffColorFilter(getResources().getColor(R.color.main_color_app_settings), PorterDuff.Mode.SRC_IN));
        }

        send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                subject = title.getText().toString();
                message = summary.getText().toString();

                // Checks run in order, so an empty subject is reported first even when the message
                // is also empty; whitespace-only text passes, since comparing with "" matches only
                // the empty string.
                if(subject.equalsIgnoreCase("")){
                    costum_dialog.warningDialog("", "Please write the subject");

                }else if(message.equalsIgnoreCase("")){
                    costum_dialog.warningDialog("", "Please write your thoughts");

                }else if(!subject.equalsIgnoreCase("") && !message.equalsIgnoreCase("")){
                        // The spinner stays visible until onResponse or onFailure runs.
                        progressView.setVisibility(View.VISIBLE);
                        progressView.startAnimation();
                        send_my_feedback();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled; it finishes this screen and returns to the activity
        // below it.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return(super.onOptionsItemSelected(item));
    }


    private void send_my_feedback(){
        Feedback_Model_Data modelItemData = new Feedback_Model_Data();
        // The IDs come from SaveData, and the call goes through getApiNoToken.
        modelItemData.setCompanyID(saveData.getPermanentCompanyID());
        modelItemData.setCustomerID(saveData.getPermanentCustomerID());
        modelItemData.setFeedbackTitle(title.getText().toString());
        modelItemData.setSummary(summary.getText().toString());

        my_feedback = new Model_Feedback();
        my_feedback.setServerID(saveData.getPermanentServerID());
        my_feedback.setFeedbackInfo(modelItemData);
        my_feedback.setKey(Links.Secretkey);
        Call<JsonObject> call = APIClient.getApiNoToken().sendFeedback(my_feedback);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressView.stopAnimation();;
                progressView.setVisibility(View.GONE);

                progressView.stopAnimation();;
                progressView.setVisibility(View.GONE);

                // Retrofit leaves body() null for an unsuccessful HTTP status, and Gson serializes
                // null as the text "null". So this test treats those cases as errors, while any
                // returned JSON object counts as success.
                String response_json = gson.toJson(response.body());
                if(!response_json.equalsIgnoreCase("null")){
                    title.setText("");
                    summary.setText("");
                    Intent intent = new Intent(getApplicationContext(), Activity_feedback_thank_you.class);
                    // With CLEAR_TOP, if a thank-you activity is already in the task, the
                    // activities above it are finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure only the spinner is hidden; no dialog appears
                // and the typed text stays, so the user can press send again.
                progressView.stopAnimation();;
                progressView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
