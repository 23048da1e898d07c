/*
 * Lets a customer enter, scan, store or delete the payment card kept for their account. The card
 * number, month and year come from three places: saved preferences when the screen opens, typing
 * (masked into four groups of four digits), or a scan result handled in onActivityResult.
 * validateCardNumber enables the store button only for a full number that has no X in it. Storing
 * and deleting each open a progress dialog through loading, build a request from saved profile and
 * id values, send it with Retrofit and close that dialog in the callback. After a successful save,
 * only a masked copy of the number is kept on the device and the thank-you screen opens. The
 * location sent with the card is the one selected in Repository, because the location picker is
 * hidden.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_save_card_thank_you;
import carwash.sd.com.washifywash.model.CustomerInfo;
import carwash.sd.com.washifywash.model.Model_CreditCardLocation_Data;
import carwash.sd.com.washifywash.model.Model_DeleteCard_Response;
import carwash.sd.com.washifywash.model.SaveCreditCardResponse;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendCreditCardData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.Utility;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared field state links the steps. CompanyIdLocation is set by get_location and read when
 * saving. dialog is set by loading and dismissed by the network callbacks. The str_* fields hold
 * the last scanned values.
 */
public class Activity_Payment_Setting extends ParentWashifyActivity {
    private static final String TAG = Activity_Payment_Setting.class.getSimpleName();
    /**
     * Request code for a card.io scan. onActivityResult handles it in the same branch as
     * REQUEST_AUTOTEST.
     */
    private static final int REQUEST_SCAN = 100;
    /**
     * Request code used by both onScanPress and onAutotest. Only onAutotest sets autotestMode, so
     * only its scans start the repeating autotest loop.
     */
    private static final int REQUEST_AUTOTEST = 200;

    /**
     * Request code for the PayCards ScanCardIntent scan. Its result is handled in a separate
     * branch that reads a Card extra.
     */
    private static final int REQUEST_CODE_SCAN_CARD = 1;

    private ImageView mResultImage, mResultCardTypeImage;
    EditText cardnumber, expirationMonth, expirationYear;
    Button ScanCard, StoreCard;
    TextView DeleteCard, SubscriptionNameTv;
    TextView SubscriptionPriceTv;
    TextView LocationTv;
    int index;
    private LinearLayout subscrPlanLayout;

    Spinner spin_cardtype, spin_location;
    String str_card;
    String str_month;
    String str_year;
    Bitmap card;
    String spinner_item, outStr, selected;

    Gson gson;
    Dialog dialog;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    List<Model_CreditCardLocation_Data> infowash;
    /**
     * Counts the scans finished while autotestMode is on; the count is only incremented.
     */
    private int numAutotestsPassed;
    private boolean autotestMode;
    /**
     * CompanyIdLocation is the location id sent with a saved card. It comes from Repository, or
     * from the location spinner when that picker is in use.
     */
    String CardNumber, CardMonth, CardYear, CardType, strcardtype, CompanyIdLocation;
    String CreditCard;
    View separator1;


