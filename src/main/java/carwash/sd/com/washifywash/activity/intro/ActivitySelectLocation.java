/*
 * Serves as the view for SelectLocationPresenter. Clicks on the state field, the address field and
 * the submit button go to the presenter. The presenter then drives the screen through the public
 * methods here: it shows list pickers, hides the state row, fills the fields, toggles the submit
 * button and the address field, saves the chosen location ID and moves on. The activity keeps no
 * selection state of its own, and choices made in the pickers go straight back to the presenter.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.presenters.SelectLocationPresenter;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.LocationByState;
import carwash.sd.com.washifywash.model.model_data.State;

import java.util.List;

public class ActivitySelectLocation extends ParentWashifyActivity {
    private EditText stateEdittext;
    private EditText addressEdittext;
    private Button submitBtn;
    private TextView stateLabel;

    private SelectLocationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        getSupportActionBar().hide();

        // Created before setupUi wires the click listeners, which call into this field.
        presenter = new SelectLocationPresenter(this);

        setupUi();

    }

    private void setupUi() {
        stateEdittext = findViewById(R.id.state_edittext);
        addressEdittext =  findViewById(R.id.address_edittext);
        submitBtn = findViewById(R.id.submit_btn);
        stateLabel = findViewById(R.id.state_label);


        stateEdittext.setOnClickListener(v -> {
            presenter.onStatesInputClicked();
        });
        addressEdittext.setOnClickListener(v -> {
            presenter.onAddressInputClicked();
        });

        submitBtn.setOnClickListener(v -> {
            presenter.onSubmitBtnClicked();
        });

    }

    public void showStateSelector(List<State> states) {
        // Picking a state shows its name in the field, but only the state's key is handed to the
        // presenter.
        ListDialogFragment<State> dialog = new ListDialogFragment<>(states, null, state -> {
            stateEdittext.setText(state.getName());
            presenter.onStateSelected(state.getKey());
        });
        dialog.show(getSupportFragmentManager(), "ListDialogFragment");
    }

    public void showAddressSelector(List<LocationByState> addressList) {
        // The address field is not filled here; the presenter gets the whole LocationByState, and
        // the field's text comes only from showSelectedLocation.
        ListDialogFragment<LocationByState> dialog = new ListDialogFragment<>(addressList, null, location -> {
            presenter.onLocationSelected(location);
        });
        dialog.show(getSupportFragmentManager(), "ListDialogFragment");
    }

    public void hideStateSelector() {
        stateEdittext.setVisibility(View.GONE);
        stateLabel.setVisibility(View.GONE);
    }

    public void showSelectedLocation(String location) {
        addressEdittext.setText(location);
    }

    public void setBtnEnabled(boolean enabled) {
        submitBtn.setEnabled(enabled);
    }

    public void showNextScreen() {
        startActivity(new Intent(this, SplashScreenThankYou.class));
        // finish takes this screen off the back stack, so Back from the thank-you screen does not
        // return here.
        finish();
    }

    public void setSelectedState(String state) {
        stateEdittext.setText(state);
    }

    public void enableLocationSelector(boolean enabled) {
        addressEdittext.setEnabled(enabled);
    }

    public void saveSelectedLocationId(String locationId) {
        // Stored in private mode under the key "selected location" in the preferences file opened
        // with a null name; apply writes the change asynchronously.
        getSharedPreferences((String) null, Context.MODE_PRIVATE)
                .edit()
                .putString("selected location", locationId)
                .apply();
    }
}
