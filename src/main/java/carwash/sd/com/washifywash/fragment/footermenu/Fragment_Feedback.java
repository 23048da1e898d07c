/*
 * Collects a feedback subject and message and posts them to the server. The button handler checks
 * that both fields are non-empty, starts a spinner and calls send_my_feedback. That method wraps
 * the stored company, customer and server IDs and the field text in Model_Feedback and enqueues
 * the request. A response with a body clears both fields and opens the thank-you screen.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Feedback extends Fragment {

    EditText title, summary;
    Button send_feedback;
    String subject, message;
    Model_Feedback my_feedback;
    CircularProgressView progressView;
    Gson gson;
    SaveData saveData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feed_back, null);
        // Shows the keyboard at once and resizes the window around it, keeping the fields and send
        // button on screen while the user types.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        saveData = new SaveData(getActivity());
        gson = new GsonBuilder().create();

        title = view.findViewById(R.id.feedback_title);
        summary = view.findViewById(R.id.feedback_summary);
        send_feedback = view.findViewById(R.id.send_feedback);
        progressView = view.findViewById(R.id.progress_view);


        send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject = title.getText().toString();
                message = summary.getText().toString();
                // An empty subject is checked first, then an empty message, and each shows its own
                // toast. Text made only of spaces is not empty and passes both checks.
                if (subject.equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please write the subject", Toast.LENGTH_SHORT).show();
                }
                else if (message.equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please write your thoughts", Toast.LENGTH_SHORT).show();
                }
                else if (!subject.equalsIgnoreCase("") && !message.equalsIgnoreCase("")) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.startAnimation();
                    send_my_feedback();
                }
            }
        });
        MainMenu.fragment_selected = "feedback_selected";
        return view;
    }

    private void send_my_feedback() {

        // The field text is read again from the EditTexts rather than from the subject and message
        // fields. Both hold the same values, since they were read in the same click.
        Feedback_Model_Data feedback_data = new Feedback_Model_Data();
        feedback_data.setCompanyID(saveData.getPermanentCompanyID());
        feedback_data.setCustomerID(saveData.getPermanentCustomerID());
        feedback_data.setFeedbackTitle(title.getText().toString());
        feedback_data.setSummary(summary.getText().toString());


        my_feedback = new Model_Feedback();
        my_feedback.setServerID(saveData.getPermanentServerID());
        my_feedback.setFeedbackInfo(feedback_data);
        my_feedback.setKey(Links.Secretkey);


        Call<JsonObject> call = APIClient.getApiNoToken().sendFeedback(my_feedback);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson turns a null body into "null", so only a response with a parsed body counts
                // as success.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    title.setText("");
                    summary.setText("");
                    Intent intent = new Intent(getActivity(), Activity_feedback_thank_you.class);
                    // FLAG_ACTIVITY_CLEAR_TOP lets an existing thank-you activity in the task be
                    // reused, with the activities above it cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onResume() {
        // Only calls super. The keyboard mode set in onCreateView stays in force.
        super.onResume();

    }
}
