/*
 * Lets a customer add a vehicle or manage a saved one, and the "from" intent extra picks the mode:
 * "cars" shows the plate photo and manual entry path that ends in a save, and any other value
 * loads the vehicle by id and offers update, delete, extend or cancel according to its status. The
 * year spinner starts a chain of remote lookups: a year fetches makes, a make fetches models, and
 * each list is rebuilt with the vehicle's saved value preselected. A captured or picked photo is
 * uploaded to an S3 bucket on a background task, and the resulting object URL becomes FinalPath
 * and is sent for plate verification, which fills the plate field when accuracy is high enough.
 * Most Retrofit callbacks dismiss the shared progress dialog field, so loading() is called before
 * a request to give them something to close. Plate text can also arrive as an EventBus message
 * while the activity is registered, between onCreate and onDestroy.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Buy;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Result;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car_Data;
import carwash.sd.com.washifywash.model.Model_Send_Id_of_Car;
import carwash.sd.com.washifywash.model.Model_Send_Plate_for_Verify;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.Utility;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the permission callback so onRequestPermissionsResult receives the CAMERA_SCAN_TEXT
 * request made in requestCameraPermission(String).
 */
public class Activity_Manage_Unlimited_Buy extends ParentWashifyActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code for the full-size capture started by takePicture; its result launches UCrop
     * rather than showing the photo directly.
     */
    private static final int REQUEST_IMAGE = 100;
    LinearLayout lin_scan_car, lin_status;
    private Uri fileUri;
    Costum_Dialog costum_dialog;
    /**
     * Set to the uploaded object URL in onPostExecute just before verify_plate is called with it.
     */
    String str_img_url = "";
    /**
     * Local file path of the most recent photo, set by the gallery branch from the media DATA
     * column or from the camera destination file.
     */
    String coverPath;
    Bundle extras;
    CardView card_body, card_manually;
    String vehicle_next_payment_date_on_renew_or_extend;
    Button btn_change_subscription, btn_new_change_subscription, btn_extend_subscription;
    TextView txt_cancel_subscription, rel_desc_plate, rel_take_picture, rel_save_picture, rel_license_plate, txt_rfid, txt_status;
    Spinner spinner_year, spinner_brand, spinner_model;
    EditText edt_rfid_tag, edt_plate_number;
    /**
     * Filled by get_car_by_id through check_string, so a missing server value reads "0" here
     * instead of null.
     */
    String vehicle_service_name, vehicle_service_price, vehicle_service_id, vehicle_next_payment_date, vehicle_unlimited_month_duration
            , vehicle_customer_id, vehicle_is_recurring, vehicle_is_service_expired, vehicle_is_cancelled,
            vehicle_is_suspend, vehicle_assign, vehicle_change, vehicle_is_decline, vehicle_vehicle, vehicle_vehicle_id, vehicle_rfid_tag, vehicle_status, vehicle_is_unlimited, vehicle_vehicle_model;
    /**
     * FinalPath stays empty until an upload succeeds, then holds the S3 URL that save_car and
     * update_car send as LicensePlateImageUrl. The str_spinner_* fields hold the year, make key
     * and model key that are sent to the server.
     */
    String FinalPath = "", str_spinner_year, str_spinner_brand, str_spinner_model;
    private BasicAWSCredentials credentials;
    private AmazonS3Client s3Client;

    android.app.ProgressDialog progress;
    private String Publishable_Key = "YOUR_PUBLISHABLE_KEY";
    private String Secret_Key = "YOUR_SECRET_KEY";
    /**
     * Copied from SaveData in init and read by LongOperation to build the S3 credentials and
     * choose the bucket.
     */
    public String KEY = "", SECRET = "", AWS_BUCKET = "";
    /**
     * Last make and model lookup results; brand spinner positions index info_brand directly, and
     * model positions are offset by one for the placeholder.
     */
    List<Model_Get_Car_Year_Data> info_brand, info_model;
    Gson gson;
    SaveData saveData;
    Dialog dialog;
    ArrayAdapter<String> adapter;
    ImageView img_plate, img_status;
    /**
     * Positions to preselect after each spinner rebuild; index_model is reset to 0 whenever the
     * user picks a new make.
     */
    int index_brand = 0,
            index_model = 0, index_year = 0;
    /**
     * Taken from the intent extras and forwarded unchanged to the thank-you screen after a
     * successful save.
     */
    String Subscription_Name, Subscription_Price, Subscription_Id, Subscription_Tax, Subscription_Total, Subscription_FirstMonth, Subscription_Duration;
    EventBus myEventBus;

    /**
     * Used both as the permission request code and as one branch in onActivityResult.
     */
    private final int CAMERA_SCAN_TEXT = 19;



    /**
     * A result under this code is handed to performCrop, whose own result comes back under
     * RESULT_CROP.
     */
    private final int LOAD_IMAGE_RESULTS = 12;
    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up a custom action bar title with a back arrow before init binds the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleaddvehicle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Matches the stored year that the year spinner uses for its "Choose a Year" placeholder.
        str_spinner_year = "1904";
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy policy1 = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy1);
        init();

        // Registers only when not already registered, because registering twice throws; onDestroy
        // undoes it.
        myEventBus = EventBus.getDefault();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Binds views, loads credentials and extras, and configures the buttons for the chosen mode.
     * It then builds the year list; setting that adapter fires the year listener, which starts the
     * first make lookup.
     */
    private void init() {
        spinner_year = (Spinner) findViewById(R.id.spinnercarYear);
        spinner_brand = (Spinner) findViewById(R.id.spinnercarBrand);
        spinner_model = (Spinner) findViewById(R.id.spinnercarModel);

        edt_plate_number = (EditText) findViewById(R.id.edt_plate_number);
        edt_rfid_tag = (EditText) findViewById(R.id.edt_rfid);

        btn_change_subscription = (Button) findViewById(R.id.btn_change_subscription);
        btn_new_change_subscription = (Button) findViewById(R.id.btn_new_change_subscription);
        btn_extend_subscription = (Button) findViewById(R.id.btn_extend_subscription);

        lin_scan_car = (LinearLayout) findViewById(R.id.lin_scan_car);
        rel_take_picture = (TextView) findViewById(R.id.rel_takepict);
        card_manually = (CardView) findViewById(R.id.card_manually);
        card_body = (CardView) findViewById(R.id.card_body);
        rel_save_picture = (TextView) findViewById(R.id.rel_savepict);
        rel_license_plate = (TextView) findViewById(R.id.txt_license_plate);
        rel_desc_plate = (TextView) findViewById(R.id.desc_plate);
        img_plate = (ImageView) findViewById(R.id.img_car);
        txt_rfid = (TextView) findViewById(R.id.textView36);
        txt_cancel_subscription = (TextView) findViewById(R.id.txt_cancel_subscription);
        lin_status = (LinearLayout)findViewById(R.id.lin_status);
        img_status = (ImageView)findViewById(R.id.img_status);
        txt_status = (TextView)findViewById(R.id.txt_status);

        txt_cancel_subscription.setVisibility(View.GONE);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        // Concatenating with "" turns a null from SaveData into the text "null" rather than a null
        // reference.
        KEY = "" + saveData.getKEY();
        SECRET = "" + saveData.getSECRET();
        AWS_BUCKET = "" + saveData.getAWS_BUCKET();

        // With extras present, the vehicle id, the status and the subscription details come from
        // the caller; without them the subscription strings default to empty.
        extras = getIntent().getExtras();
        if (extras != null) {
            this.vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
            this.vehicle_status = extras.getString("vehicle_status");
            Subscription_Name = extras.getString("sub_name");
            Subscription_Price = extras.getString("sub_price");
            Subscription_Id = extras.getString("sub_id");
            Subscription_Tax = extras.getString("sub_tax");
            Subscription_Total = extras.getString("sub_total_price");
            Subscription_FirstMonth = extras.getString("sub_first_month_discount");
            Subscription_Duration = extras.getString("sub_duration");
        } else {
            Subscription_Name = "";
            Subscription_Price = "";
            Subscription_Id = "";
            Subscription_Tax = "";
            Subscription_Total = "";
            Subscription_FirstMonth = "";
            Subscription_Duration = "";
        }

        // A "from" value of "cars" means a new vehicle: the scan area and the manual entry card
        // are shown, and the edit form stays hidden until one of them is used.
        if (extras.getString("from").equalsIgnoreCase("cars")) {
            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);
            // The saved main button colour is applied only when settings exist and the colour is
            // non-empty, since Color.parseColor throws on text it cannot parse.
            MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor()))
                rel_take_picture.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
            rel_take_picture.setOnClickListener(view -> selectImage(1));


            // Manual entry clears any recognized plate, reveals the form and hides both the scan
            // area and the verification banner.
            card_manually.setOnClickListener(v -> {
                edt_plate_number.setText("");
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);
            });
            // Accepting a scanned photo reveals the same form but keeps the plate text that
            // verify_plate filled in.
            rel_save_picture.setOnClickListener(v -> {
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);
            });
            btn_change_subscription.setText(R.string.save_vehicle);

            mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if(mobileAppSettingsItemData != null && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor()))
                btn_change_subscription.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
            // Saving goes ahead only with a non-empty plate; the warning text goes through
            // gson.toJson, so it reaches the dialog as a quoted JSON string.
            btn_change_subscription.setOnClickListener(v -> {
                if(!edt_plate_number.getText().toString().equalsIgnoreCase(""))
                    save_car();
                else
                    costum_dialog.missingDialog("",gson.toJson("Please enter the plate number"));
            });
            btn_new_change_subscription.setVisibility(View.GONE);
            // Hands the current photo URL, year, make, model, RFID and plate to the sign-up screen
            // as extras.
            btn_new_change_subscription.setOnClickListener(v -> {
                Intent intent = new Intent(Activity_Manage_Unlimited_Buy.this, Activity_SIgnUp_Unlimited_Custom.class);
                intent.putExtra("car_url_image", FinalPath);
                intent.putExtra("car_year", str_spinner_year);
                intent.putExtra("car_make", str_spinner_brand);
                intent.putExtra("car_model", str_spinner_model);
                intent.putExtra("car_rfid_tag", edt_rfid_tag.getText().toString());
                intent.putExtra("car_plate", edt_plate_number.getText().toString());
                startActivity(intent);
            });
        } else {

            lin_scan_car.setVisibility(View.GONE);
            // The lookup fills the fields asynchronously; in this branch vehicle_status must have
            // come from the extras, because it is read right away below.
            get_car_by_id(vehicle_vehicle_id);

            // Recurring vehicles where the saved setting allows cancelling get a read-only form
            // whose only action is cancel.
            if (vehicle_status.equalsIgnoreCase("Recurring") && saveData.getAppAllowCancelUnlimited().equalsIgnoreCase("1")) {

                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);

                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setVisibility(View.GONE);
                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setOnClickListener(v -> {
                    loading("Loading details");
                    cancel_subscription();
                });

            } else if (vehicle_status.equalsIgnoreCase("Not Unlimited")) {
                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setText(R.string.update);
                btn_change_subscription.setOnClickListener(v -> {
                    loading("Loading details");
                    update_car();
                });
                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setText(R.string.delete);
                txt_cancel_subscription.setOnClickListener(v -> {
                    loading("Loading details");
                    delete_car();
                });
            } else if (vehicle_status.equalsIgnoreCase("Prepaid")) {
                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);
                btn_change_subscription.setVisibility(View.GONE);
                btn_extend_subscription.setOnClickListener(v -> {
                    loading("Processing!");
                    extend_subscription();
                });
            } else if (!vehicle_status.equalsIgnoreCase("Prepaid") || !vehicle_status.equalsIgnoreCase("Recurring")) {
                btn_extend_subscription.setText(R.string.delete);
                btn_extend_subscription.setOnClickListener(v -> {
                    loading("Processing!");
                    delete_car();
                });
                btn_change_subscription.setText(R.string.update);
                btn_change_subscription.setOnClickListener(v -> {
                    loading("Processing!");
                    update_car();
                });
            }
        }

        // Fills the fields with what is known before the lookup returns; get_car_by_id later
        // overwrites the plate and RFID text with the server values.
        this.edt_plate_number.setText(Utility.blankIfZero(vehicle_vehicle_id));
        this.edt_rfid_tag.setText(Utility.blankIfZero(vehicle_rfid_tag));


        // Builds the years 1904 through the current year, appends the placeholder, then reverses
        // the list, so position 0 is "Choose a Year", position 1 is the current year and the last
        // entry is 1904.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1904; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        years.add("Choose a Year");
        Collections.reverse(years);
        // Kept in a field because get_car_by_id searches it for the saved year's position.
        adapter = new ArrayAdapter<String>(Activity_Manage_Unlimited_Buy.this, R.layout.custom_spinner, years);
        spinner_year.setAdapter(adapter);
        // Fires when the adapter is first set and again when get_car_by_id selects the saved year,
        // and each time starts a make lookup behind a progress dialog.
        this.spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The placeholder stores "1904" as the chosen year but asks the server for the
                // makes of "2018".
                str_spinner_year = selectedItem.equalsIgnoreCase("Choose a Year") ? "1904" : selectedItem;
                if (selectedItem.equalsIgnoreCase("Choose a Year"))
                    selectedItem = "2018";

                loading("Loading details");
                get_Brands_By_Year(selectedItem);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Opens the camera or the gallery once both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
     * otherwise it requests them, and the outcome arrives in onRequestPermissionsResult.
     */
    private void requestCameraPermission(final String from) {

        int rese = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int rese1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two checks is 0
        // only when both are granted.
        if (rese + rese1 != PackageManager.PERMISSION_GRANTED) {

            // When the system suggests a rationale, a dialog explains the need first; OK
            // re-requests both permissions and Cancel just closes it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Manage_Unlimited_Buy.this, android.Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Activity_Manage_Unlimited_Buy.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", (dialog, which) -> {
                    ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Buy.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
                });

                builder.setNeutralButton("Cancel", null);

                builder.create().show();
                return;
            }
            // After this request, onRequestPermissionsResult uses the fromCamera field, not this
            // method's argument, to choose camera or gallery.
            ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Buy.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
        } else {
            // Already granted: "camera" starts the full-size capture, and anything else opens the
            // gallery under request code 1, which is the gallery branch in onActivityResult.
            if (from.equalsIgnoreCase("camera")) {
                takePicture();
            } else {
                galleryIntent(1);
            }
        }

    }

    /**
     * Remembers the chooser's choice across the asynchronous permission request.
     */
    boolean fromCamera = false;

    /**
     * Items are matched by their label text, so changing a label also needs the matching equals
     * check changed.
     */
    private void selectImage(final int from) {
        final CharSequence[] items = {"from camera", "from gallery", "cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a method");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("from camera")) {
                fromCamera = true;
                requestCameraPermission("camera");
            } else if (items[item].equals("from gallery")) {
                fromCamera = false;
                requestCameraPermission("gallery");
            } else if (items[item].equals("cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Requests CAMERA alone under REQUEST_CAMERA, making the same request whether or not a
     * rationale would be shown.
     */
    private void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Manage_Unlimited_Buy.this, Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Buy.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            // request the permission.
            ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Buy.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * Sends the uploaded image URL with the saved server and company ids, then reports the result
     * in the coloured status banner and fills the plate field on a confident read.
     */
    private void verify_plate(String image) {

        Model_Send_Plate_for_Verify model_send_plate_for_verify = new Model_Send_Plate_for_Verify();
        model_send_plate_for_verify.setServerID(saveData.getPermanentServerID());
        model_send_plate_for_verify.setKey(Links.Secretkey);
        model_send_plate_for_verify.setCompanyID(saveData.getPermanentCompanyID());
        model_send_plate_for_verify.setLicensePlateImageUrl(image);

        Call<Model_Response_Verify_Plate> call = APIClient.getApiNoToken().verify_plate(model_send_plate_for_verify);
        call.enqueue(new Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {
                if (dialog != null)
                    dialog.dismiss();
                // Gson serializes a null body as the text "null", so this comparison acts as a
                // null check on the response body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // An empty accuracy value is treated the same as a low one and asks the
                        // user to retake or enter manually.
                        if(!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")) {
                            // The accuracy must be strictly above 85: "92.5" fills both plate
                            // views and shows the success banner, while "85" shows the retry
                            // banner. Double.valueOf throws on text that is not numeric.
                            if (Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy()) > 85) {
                                rel_license_plate.setText(response.body().getData().get(0).getLicensePlateNumer());
                                edt_plate_number.setText(response.body().getData().get(0).getLicensePlateNumer());
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#37DE9C"));
                                txt_status.setText("Well done! You’re all set to save your vehicle.");
                            }else{
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                                txt_status.setText("Please take a new picture or add vehicle manualy.");
                            }
                        }else{
                            lin_status.setVisibility(View.VISIBLE);
                            lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                            txt_status.setText("Please take a new picture or add vehicle manualy.");
                        }

                    } else {
                        // The server message goes through gson.toJson, so it is shown wrapped in
                        // quotes.
                        costum_dialog.warningDialog("Oops", gson.toJson(response.body().getMessage()));
                    }

                } else {
                    costum_dialog.warningDialog("Oops", gson.toJson("Something went wrong"));
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {
                // Only a transport failure lands here; the progress dialog from the upload step is
                // closed afterwards.
                costum_dialog.warningDialog("Oops", gson.toJson("An error ocurred"));
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {

            case CAMERA_SCAN_TEXT: {

                // Results follow the order of the request, CAMERA then WRITE_EXTERNAL_STORAGE, so
                // a sum of 0 means both were granted.
                if (grantResults.length > 0
                        && grantResults[0]
                        + grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    if(fromCamera){
                        takePicture();
                    }else{
                        galleryIntent(1);
                    }

                } else {
                    Toast.makeText(Activity_Manage_Unlimited_Buy.this, "Please grant the permissions to be able to process with the scanning!",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            }

        }
    }

    /**
     * The id becomes the request code; selectImage's flow passes 1, which onActivityResult treats
     * as the gallery branch.
     */
    private void galleryIntent(int id) {
        Intent galleryIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, id);
    }

    /**
     * Starts a thumbnail capture under request code 7, and only when id is 1.
     */
    private void cameraIntent(int id) {
        if (id == 1) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, 7);
        }
    }

    /**
     * Routes each result by request code. Thumbnail and crop results only update the preview,
     * while gallery and UCrop results also start the upload and verification.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are processed; a cancelled picker or camera changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The washify folder on external storage is created on every successful result,
            // whichever branch follows.
            File destinationFolder = new File(Environment
                    .getExternalStorageDirectory() + "/android/washify/");

            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }

            // Thumbnail capture: the bitmap in the "data" extra is written as a quality 100 JPEG
            // named by the current millis, then decoded back for the preview, and no upload starts
            // here.
            if (requestCode == 7 && data != null) { // camera

                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File destination = new File(Environment.getExternalStoragePublicDirectory("/android/washify/"),
                        System.currentTimeMillis() + ".jpeg");
                FileOutputStream fo;
                try {
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                coverPath = destination.getAbsolutePath();
                fileUri = data.getData();
                String img = destination.toString();
                Bitmap bitmap = BitmapFactory.decodeFile(img);
                img_plate.setImageBitmap(bitmap);
            } else if (requestCode == 1 && data != null) { // gallery

                // Resolves the picked content Uri to a file path through the DATA column, previews
                // it and starts the upload. Any exception ends the branch silently, leaving
                // whatever UI changes had already been made.
                try {
                    Uri imagePath = data.getData();
                    fileUri = data.getData();
                    String[] imgs = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(imagePath, imgs, null, null, null);
                    cursor.moveToFirst();
                    String Imagepath = cursor.getString(cursor.getColumnIndex(imgs[0]));
                    coverPath = Imagepath;
                    Bitmap itemImg = BitmapFactory.decodeFile(Imagepath);
                    img_plate.setImageBitmap(itemImg);
                    str_img_url = "www.google.com";

                    rel_desc_plate.setVisibility(View.VISIBLE);
                    rel_license_plate.setVisibility(View.VISIBLE);
                    rel_save_picture.setVisibility(View.VISIBLE);
                    // Relabels the capture button and greys it, so a second tap replaces the
                    // photo.
                    rel_take_picture.setText("Retake");
                    rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                    loading("Processing!");
                    // Object name is server id, company id and current millis joined by
                    // underscores, for example server "12" and company "34" give "12_34_" followed
                    // by the millis.
                    String photoName = "" + saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis();
                    new LongOperation().execute(photoName,coverPath);
                    cursor.close();
                } catch (Exception e) {
                }
            } else if (requestCode == CAMERA_SCAN_TEXT) {
                if (resultCode == RESULT_CANCELED) {
                    edt_plate_number.setText(data.getStringExtra("String"));
                    Bundle extras = data.getExtras();
                    fileUri = data.getData();
                    edt_plate_number.setText(extras.getString("String"));
                }
            } else if (requestCode == LOAD_IMAGE_RESULTS) {
                // The picked image goes through the platform crop intent, and its result returns
                // under RESULT_CROP.
                performCrop(data.getData());
                fileUri = data.getData();
            }  else if(requestCode == RESULT_CROP){
                // The cropped bitmap comes back inline in the "data" extra because performCrop
                // asked for return-data.
                Bundle extras = data.getExtras();
                Bitmap selectedBitmap = extras.getParcelable("data");
                img_plate.setImageBitmap(selectedBitmap);
                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);

            }else if(requestCode == REQUEST_IMAGE){
                // Reads the static destination that takePicture set, so takePicture must have run
                // before this result arrives. UCrop then crops to 16:9, at most 1024 by 728, into
                // a fixed cache file that each capture overwrites, and reports back under 11000.
                coverPath = destination.getAbsolutePath();
                String DIR="OpenALPR";
                File f = new File(getCacheDir()+"/" + DIR + "/");
                if(!f.exists()){
                    f.mkdirs();
                }

                Uri uri_old = Uri.fromFile(new File(coverPath));
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.parseColor("#4B8EFF"));
                options.setStatusBarColor(Color.parseColor("#4B8EFF"));
                options.setActiveWidgetColor(Color.parseColor("#4B8EFF"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
                // Kept in the static field so the 11000 branch can read the same path when the
                // crop returns.
                cover_path_new = f + "/imagetest.jpeg";
                Uri uri_new = Uri.fromFile(new File(cover_path_new));
                UCrop.of(uri_old, uri_new)
                        .withAspectRatio(16, 9)
                        .withOptions(options)
                        .withMaxResultSize(1024, 728)
                        .start(this,11000);
            }else if(requestCode==11000){
                // Shows the cropped image, switches the button to "Retake" and uploads the cropped
                // file, whose completion triggers verify_plate.
                img_plate.setImageBitmap(createBitMap(cover_path_new));

                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);
                rel_take_picture.setText("Retake");
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                loading("Processing!");
                String photoName = "" + saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis();
                new LongOperation().execute(photoName,cover_path_new);
            }
        }
    }

    /**
     * Returns a new bitmap rotated by the given degrees, filtered; the source bitmap is left as it
     * is.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Written when the UCrop result path is chosen and read back when that crop result arrives.
     */
    public static String cover_path_new = "";
    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, so the preview can
     * end up empty.
     */
    public Bitmap createBitMap(String path) {
        // load the original Bitmap
        Bitmap BitmapOrg = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
        return BitmapOrg;
    }

    private static final int REQUEST_CAMERA = 10;

    /**
     * Static, so it is shared by every instance of this screen; it links takePicture to the
     * REQUEST_IMAGE result.
     */
    private static File destination;
    /**
     * Creates the capture file in the app cache under OpenALPR and gives the camera app a content
     * Uri for it. The authority is the package name plus ".provider", which has to match a
     * FileProvider declared in the manifest for getUriForFile to succeed.
     */
    public void takePicture(){
        String DIR="OpenALPR";
        File f = new File(getCacheDir()+"/" + DIR + "/");
        if(!f.exists()){
            f.mkdir();
        }

        // The pattern uses hh, a 12-hour clock with no AM/PM marker, so the file name records
        // second-level time only.
        String date = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");
        destination = new File(f, date + ".jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", destination));
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Formats with the device's default locale, so digits follow that locale.
     */
    public String dateToString(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());

        return df.format(date);
    }

    /**
     * Asks whatever app handles the platform crop action for a square 280 by 280 crop returned
     * inline; if no app handles it, a warning dialog is shown instead.
     */
    private void performCrop(Uri picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            cropIntent.putExtra("return-data", true);

            startActivityForResult(cropIntent, RESULT_CROP);

        } catch (ActivityNotFoundException anfe) {
            costum_dialog.warningDialog("Oops", "Your device doesn't support the crop action!");
        }
    }

    /**
     * Sends the photo at coverPath as a multipart "image" part to the recognition API along with
     * fixed text parts, and puts the first returned plate into the plate field.
     */
    public void recognize_car() {
        File imgFile = new File(coverPath);
        RequestBody _secret_key = RequestBody.create(MediaType.parse("text/plain"), Secret_Key);
        RequestBody _country = RequestBody.create(MediaType.parse("text/plain"), "us");
        RequestBody _return_image = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(1));
        RequestBody _topn = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(0));
        RequestBody _prewarp = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(10));
        RequestBody _state = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody _reutrn_count = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody reqFileCAr = RequestBody.create(MediaType.parse("*/*"), imgFile);
        MultipartBody.Part bodyBasePic = MultipartBody.Part.createFormData("image", imgFile.getName(), reqFileCAr);


        Call<Model_OpenAlpr_Response> call = APIClient.getApiNoToken_openaplr().recognize_car_by_image(_secret_key, _return_image, _country, _state,
                _topn, _prewarp, _reutrn_count, bodyBasePic);

        call.enqueue(new Callback<Model_OpenAlpr_Response>() {
            @Override
            public void onResponse(Call<Model_OpenAlpr_Response> call, Response<Model_OpenAlpr_Response> response) {
                // A null body shows a generic error; an error flag set in the body shows nothing
                // at all.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!response.body().isError()) {
                        List<Result> _results = response.body().getResults();
                        // Results are taken in the order returned, and only the first one's plate
                        // is used.
                        if (!_results.isEmpty())

                        {
                            edt_plate_number.setText("" + _results.get(0).getPlate());
                        } else

                        {
                            costum_dialog.warningDialog("Oops", "Plate not recognized");
                        }
                    }
                } else {

                    costum_dialog.warningDialog("Oops", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_OpenAlpr_Response> call, Throwable t) {
                // Shows the throwable's message after a "failure:" prefix.
                costum_dialog.warningDialog("Oops", "failure:" + t.getMessage().toString());
            }
        });
    }

    /**
     * Fetches one vehicle by id with the saved company, customer and server ids, then copies its
     * details into fields, text boxes and the year spinner.
     */
    private void get_car_by_id(String _id) {
        Model_Send_Car_Id_get_info model_send_car_id_get_info = new Model_Send_Car_Id_get_info();

        model_send_car_id_get_info.setCompanyID(saveData.getPermanentCompanyID());
        model_send_car_id_get_info.setCustomerID(saveData.getPermanentCustomerID());
        model_send_car_id_get_info.setVehicleid(_id);
        model_send_car_id_get_info.setServerID(saveData.getPermanentServerID());
        model_send_car_id_get_info.setKey(Links.Secretkey);

        Call<Model_Get_Specific_Car> call = APIClient.getApiNoToken().get_Car_By_id(model_send_car_id_get_info);
        call.enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {
                        // Each value goes through check_string, so absent server fields become "0"
                        // rather than null.
                        Activity_Manage_Unlimited_Buy.this.vehicle_assign = check_string(response.body().getData().get(0).getButtonAssignSubscription());
                        Activity_Manage_Unlimited_Buy.this.vehicle_change = check_string((response.body().getData().get(0).getButtonChangeSubsription()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_customer_id = check_string((response.body().getData().get(0).getCustomerID()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_is_decline = check_string((response.body().getData().get(0).getIsDecline()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_is_recurring = check_string((response.body().getData().get(0).getIsRecurring()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_is_service_expired = check_string((response.body().getData().get(0).getIsServiceExpired()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_is_unlimited = check_string((response.body().getData().get(0).getIsUnlimitedWash()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_is_cancelled = check_string((response.body().getData().get(0).getButtonCancel()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_next_payment_date = check_string((response.body().getData().get(0).getNextPaymentDate()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_rfid_tag = check_string((response.body().getData().get(0).getRfidTag()));
                        Activity_Manage_Unlimited_Buy.this.vehicle_service_id = check_string(response.body().getData().get(0).getServiceID());
                        Activity_Manage_Unlimited_Buy.this.vehicle_service_name = check_string(response.body().getData().get(0).getServiceName());
                        Activity_Manage_Unlimited_Buy.this.vehicle_service_price = check_string(response.body().getData().get(0).getServiceprice());
                        Activity_Manage_Unlimited_Buy.this.vehicle_unlimited_month_duration = check_string(response.body().getData().get(0).getUnitmitedMonthDuration());
                        Activity_Manage_Unlimited_Buy.this.vehicle_vehicle = check_string(response.body().getData().get(0).getMake());
                        Activity_Manage_Unlimited_Buy.this.vehicle_vehicle_id = check_string(response.body().getData().get(0).getVehicleID());
                        Activity_Manage_Unlimited_Buy.this.vehicle_next_payment_date_on_renew_or_extend = check_string(response.body().getData().get(0).getNextPaymentDateOnPrepaidExtend());
                        // Seeding the spinner keys lets update_car send the saved make and model
                        // even if the user never touches those spinners. vehicle_vehicle and
                        // vehicle_vehicle_model let the populate methods preselect the matching
                        // entries.
                        str_spinner_brand = check_string(response.body().getData().get(0).getMake());
                        str_spinner_model = check_string(response.body().getData().get(0).getModal());
                        Activity_Manage_Unlimited_Buy.this.vehicle_vehicle_model = check_string(response.body().getData().get(0).getModal());
                        str_spinner_year = check_string(response.body().getData().get(0).getYear());

                        edt_plate_number.setText(response.body().getData().get(0).getLicensePlate());
                        edt_rfid_tag.setText(vehicle_rfid_tag);

                        // Keeps the last matching position; a saved year of "0" matches nothing,
                        // so the placeholder at position 0 stays selected.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (str_spinner_year.equalsIgnoreCase(adapter.getItem(i))) {
                                index_year = i;
                            }
                        }
                        // Selecting the year fires the year listener, which reloads the makes for
                        // that year and so preselects the saved make.
                        spinner_year.setSelection(index_year);

                    } else {
                        costum_dialog.warningDialog("Oops", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("Oops", "An error occurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Builds the save payload from the spinner keys, the text fields and FinalPath, which is empty
     * if no photo was uploaded. On status "1" it opens the thank-you screen with the subscription
     * extras, using CLEAR_TOP and NEW_TASK.
     */
    private void save_car() {
        loading("Saving Vehicle..");

        Model_Send_Data_Save_Car data_save_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data car_data = new Model_Send_Data_Save_Car_Data();
        car_data.setCompanyID(saveData.getPermanentCompanyID());
        car_data.setCustomerID(saveData.getPermanentCustomerID());
        car_data.setMake(str_spinner_brand);
        car_data.setModel(str_spinner_model);
        car_data.setVehicleYear(str_spinner_year);
        car_data.setPlateNumber(edt_plate_number.getText().toString());
        car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        car_data.setLicensePlateImageUrl(FinalPath);
        data_save_car.setServerID(saveData.getPermanentServerID());
        data_save_car.setKey(Links.Secretkey);
        data_save_car.setVehicleInformation(car_data);

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().save_car(data_save_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(Activity_Manage_Unlimited_Buy.this, Activity_SaveVehicle_ThankYou_Buy.class);
                        intent.putExtra("platenumber", edt_plate_number.getText().toString());
                        intent.putExtra("sub_name", Subscription_Name);
                        intent.putExtra("sub_price", Subscription_Price);
                        intent.putExtra("sub_id", Subscription_Id);
                        intent.putExtra("sub_tax", Subscription_Tax);
                        intent.putExtra("sub_total_price", Subscription_Total);
                        intent.putExtra("sub_first_month_discount", Subscription_FirstMonth);
                        intent.putExtra("sub_duration", Subscription_Duration);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Server rejections show the message as given, without gson quoting.
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error occurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Sends the same fields as save_car plus the vehicle id, so the server edits the existing
     * record; on status "1" it returns to the vehicle list.
     */
    private void update_car() {
        Model_Send_Data_Save_Car data_save_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data car_data = new Model_Send_Data_Save_Car_Data();
        car_data.setCompanyID(saveData.getPermanentCompanyID());
        car_data.setCustomerID(saveData.getPermanentCustomerID());
        car_data.setMake(str_spinner_brand);
        car_data.setModel(str_spinner_model);
        car_data.setVehicleID(vehicle_vehicle_id);
        car_data.setVehicleYear(str_spinner_year);
        car_data.setPlateNumber(edt_plate_number.getText().toString());
        car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        car_data.setLicensePlateImageUrl(FinalPath);
        data_save_car.setServerID(saveData.getPermanentServerID());
        data_save_car.setKey(Links.Secretkey);
        data_save_car.setVehicleInformation(car_data);

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().updateCar(data_save_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        backtoList();
                    } else {
                        costum_dialog.warningDialog("Oops",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("Oops","An error occurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to renew or extend a prepaid vehicle's subscription by vehicle id; on status
     * "1" it returns to the vehicle list.
     */
    private void extend_subscription() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().extend_renew_subscription_for_prepaid_vehicles(model_send_id_of_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        backtoList();
                    } else {
                        costum_dialog.warningDialog("Oops",response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("Oops","An error ocurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Fetches makes for a year, rebuilds the make spinner and attaches a fresh listener on each
     * response, so only the latest info_brand is indexed.
     */
    private void get_Brands_By_Year(String _year) {
        Model_Send_Year_Server_Key model_send_year_server_key = new Model_Send_Year_Server_Key();
        model_send_year_server_key.setYear(_year);
        model_send_year_server_key.setServerID(saveData.getPermanentServerID());
        model_send_year_server_key.setKey(Links.Secretkey);

        Call<Model_Get_Car_Year> call = APIClient.getApiNoToken().get_Cars_Brand_By_Year(model_send_year_server_key);
        call.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    info_brand = response.body().getData();
                    populateSpinner_Brand();
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinner positions index info_brand directly, because
                            // populateSpinner_Brand puts info_brand entry i at position i and the
                            // placeholder at 0. Picking position 0 therefore uses info_brand entry
                            // 0.
                            if (view != null) {
                                // Resetting to 0 means a new make starts on the placeholder unless
                                // its models include the saved model.
                                index_model = 0;
                                str_spinner_brand = info_brand.get(position).getKey();
                                loading("Loading details");
                                get_model_by_brand(str_spinner_brand);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                costum_dialog.errorDialog("Oops","An error ocurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Fetches models for a make key and rebuilds the model spinner, again attaching a fresh
     * listener per response.
     */
    public void get_model_by_brand(final String _brand) {
        Model_Send_Car_Model model_send_car_model = new Model_Send_Car_Model();
        model_send_car_model.setServerID(saveData.getPermanentServerID());
        model_send_car_model.setVehicleMake(_brand);
        model_send_car_model.setKey(Links.Secretkey);

        Call<Model_Get_Car_Year> call = APIClient.getApiNoToken().get_Cars_Model_By_Brand(model_send_car_model);
        call.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the placeholder and is ignored; position p maps to
                            // info_model entry p-1, so position 3 stores the key of entry 2. A
                            // make must already be chosen.
                            if (!str_spinner_brand.equalsIgnoreCase("") && view != null && position > 0) {
                                str_spinner_model = info_model.get(position - 1).getKey();
                                vehicle_vehicle_model = info_model.get(position - 1).getKey();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                // A transport failure only closes the dialog and shows no message.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog and stores it in the shared field, replacing the
     * reference to any earlier dialog without closing it.
     */
    public void loading(String title_text) {
        dialog = new MaterialDialog.Builder(this)
                .title(title_text)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Entry 0 of info_brand is not listed; the placeholder takes its position, so every other
     * position equals its index in info_brand. index_brand takes the last key matching the saved
     * make and keeps its old value when none matches.
     */
    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();
        lables.add("Choose a Make");
        for (int i = 1; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            if (info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle))
                this.index_brand = i;
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_brand.setAdapter(spinnerAdapter);
        this.spinner_brand.setSelection(this.index_brand);
    }

    /**
     * Strips one pair of surrounding double quotes: "\"abc\"" becomes "abc". Strings shorter than
     * 2 or not quoted at both ends come back unchanged.
     */
    public static String trimDoubleQuotes(String input) {
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '"' && input.charAt(length - 1) == '"') {
            return input.substring(1, length - 1);
        }
        return input;
    }

    /**
     * Lists every model after a placeholder, so the entry at list index i sits at position i+1,
     * and the saved model's position is stored the same way.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<>();
        lables.add("Choose a Model");
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if (info_model.get(i).getKey().equalsIgnoreCase(this.vehicle_vehicle_model)) {
                this.index_model = i + 1;
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_model.setAdapter(spinnerAdapter);


        try {
            // Selecting with animate true still fires the listener, which stores the preselected
            // model key; any exception here is ignored.
            spinner_model.setSelection(index_model, true);
        } catch (Exception ee) {
        }
    }

    /**
     * Deletes the vehicle by id for the saved customer and company; on status "1" it returns to
     * the vehicle list.
     */
    private void delete_car() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().delete_vehicle(model_send_id_of_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if (response.body().getStatus().equalsIgnoreCase("1"))
                        backtoList();
                    else
                        costum_dialog.warningDialog("Oops",response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("Oops","An error ocurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Cancels the vehicle's recurring subscription by id; on status "1" it returns to the vehicle
     * list.
     */
    private void cancel_subscription() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().cancel_recurring_subscription(model_send_id_of_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if (response.body().getStatus().equalsIgnoreCase("1"))
                        backtoList();
                    else
                        costum_dialog.warningDialog("Oops",response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("Oops","An error ocurred");
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Normalizes server text: null, the exact text "null" and "" all become "0", while "Civic" is
     * returned as is. The "null" check is case-sensitive, so "NULL" passes through.
     */
    private String check_string(String input) {
        if (input != null) {
            if (!TextUtils.equals(input, "null")) {
                if (!TextUtils.isEmpty(input)) {
                    if (!input.equalsIgnoreCase("")) {
                        return input;
                    } else
                        return "0";
                } else
                    return "0";
            } else
                return "0";
        } else
            return "0";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar back arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closing and clearing the dialog on pause means callbacks that arrive later skip their
     * dismiss calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        // Balances the registration done in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Messages shaped "update_<plate>" set the plate field: "update_ABC123" gives "ABC123". Only
     * the second piece is used, so "update_AB_12" gives "AB". With no threadMode given, this runs
     * on the posting thread.
     */
    @Subscribe
    public void onEvent(Db_Update db_update) {
        if (db_update.getMessage().startsWith("update_")) {
            List<String> items = Arrays.asList(db_update.getMessage().split("\\_"));
            edt_plate_number.setText(items.get(1));
        }
    }

    /**
     * Shows the custom toast layout centred, for the long duration.
     */
    public void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Closes this screen and opens the vehicle list with CLEAR_TOP and NEW_TASK, which drops
     * activities above an existing list instance.
     */
    private void backtoList() {
        finish();
        Intent intent = new Intent(Activity_Manage_Unlimited_Buy.this, ActivityMyCars.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Uploads one photo to S3 off the main thread. params[0] is the object name and params[1] the
     * local path; it returns the name on success or null on any failure.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String photoName = params[0];
            String path = params[1];

            if (path != null) {
                File file = new File(path);


                // HTTPS, no retries and a 60 second socket timeout, with a fresh client built for
                // each upload from KEY and SECRET in the US_EAST_1 region.
                ClientConfiguration clientConfiguration = new ClientConfiguration();
                clientConfiguration.setProtocol(Protocol.HTTPS);
                clientConfiguration.setMaxErrorRetry(0);
                clientConfiguration.setSocketTimeout(60000);
                BasicAWSCredentials credentials = new BasicAWSCredentials(
                        KEY,
                        SECRET);

                AmazonS3 s3Client = new AmazonS3Client(credentials, clientConfiguration);
                s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));

                try {
                    FileInputStream fin = new FileInputStream(file);
                    ObjectMetadata objectMetadata = new ObjectMetadata();
                    Log.d("messge", "converting to bytes");
                    // Giving the content length up front lets the SDK stream the file instead of
                    // buffering it to measure the size.
                    objectMetadata.setContentLength(file.length());
                    // The extension is used only in the log line; the content type is always
                    // image/jpeg and the key always ends in ".jpeg".
                    String extension = path.split("\\.")[path.split("\\.").length - 1];
                    objectMetadata.setContentType("image/jpeg");
                    Log.d("messge", "set content length : " + file.length() + "sss" + extension);

                    // The key is "licenseplateimages/" plus the name plus ".jpeg", and the
                    // PublicRead ACL lets the URL built in onPostExecute be fetched without
                    // credentials.
                    PutObjectRequest putObjectRequest = new PutObjectRequest(AWS_BUCKET, "licenseplateimages/" + photoName + ".jpeg", fin, objectMetadata).withCannedAcl(CannedAccessControlList.PublicRead);
                    PutObjectResult result = s3Client.putObject(putObjectRequest);
                    if (result == null) {
                        Log.e("AMAZON-RESULT", "NULL");
                    } else
                        Log.e("AMAZON-RESULT", result.toString());

                } catch (Exception ee) {
                    Log.d("ERRORR", " " + ee.getMessage());
                    ee.printStackTrace();
                    // doInBackground runs on a worker thread, so the error dialog is posted to the
                    // UI thread; returning null tells onPostExecute to close the progress dialog.
                    runOnUiThread(() -> costum_dialog.errorDialog("Oops", "An error occurred"));
                    return null;
                }
            } else {
                // A null path means no file could be resolved; the message goes through
                // gson.toJson, so it is shown quoted.
                runOnUiThread(() -> costum_dialog.warningDialog("Opss", gson.toJson("Could not find the filepath of the selected file")));
                return null;
            }

            return photoName;
        }

        @Override
        protected void onPostExecute(String photoName) {
            if (photoName == null) {
                if (dialog != null)
                    dialog.dismiss();
                return;
            }
            Activity_Manage_Unlimited_Buy.this.str_img_url = "https://s3.amazonaws.com/" + "exampleplateimages" + "/licenseplateimages/" + photoName + ".jpeg";
            Activity_Manage_Unlimited_Buy.this.FinalPath = "https://s3.amazonaws.com/" + "exampleplateimages" + "/licenseplateimages/" + photoName + ".jpeg";
            verify_plate(str_img_url);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
