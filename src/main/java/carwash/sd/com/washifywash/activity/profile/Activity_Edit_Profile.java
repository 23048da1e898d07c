/*
 * Shows the customer's profile in an editable form, filled from values kept in SaveData, and sends
 * the edited form to the server. On start it loads the state list; when the saved state is found,
 * its cities are loaded. Each list, once loaded, makes its field open a ListDialogFragment picker.
 * The picked state and city keys, the checkbox flags and the birth date are kept in fields that
 * edit_profile reads when the button is pressed. A successful save writes the server's returned
 * profile back to SaveData and opens the thank-you screen.
 */
package carwash.sd.com.washifywash.activity.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.StateIdRequest;
import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.Utility;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Edit_Profile extends ParentWashifyActivity{

	Button editProfile;
	EditText EditFirstName, EditLastName, EditAddress1, EditAddress2, EditZip, EditPhoneNumber, EditEmail,
			EditState, EditCity, EditDateOfBirth;
	CheckBox Check_Recurring, Check_Send_Mail, Check_Send_Text;
	/**
	 * The three Str flags hold "1" or "0" once a box is clicked. StateID and CityID are the keys
	 * sent on save, while StateName and CityName are the shown text and the picker's current
	 * choice.
	 */
	String StrRecurring, StrSendMail, StrSendText, DateOfBirth, StateID, CityID, CityName, StateName;
	SaveData saveData;
	Dialog dialog;
	Gson gson;
	List<Model_Get_Cities_Data> citiesList;
	List<State> statesList;
	int cityIndex;
	int stateIndex;
	/**
	 * Formats picked birth dates as month/day/year with English digits, e.g. "03/05/2000".
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflate your custom layout
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titleeditprofile);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setElevation(0);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__edit__profile);
		saveData = new SaveData(getApplicationContext());
		gson = new GsonBuilder().create();
		
		// Flags and IDs are read before init_widgets, which uses the flags to set the checkboxes.
		StrRecurring = saveData.getReccurring_enabled();
		StrSendMail = saveData.getSend_Mail();
		StrSendText = saveData.getSend_Text();
		StateID = saveData.getStateID();
		DateOfBirth = saveData.get_Profile_BirthDate();
		// A stored "0" means no birth date, so the field is left empty rather than showing 0.
		if (DateOfBirth != null){
			if (DateOfBirth.equals("0")){
				DateOfBirth = null;
			}
		}
		init_widgets();
		// Starts the chain of the state list, then the saved state's cities; the state and city
		// fields only open pickers after these calls return.
		get_states();
		Check_Recurring.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                // Each box writes its flag to SaveData on click, not only when the form is saved;
                // the field copy is what edit_profile sends.
                if (Check_Recurring.isChecked()) {
                	saveData.Save_reccurring_enabled("1");
                	StrRecurring = "1";
                } else {
                	saveData.Save_reccurring_enabled("0");
                	StrRecurring = "0";
                }
            }
        });
		
		Check_Send_Mail.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                if (Check_Send_Mail.isChecked()) {
                	saveData.Save_Send_Mail("1");
                	StrSendMail = "1";
                } else {
                	saveData.Save_Send_Mail("0");
                	StrSendMail = "0";
                }
            }
        });
		
		Check_Send_Text.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                if (Check_Send_Text.isChecked()) {
                	saveData.Save_Send_Text("1");
                	StrSendText = "1";
                } else {
                	saveData.Save_Send_Text("0");
                	StrSendText = "0";
                }
            }
        });
		
		editProfile.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				edit_profile();
			}
		});
	}
	
	/**
	 * Asks the server for the cities of one state and hands them to populateSpinnerCity, which
	 * refills the city field and rebinds its picker.
	 */
	public void get_cities(String stateId) {
		StateIdRequest request = new StateIdRequest();
	    request.setServerID(saveData.getPermanentServerID());
	    request.setStateID(stateId);
		APIClient.getApiNoToken().getCities(request)
					.enqueue(new Callback<Model_Get_Cities>() {
						@Override
					public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {
						// Closes the progress dialog if one is open; on the first load from
						// populateSpinnerStates the field is still null, since loading has not
						// been called yet.
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));
						// Gson turns a null body into the text "null", so this branch runs only
						// when a body arrived.
						if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
							citiesList = response.body().getData();
							populateSpinnerCity();
							System.out.println("message : " + response.body().getMessage());
							if (gson.toJson(response.body().getMessage())
									.equalsIgnoreCase("Success")) {
								System.out.println("AllLectures2:" + gson.toJson(response.body()));
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"Something is wrong", Toast.LENGTH_LONG)
									.show();
						}
					}
					@Override
					public void onFailure(Call<Model_Get_Cities> call, Throwable t) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}
	/**
	 * Fetches all states without a progress dialog; on failure only a toast is shown and the state
	 * field gets no picker.
	 */
	private void get_states() {
		APIClient.getApiNoToken().getStates().enqueue(new Callback<Model_States>() {
					@Override
					public void onResponse(Call<Model_States> call, Response<Model_States> response) {
						System.out.println("StateList:"+ gson.toJson(response.body()));
						if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
							statesList = response.body().getData();
							populateSpinnerStates();
						}
					}
					@Override
					public void onFailure(Call<Model_States> call, Throwable t) {
						Toast.makeText(Activity_Edit_Profile.this, "An error ocurred", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * StateID starts from storage and changes when a state is picked. CityID starts from the saved
	 * city once the cities are loaded and changes when a city is picked. All form fields are sent
	 * on every save.
	 */
	private void edit_profile() {
		// The dialog stored here is dismissed in both callbacks below.
		loading("Updating profile");
		
		Model_Edit_Profile profileRequest = new Model_Edit_Profile();
		profileRequest.setServerID(saveData.getPermanentServerID());
		profileRequest.setKey(Links.Secretkey);
		Model_Edit_Profile_Data CustomerInfo = new Model_Edit_Profile_Data();
		CustomerInfo.setCompanyID(saveData.getPermanentCompanyID());
		CustomerInfo.setCustomerID(saveData.getPermanentCustomerID());
		CustomerInfo.setAddress1(EditAddress1.getText().toString());
		CustomerInfo.setAddress2(EditAddress2.getText().toString());
		// Keys, not names, are sent; CityID is still null if no city was matched or picked.
		CustomerInfo.setState(StateID);
		CustomerInfo.setCity(CityID);
		CustomerInfo.setFirstName(EditFirstName.getText().toString());
		CustomerInfo.setLastName(EditLastName.getText().toString());
		CustomerInfo.setZIP(EditZip.getText().toString());
		CustomerInfo.setPhone(EditPhoneNumber.getText().toString());
		CustomerInfo.setEmailID(EditEmail.getText().toString());
		CustomerInfo.setIsRecurringEnabled(StrRecurring);
		CustomerInfo.setSendMassEmails(StrSendMail);
		// Null when none was stored or picked, otherwise a month/day/year string from the picker
		// or from storage.
		CustomerInfo.setDateOfBirth(DateOfBirth);
		CustomerInfo.setSendMassText(StrSendText);
		profileRequest.setCustomerInformation(CustomerInfo);
		
		// Log only the customer data, never the request key
		System.out.println("feedbackData : " + gson.toJson(CustomerInfo));
		
		APIClient.getApiNoToken().editprofile(profileRequest)
				.enqueue(new Callback<Model_Response_Edit_Profile>() {
					@Override
					public void onResponse(Call<Model_Response_Edit_Profile> call, Response<Model_Response_Edit_Profile> response) {
						System.out.println("messageeditprofile : " + response.code());
                        dialog.dismiss();
						// Same null-body check as in get_cities.
						if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
							if (response.body().getStatus().equalsIgnoreCase("1")) {
								// Only the first data entry is read; location ID, card number,
								// points and the points display setting are taken from SaveData,
								// not from the response.
								String companyID = response.body().getData().get(0).getCompanyID();
								String customerID = response.body().getData().get(0).getCustomerID();
								String emailID = response.body().getData().get(0).getEmailID();
								String firstName = response.body().getData().get(0).getFirstName();
								String lastName = response.body().getData().get(0).getLastName();
								String locationID = saveData.get_Profile_LocationID();
								String phone = response.body().getData().get(0).getPhone();
								String address1 = response.body().getData().get(0).getAddress1();
								String cityName = response.body().getData().get(0).getCityName();
								String zip = response.body().getData().get(0).getZIP();
								String stateName = response.body().getData().get(0).getStateName();
								String cardNumber = saveData.get_Profile_CardNumber();
								String expiryMonth = response.body().getData().get(0).getExpiryMonth();
								String expiryYear = response.body().getData().get(0).getExpiryYear();
								String cardDetails = response.body().getData().get(0).getCardDetails();
								String dateOfBirth = response.body().getData().get(0).getDateOfBirth();
								Log.d("UserProfileData:",response.body().getData().get(0).getFirstName());
								// Overwrites the stored profile so other screens see the edited
								// values.
								saveData.SaveUserProfileInfo(saveData.get_Profile_AppMaxPointsToRedeemFreeWash(), companyID, customerID, saveData.get_Profile_CustomerTotalPoints(), emailID, firstName, lastName, saveData.get_Profile_ShowPointsOnMobileApp(), locationID, phone, address1, cityName, zip, stateName, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);
								Intent intent = new Intent(getApplicationContext(), Profile_Eddited_succesfully.class);
					    		 // If the thank-you screen is already in the task, the activities
					    		 // above it are closed; this screen is not finished here.
					    		 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    		 startActivity(intent);
							} else {
								Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onFailure(Call<Model_Response_Edit_Profile> call, Throwable t) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
					}
				});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();
	    // The up arrow closes the screen; every other item is also reported as handled because
	    // true is returned.
	    if (itemId == android.R.id.home) {
	        finish();
	    }
	    return true;
	}
	
	public void loading(String title){
		// Indeterminate spinner; the dialog is kept in the shared field so the network callbacks
		// can close it.
		dialog = new MaterialDialog.Builder(this)
		        .title(title)
		        .content("Please wait...")
		        .progress(true, 0)
		        .show();     
	}
	
	private void init_widgets(){
		editProfile = (Button) findViewById(R.id.sendButton);
		EditFirstName = (EditText) findViewById(R.id.edit_firstname);
		EditLastName = (EditText) findViewById(R.id.edit_lastname);
		EditAddress1 = (EditText) findViewById(R.id.edit_add1);
		EditAddress2 = (EditText) findViewById(R.id.edit_add2);
		EditZip = (EditText) findViewById(R.id.edit_zip);
		EditPhoneNumber = (EditText) findViewById(R.id.edit_phone);
		EditEmail = (EditText) findViewById(R.id.edit_email);
		EditState = (EditText) findViewById(R.id.edit_state);
		EditCity = (EditText) findViewById(R.id.edit_city);
		Check_Recurring = (CheckBox) findViewById(R.id.checkBox);
		Check_Send_Mail = (CheckBox) findViewById(R.id.check_recive_email);
		Check_Send_Text = (CheckBox) findViewById(R.id.check_recive_text);
		EditDateOfBirth = (EditText) findViewById(R.id.edit_birthday);
		
		EditFirstName.setText(Utility.blankIfZero(saveData.get_Profile_FirstName()));
		EditLastName.setText(Utility.blankIfZero(saveData.get_Profile_LastName()));
		EditAddress1.setText(Utility.blankIfZero(saveData.get_Profile_Address()));
		EditZip.setText(Utility.blankIfZero(saveData.get_Profile_Zip()));
		EditPhoneNumber.setText(Utility.blankIfZero(saveData.get_Profile_Phone()));
		// The phone is shown but locked; its text is still sent on save.
		EditPhoneNumber.setEnabled(false);
		EditEmail.setText(Utility.blankIfZero(saveData.get_Profile_EmailID()));

		// DateOfBirth was already cleared of the stored "0", so this shows either a date or
		// nothing.
		EditDateOfBirth.setText(DateOfBirth);
		setupDatePicker();

		// "" and "0" uncheck and "1" checks; any other value leaves the box as the layout set it.
		if (StrRecurring.equalsIgnoreCase("")){
			Check_Recurring.setChecked(false);
		} else if (StrRecurring.equalsIgnoreCase("0")){
			Check_Recurring.setChecked(false);
		} else if (StrRecurring.equalsIgnoreCase("1")){
			Check_Recurring.setChecked(true);
		}
		if (StrSendMail.equalsIgnoreCase("")){
			Check_Send_Mail.setChecked(false);
		} else if (StrSendMail.equalsIgnoreCase("0")){
			Check_Send_Mail.setChecked(false);
		} else if (StrSendMail.equalsIgnoreCase("1")){
			Check_Send_Mail.setChecked(true);
		}
		if (StrSendText.equalsIgnoreCase("")){
			Check_Send_Text.setChecked(false);
		} else if (StrSendText.equalsIgnoreCase("0")){
			Check_Send_Text.setChecked(false);
		} else if (StrSendText.equalsIgnoreCase("1")){
			Check_Send_Text.setChecked(true);
		}
	}

	private void setupDatePicker() {

		// The picker opens on today's date, not on the stored birth date.
		final Calendar birthdate = Calendar.getInstance();

		final DatePickerDialog dateDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						final Calendar newDate = Calendar.getInstance();
						// DatePicker months start at 0, as Calendar's do, so picking March 5, 2000
						// passes 2 and formats to "03/05/2000".
						newDate.set(year, monthOfYear, dayOfMonth);
						DateOfBirth = dateFormat.format(new Date(newDate.getTimeInMillis()));
						EditDateOfBirth.setText(DateOfBirth);
					}
				}, birthdate.get(Calendar.YEAR),
				birthdate.get(Calendar.MONTH),
				birthdate.get(Calendar.DAY_OF_MONTH));

		// No future date can be picked.
		dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

		EditDateOfBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateDialog.show();
			}
		});
	}


	private void populateSpinnerStates() {
		// Every state is scanned; the one whose key matches the saved StateID, ignoring case,
		// fills the field and starts its city load.
		for (int i = 0; i < statesList.size(); i++) {
			if (statesList.get(i).getKey().equalsIgnoreCase(saveData.getStateID())) {
				stateIndex = i;
				StateName = statesList.get(i).getName();
				EditState.setText(statesList.get(i).getName());
				get_cities(saveData.getStateID());
			}
		}
		EditState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ListDialogFragment<State> dialogFragment =
						new ListDialogFragment<>(statesList, StateName, new ListDialogFragment.OnItemSelectedListener<State>() {
							@Override
							public void onItemSelected(State state) {
								EditState.setText(state.getName());
								StateName = state.getName();
								StateID = state.getKey();
								// Choosing a state drops the old city and detaches the city picker
								// until the new list arrives, so the old state's cities can't be
								// chosen.
								EditCity.setText("");
								CityName = null;
								CityID = null;
								EditCity.setOnClickListener(null);
								// populateSpinnerCity reattaches the city picker once these cities
								// arrive.
								get_cities(StateID);
							}
						});
				dialogFragment.show(getSupportFragmentManager(), ListDialogFragment.TAG);
			}
		});
	}
	private void populateSpinnerCity() {
		// If the saved city key isn't in this list, CityID stays as it was (null after a state
		// change) until a city is picked.
		for (int i = 0; i < citiesList.size(); i++) {
			// The saved city is matched by key and stays chosen until another one is picked.
			if (citiesList.get(i).getKey().equalsIgnoreCase(saveData.getCityID())) {
				cityIndex = i;
				CityID = citiesList.get(i).getKey();
				CityName = citiesList.get(i).getName();
				EditCity.setText(citiesList.get(i).getName());
			}
		}
		// Replaces any earlier listener so the picker shows the latest citiesList, with CityName
		// marked as the current choice.
		EditCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ListDialogFragment<Model_Get_Cities_Data> dialogFragment =
						new ListDialogFragment<>(citiesList, CityName, new ListDialogFragment.OnItemSelectedListener<Model_Get_Cities_Data>() {
							@Override
							public void onItemSelected(Model_Get_Cities_Data city) {
								EditCity.setText(city.getName());
								CityID = city.getKey();
								CityName = city.getName();
							}
						});
				dialogFragment.show(getSupportFragmentManager(), ListDialogFragment.TAG);
			}
		});
	}
}