    /**
     * Focuses an EditText and asks for the soft keyboard. It first calls the framework method
     * showSoftInputUnchecked through reflection; if the lookup or call throws, it falls back to
     * the public showSoftInput for the view.
     */
    private static void showIme(final View v) {

        if (v == null) {

            return;

        }
        if (v instanceof EditText) {

            v.requestFocus();

        }
        // If the input method service is unavailable, the method returns quietly and no keyboard
        // is shown.
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {

            return;

        }

        try {

            final Method showSoftInputUnchecked = InputMethodManager.class.getMethod(
                    "showSoftInputUnchecked", int.class, ResultReceiver.class);
            showSoftInputUnchecked.setAccessible(true);
            showSoftInputUnchecked.invoke(imm, 0, null);

        } catch (final Exception e) {

            imm.showSoftInput(v, 0);

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__payment__setting);
        // Custom Actionbar Layout

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlepaymentsettings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        costum_dialog = new Costum_Dialog(this);
        mResultImage = findViewById(R.id.result_image);

        cardnumber = findViewById(R.id.cardNumberEdittext);
        expirationMonth = findViewById(R.id.expirationMonth);
        expirationYear = findViewById(R.id.expirationYear);
        spin_cardtype = findViewById(R.id.spinnercardType);
        spin_location = findViewById(R.id.spinnerlocationtype);
        StoreCard = findViewById(R.id.store_card);
        DeleteCard = findViewById(R.id.delete_card);
        ScanCard = findViewById(R.id.scan_card);
        SubscriptionNameTv = findViewById(R.id.subscription_name);
        SubscriptionPriceTv = findViewById(R.id.subscription_price);
        LocationTv = findViewById(R.id.textspinnerlocationtype);
        separator1 = findViewById(R.id.separator1);
        subscrPlanLayout = findViewById(R.id.subscription_plan_layout);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        // The saved values are put in the fields before any TextWatcher is attached, so this
        // setText does not clear a masked number or move focus. A stored number such as
        // XXXXXXXXXXXX3456 therefore stays visible, and the store button stays disabled for it.
        cardnumber.setText(Utility.blankIfZero(saveData.getPermanentCardNumber()));
        expirationMonth.setText(Utility.blankIfZero(saveData.getCardMonth()));
        expirationYear.setText(Utility.blankIfZero(saveData.getCardYear()));
        validateCardNumber();

        spin_cardtype.setPrompt("Pick One");

        // Must run before any save. It sets CompanyIdLocation, which saveCrediCardInfo sends as
        // the location id.
        get_location();

        processExtras();

        MobileAppSettingsItemData mobileAppSettingsFromSharedPrefs = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // Custom colours are applied only when saved settings exist and give a colour string.
        // Otherwise the layout's own tint is kept.
        if (mobileAppSettingsFromSharedPrefs != null && StringUtil.notEmptyOrNull(mobileAppSettingsFromSharedPrefs.getAdditionalButtonColor())) {
            ScanCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsFromSharedPrefs.getAdditionalButtonColor())));
        }

        spin_cardtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected = spin_cardtype.getSelectedItem().toString();

                // Only a selection equal to the card type saved in the profile is recorded in
                // spinner_item. The position is then set again on the same spinner.
                if (selected.equals(saveData.get_Profile_CardDetails())) {
                    spinner_item = selected;
                    setid(position);
                }
            }

            private void setid(int position) {
                spin_cardtype.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i).toString();

                // A null view skips the lookup, so CompanyIdLocation keeps its earlier value. When
                // a view is present, the spinner position i indexes infowash, so the spinner items
                // must follow the same order as infowash.
                if (view != null) {
                    CompanyIdLocation = infowash.get(i).getLocationID();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        validateCardNumber();

        StoreCard.setOnClickListener(view -> {

            CardNumber = cardnumber.getText().toString();

            // Checks are made in order. An empty or "0" number gives an error. A number with X,
            // which is the masked stored card, gives a different error. Only then are the expiry
            // fields read, and an empty month or year blocks the save with a warning.
            if (CardNumber.equalsIgnoreCase("0") || CardNumber.equalsIgnoreCase("")) {
                costum_dialog.errorDialog("", "Please fill out Credit Card Number Form!");
            } else if (CardNumber.contains("X")) {
                costum_dialog.errorDialog("", "Please enter a vaild Credit Card!");
            } else {
                CardMonth = expirationMonth.getText().toString();
                CardYear = expirationYear.getText().toString();
                if (CardMonth.equalsIgnoreCase("") || CardYear.equalsIgnoreCase("")) {
                    costum_dialog.warningDialog("Your credit card expiration date is wrong", "Make sure the card has not expired");
                } else
                    saveCrediCardInfo();
            }
        });

        DeleteCard.setOnClickListener(view -> {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The labels are swapped relative to the button roles. The positive button
                    // reads No and does nothing; the negative button reads Yes and runs the
                    // delete.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            deleteCrediCardInfo();
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete_card));
            builder.setMessage(getString(R.string.delete_card_warning))
                    .setPositiveButton(Html.fromHtml("<font color='red'>No</font>"), dialogClickListener)
                    .setNegativeButton(Html.fromHtml("<font color='blue'>Yes</font>"), dialogClickListener).show();
        });

        ScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanPress();

            }
        });

        // The mask formats typed digits as 16 digits in four groups. A full number is 19
        // characters, including three spaces, which is the length validateCardNumber and the focus
        // jump test for.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("NNNN NNNN NNNN NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(cardnumber, smf);
        cardnumber.addTextChangedListener(mtw);
        cardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before the change is applied. Once the field already holds 19
                // characters, the next edit moves focus to the month field.
                if (s.toString().length() >= 19) {
                    expirationMonth.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to text that still contains X empties the field. The first keystroke
                // in a restored masked number therefore clears it so a new number can be typed.
                // The setText call here runs this watcher again with empty text.
                if (s.toString().contains("X")) {
                    cardnumber.setText("");
                }
                validateCardNumber();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expirationMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // After two characters, such as 07, focus moves on to the year field.
                if (s.length() == 2) {
                    expirationYear.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Example: "1234 5678 9012 3456" is 19 characters with no X, so the button is enabled and
     * tinted from the saved colours. "XXXXXXXXXXXX3456" has X in it, so the button is disabled,
     * its tint is removed and it gets the gray background. When enabled without saved colours, the
     * tint is left as it was.
     */
    private void validateCardNumber() {
        if ((cardnumber.getText().toString().length() >= 19) && !cardnumber.getText().toString().contains("X")) {
            StoreCard.setEnabled(true);
            MobileAppSettingsItemData mobileAppSettingsFromSharedPrefs = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if (mobileAppSettingsFromSharedPrefs != null && StringUtil.notEmptyOrNull(mobileAppSettingsFromSharedPrefs.getMainButtonColor()) && StringUtil.notEmptyOrNull(mobileAppSettingsFromSharedPrefs.getAdditionalButtonColor())) {
                StoreCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsFromSharedPrefs.getMainButtonColor())));
                ScanCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsFromSharedPrefs.getAdditionalButtonColor())));
            }
        } else {
            StoreCard.setEnabled(false);
            StoreCard.setBackgroundTintList(null);
            StoreCard.setBackground(getResources().getDrawable(R.drawable.gray_bg));
        }
    }

    /**
     * Subscription name and price come from the launching Intent's extras. With no extras at all,
     * the subscription block is hidden and its texts are emptied.
     */
    private void processExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SubscriptionNameTv.setText(extras.getString("subscription_name"));
            SubscriptionPriceTv.setText(extras.getString("subscription_price"));
        } else {
            subscrPlanLayout.setVisibility(View.GONE);
            SubscriptionPriceTv.setText("");
            SubscriptionNameTv.setText("");
        }
    }

    /**
     * The progress dialog opens first because both callbacks dismiss the dialog field. The number
     * is sent without its mask spaces, so "1234 5678 9012 3456" becomes "1234567890123456".
     * Customer, company and server ids and profile details come from SaveData, and both address
     * lines carry the same saved profile address.
     */
    private void saveCrediCardInfo() {
        loading("Saving Credit Card");

        CardNumber = cardnumber.getText().toString();
        String cleanCardNumberString = CardNumber.replaceAll("\\s", "");

        CardType = cardnumber.getText().toString();
        CardMonth = expirationMonth.getText().toString();
        CardYear = expirationYear.getText().toString();

        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.setCompanyID(saveData.getPermanentCompanyID());
        customerInfo.setLocationID(CompanyIdLocation);
        customerInfo.setCustomerID(saveData.getPermanentCustomerID());
        customerInfo.setFirstName(saveData.get_Profile_FirstName());
        customerInfo.setLastName(saveData.get_Profile_LastName());
        customerInfo.setAddress1(saveData.get_Profile_Address());
        customerInfo.setAddress2(saveData.get_Profile_Address());
        customerInfo.setZIP(saveData.get_Profile_Zip());
        customerInfo.setPhone(saveData.get_Profile_Phone());
        customerInfo.setEmailID(saveData.get_Profile_EmailID());
        customerInfo.setCardNumber(cleanCardNumberString);
        customerInfo.setExpiryMonth(CardMonth);
        customerInfo.setExpiryYear(CardYear);

        SendCreditCardData sendCreditCardData = new SendCreditCardData();
        // The request carries the key constant from Links together with the customer data and
        // server id.
        sendCreditCardData.setKey(Links.Secretkey);
        sendCreditCardData.setCustomerInfo(customerInfo);
        sendCreditCardData.setServerID(saveData.getPermanentServerID());

        Call<SaveCreditCardResponse> call2 = APIClient.getApiNoToken().saveCreditCardInformation(sendCreditCardData);
        call2.enqueue(new Callback<SaveCreditCardResponse>() {
            @Override
            public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response) {


                // A missing body only closes the dialog; no message is shown.
                if (response.body() == null || gson.toJson(response.body()).equalsIgnoreCase("")) {
                    dialog.dismiss();
                } else {
                    // Status is compared in its Gson form, so a string status becomes "0" or "1"
                    // with quotes. Any other value takes neither branch, and the progress dialog
                    // stays open.
                    if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"0\"")) {
                        dialog.dismiss();
                        // The message is shown as Gson serialises it, so a string message keeps
                        // its quotes.
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    } else if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"1\"")) {

                        dialog.dismiss();
                        // Only a card the server accepted is kept as the saved card.
                        saveCardNumber();
                        Intent d = new Intent(getApplicationContext(), Activity_save_card_thank_you.class);
                        // FLAG_ACTIVITY_CLEAR_TOP together with finish removes this screen from
                        // the back stack before the thank-you screen shows.
                        d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(d);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<SaveCreditCardResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "on failure",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The number is stored as twelve X followed by its last four characters. For "1234 5678 9012
     * 3456" that is XXXXXXXXXXXX3456; the trailing group has no spaces, so the last four
     * characters are digits. An empty value or "0" is stored unchanged. The expiry is read again
     * from the fields at save time.
     */
    private void saveCardNumber() {
        String savedCardNumber, savedCardMonth, savedCardYear;
        savedCardNumber = CardNumber;
        savedCardMonth = expirationMonth.getText().toString();
        savedCardYear = expirationYear.getText().toString();

        // only the last four digits are kept locally
        String maskedCardNumber = CardNumber;
        if (!CardNumber.isEmpty() && !CardNumber.equals("0")) {
            maskedCardNumber = "XXXXXXXXXXXX" + CardNumber.substring(CardNumber.length() - 4);
        }

        saveData.SavePermanentCardNumber(maskedCardNumber, savedCardMonth, savedCardYear);

    }

    /**
     * Runs only from the Yes button of the delete confirmation. The request carries the key
     * constant plus server, customer and company ids, and no card data.
     */
    final void deleteCrediCardInfo() {
        loading("Deleting Credit Card");

        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setKey(Links.Secretkey);
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());

        gson.toJson(sendBasicInformation);

        Call<Model_DeleteCard_Response> call2 = APIClient.getApiNoToken().deleteCreditCardInformation(sendBasicInformation);
        call2.enqueue(new Callback<Model_DeleteCard_Response>() {
            @Override
            public void onResponse(Call<Model_DeleteCard_Response> call, Response<Model_DeleteCard_Response> response) {
                if (response.body() == null || gson.toJson(response.body()).equalsIgnoreCase("")) {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                } else {
                    String status = gson.toJson(response.body().getStatus());
                    // On status "1", the stored card is replaced with empty strings and the fields
                    // are cleared. Clearing the number field also runs validateCardNumber through
                    // the watcher, which disables the store button.
                    if (status.equalsIgnoreCase("\"1\"")) {
                        String EmptyString = "";
                        saveData.SavePermanentCardNumber(EmptyString, EmptyString, EmptyString);
                        cardnumber.setText("");
                        expirationMonth.setText("");
                        expirationYear.setText("");

                        dialog.dismiss();
                    } else if (status.equalsIgnoreCase("\"0\"")) {
                        dialog.dismiss();
                        costum_dialog.errorDialog("", gson.toJson(response.body().getMessage()));
                    }
                }
            }

            // A network failure only closes the progress dialog, without telling the user.
            @Override
            public void onFailure(Call<Model_DeleteCard_Response> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the first position whose text equals myString, ignoring case. If nothing matches, or
     * the spinner is empty, it returns 0, so the first item is selected.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goToCardDetails() {
        Intent i = new Intent(this, Activity_Payment_Setting.class);
        startActivity(i);
        finish();
    }

    /**
     * Launches a card.io scan that requires expiry and skips CVV, postal code and cardholder name.
     * It uses the autotest request code without setting autotestMode, so its result is handled
     * once.
     */
    public void onScanPress() {
        Intent scanIntent = new Intent(this, CardIOActivity.class)

                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)

                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)

                .putExtra("debug_autoAcceptResult", true);


        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
    }

    /**
     * Sets autotestMode after starting the scan. Each returned scan result then starts another
     * scan 500 ms later, until a cancelled result ends the loop.
     */
    public void onAutotest(View v) {
        final Intent scanIntent = new Intent(this, CardIOActivity.class)

                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)

                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)

                .putExtra("debug_autoAcceptResult", true);

        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
        autotestMode = true;
    }

    /**
     * Starts the PayCards recognizer. Its result arrives in onActivityResult under
     * REQUEST_CODE_SCAN_CARD.
     */
    private void scanCard() {
        final Intent cardScanIntent = new ScanCardIntent.Builder(this).build();


        startActivityForResult(cardScanIntent, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * True only for a non-null, non-empty string that is not the literal text "null".
     */
    private Boolean check_string(String abc) {
        boolean check = false;

        if (abc != null && !TextUtils.equals(abc, "null") && !TextUtils.isEmpty(abc) && !abc.equalsIgnoreCase("")) {
            check = true;
        }

        return check;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan output fields are reset on every result, so a failed or cancelled scan leaves
        // outStr empty and card null.
        outStr = "";
        card = null;
        if ((requestCode == REQUEST_SCAN || requestCode == REQUEST_AUTOTEST) && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            final CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (scanResult != null) {
                // append the card number
                outStr += "Card number: " + scanResult.getRedactedCardNumber() + "\n";

                final CardType detectedCardType = scanResult.getCardType();
                final Bitmap cardImage = detectedCardType.imageBitmap(this);
                outStr += "Card type: " + detectedCardType.name() + " cardType.getDisplayName(null)=" + detectedCardType.getDisplayName(null) + "\n";

                outStr += "Expiry: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";

                outStr += "CVV: " + scanResult.cvv + "\n";

                outStr += "Postal Code: " + scanResult.postalCode + "\n";

                outStr += "Cardholder Name: " + scanResult.cardholderName + "\n";

                str_card = scanResult.getFormattedCardNumber() + "";
                str_month = scanResult.expiryMonth + "";
                str_year = scanResult.expiryYear + "";
                strcardtype = detectedCardType.name();

                card = CardIOActivity.getCapturedCardImage(data);
                mResultImage.setImageBitmap(cardImage);

                // two-digit year
                String expiryYearShort = str_year.substring(Math.max(str_year.length() - 2, 0));

                String expiryMonthPadded = str_month.length() == 1 ? "0" + str_month : str_month;

                // The formatted number from card.io goes through the mask watcher. Validation then
                // runs again so the store button reflects the scanned card.
                cardnumber.setText(str_card);
                expirationMonth.setText(expiryMonthPadded);
                expirationYear.setText(expiryYearShort);

                validateCardNumber();

                // Selects the card type item whose text matches the card.io type name, ignoring
                // case, or the first item if none matches.
                spin_cardtype.setSelection(getIndex(spin_cardtype, strcardtype));

            }

            // This runs even when the scan result was null, so the autotest loop keeps going until
            // a cancelled result.
            if (autotestMode) {
                ++numAutotestsPassed;
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAutotest(null);
                    }
                }, 500);
            }

        } else if (requestCode == REQUEST_CODE_SCAN_CARD) {
            if (resultCode == RESULT_OK) {
                // Unlike the card.io branch, data is used here without a null check.
                Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
                setCard(card);

            } else if (resultCode == RESULT_CANCELED) {
                // cancel reason 1 is the default, 2 means manual entry was requested
                int cancelReason = data != null ? data.getIntExtra("RESULT_CANCEL_REASON", 1) : 1;

                if (cancelReason == 2) {
                    showIme(cardnumber);

                }
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.i(TAG, "Scan failed");

            }
        } else if (resultCode == RESULT_CANCELED) {

            autotestMode = false;

        }


    }

    /**
     * The number is put into the field as text, and the mask watcher formats it. The expiry is
     * split on the slash, so "12/27" gives month "12" and year "27"; if the date is missing or
     * "null", the old month and year are kept.
     */
    private void setCard(Card card) {
        str_card = card.getCardNumber() + "";
        cardnumber.setText(str_card);

        if (check_string(card.getExpirationDate())) {
            String[] cardInfo = card.getExpirationDate().split("/");
            str_month = cardInfo[0];
            str_year = cardInfo[1];

            expirationMonth.setText(str_month);
            expirationYear.setText(str_year);
        }
    }


    // Hides the location picker and uses the selected location
    public void get_location() {
        // The picker, its label and separator are hidden, so the location listener never runs. The
        // location id is taken from the location selected in Repository.
        spin_location.setVisibility(View.GONE);
        LocationTv.setVisibility(View.GONE);
        separator1.setVisibility(View.GONE);
        Repository repository = Repository.getInstance(this);
        CompanyIdLocation = repository.getSelectedLocationId();

    }

    /**
     * Builds the picker labels from infowash in list order, matching the position lookup in the
     * location listener. index ends on the last entry whose id matches the profile location,
     * ignoring case. If none matches, index keeps its earlier value, which starts at 0.
     */
    private void populateSpinner() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < infowash.size(); i++) {

            lables.add(infowash.get(i).getLcoationName());

            if (infowash.get(i).getLocationID().equalsIgnoreCase(saveData.get_Profile_LocationID())) {
                index = i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Attaching data adapter to spinner
        spin_location.setAdapter(spinnerAdapter);
        spin_location.setSelection(index);

    }

    /**
     * Each call replaces the dialog field with a new indeterminate progress dialog. Callbacks
     * dismiss whichever dialog was opened last.
     */
    public void loading(String load) {
        dialog = new MaterialDialog.Builder(this)
                .title(load)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }
}
