/*
 * Adds a new vehicle or manages an existing one and its wash subscription, depending on the "from"
 * extra. The value "cars" shows the add flow with plate capture. Any other value loads the vehicle
 * by id and offers actions that depend on the "vehicle_status" extra. Year, make and model
 * spinners are chained: a year fetches makes, a make fetches models, and the chosen keys are kept
 * in fields that save_car and update_car send. A plate photo from the camera (cropped with UCrop)
 * or the gallery is uploaded to an S3 bucket by LongOperation, whose public URL goes to
 * verify_plate, which fills the plate field when the server's accuracy is above 85. Network calls
 * show the shared progress dialog through loading, and their callbacks dismiss it.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Schedule;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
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
 * Implements the permission-result callback so onRequestPermissionsResult can resume the camera or
 * gallery path after the user answers the permission prompt.
 */
public class Activity_Manage_Unlimited_Schedule extends ParentWashifyActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CAMERA = 10;
    private static final int REQUEST_IMAGE = 100;
    /**
     * Request code for the combined camera and storage permission request; onActivityResult also
     * checks for it.
     */
    private final int CAMERA_SCAN_TEXT = 19;
    EventBus myEventBus;
    Spinner spinner_year, spinner_brand, spinner_model;
    TextView txt_cancel_subscription, txt_rfid, rel_desc_plate, rel_license_plate;
    ArrayAdapter<String> adapter;
    /**
     * Key/value lists from the server; the values fill the make and model spinners, while the keys
     * are what gets stored in str_spinner_brand and str_spinner_model and sent to the server.
     */
    List<Model_Get_Car_Year_Data> info_model, info_brand;
    SaveData saveData;
    EditText edt_plate_number, edt_rfid_tag;
    Button btn_change_subscription, btn_extend_subscription, btn_new_change_subscription;
    Costum_Dialog costum_dialog;
    TextView rel_take_picture, rel_save_picture;
    ImageView img_plate;
    Gson gson;
    Bundle extras;
    CardView card_manually, card_body;
    LinearLayout lin_scan_car, lin_status;
    ImageView img_status;
    TextView txt_status;
    Dialog dialog;
    /**
     * Vehicle details copied from the get_car_by_id response, where a missing value is stored as
     * "0" by check_string. str_spinner_brand, str_spinner_model and str_spinner_year hold the keys
     * that save_car and update_car send.
     */
    String str_spinner_brand, str_spinner_model, str_spinner_year, vehicle_status, vehicle_service_id, vehicle_next_payment_date, vehicle_is_recurring, vehicle_is_suspend, vehicle_is_decline, vehicle_is_cancelled, vehicle_is_service_expired, vehicle_service_name;
    String vehicle_vehicle_id, vehicle_rfid_tag, vehicle_unlimited_month_duration, vehicle_customer_id;
    String vehicle_vehicle_model, vehicle_assign, vehicle_change, vehicle_next_payment_date_on_renew_or_extend, vehicle_service_price, vehicle_vehicle, vehicle_is_unlimited;
    String coverPath;
    /**
     * Public URL of the last uploaded plate image, set in LongOperation.onPostExecute; it stays
     * empty until an upload succeeds and is sent as the plate image URL on save, update and the
     * sign-up hand-off.
     */
    String FinalPath = "";
    /**
     * Remembers which source the user picked in the chooser, so onRequestPermissionsResult knows
     * whether to open the camera or the gallery once permission arrives.
     */
    Boolean fromCamera = false;
    private Uri fileUri;
    private BasicAWSCredentials credentials;
    private String Publishable_Key = "YOUR_PUBLISHABLE_KEY";
    private String Secret_Key = "YOUR_SECRET_KEY";
    private AmazonS3Client s3Client;
    /**
     * Storage credentials and bucket name, read from SaveData in init and used by LongOperation
     * for the upload.
     */
    private String KEY = "", SECRET = "";
    private String AWS_BUCKET = "";

    private final int LOAD_IMAGE_RESULTS = 12;
    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;
    ProgressDialog progress;
    String str_img_url = "";

    /**
     * Spinner positions that match the loaded vehicle: the populate methods set index_brand and
     * index_model, and get_car_by_id sets index_year.
     */
    int index_brand = 0;
    int index_model = 0;
    int index_year = 0;
    Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited);
        self = this;

        // Custom title view plus an up arrow; the up button is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);


        // Allows disk and network work on the main thread and replaces the VM policy with one that
        // detects nothing.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Default year sent when the user never picks one; it matches the value the year listener
        // stores for the placeholder entry.
        str_spinner_year = "1904";
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Restores the camera output file, so a REQUEST_IMAGE result that arrives after the
        // activity was recreated can still find the photo.
        if (savedInstanceState != null) {
            destination = (File) savedInstanceState.getSerializable("destination");
        }
        init();

        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice; onDestroy unregisters.
        myEventBus = EventBus.getDefault();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Binds views, reads the intent extras and sets up the screen for one of its modes. The extras
     * must contain "from", plus "vehicle_status" in the edit mode, because equalsIgnoreCase is
     * called on them directly.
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

        lin_status = (LinearLayout) findViewById(R.id.lin_status);
        img_status = (ImageView) findViewById(R.id.img_status);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_cancel_subscription.setVisibility(View.GONE);
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        KEY = saveData.getKEY() + "";
        SECRET = saveData.getSECRET() + "";
        AWS_BUCKET = saveData.getAWS_BUCKET() + "";
        extras = getIntent().getExtras();
        vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
        vehicle_status = extras.getString("vehicle_status");

        btn_new_change_subscription.setVisibility(View.GONE);
        // Add mode: the form starts hidden behind the scan area, and the main button saves a new
        // vehicle.
        if (extras.getString("from").equalsIgnoreCase("cars")) {
            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);
            MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            // The main button colour from saved app settings is applied only when settings exist
            // and the colour string is non-empty; Color.parseColor expects a value such as
            // "#RRGGBB".
            if (mobileAppSettings != null && StringUtil.notEmptyOrNull(mobileAppSettings.getMainButtonColor())) {
                rel_take_picture.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getMainButtonColor())));
            }

            rel_take_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the plate-photo flow: chooser, permission check, capture or pick,
                    // upload, then verify_plate.
                    selectImage(1);
                }
            });
            card_manually.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Manual entry clears any plate a scan filled in before the form is shown.
                    edt_plate_number.setText("");
                    card_body.setVisibility(View.VISIBLE);
                    card_manually.setVisibility(View.GONE);
                    lin_scan_car.setVisibility(View.GONE);
                    lin_status.setVisibility(View.GONE);
                }
            });
            // Keeps the scanned plate already in the field and moves on to the form, so the user
            // can add make, model and year.
            rel_save_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card_body.setVisibility(View.VISIBLE);
                    card_manually.setVisibility(View.GONE);
                    lin_scan_car.setVisibility(View.GONE);
                    lin_status.setVisibility(View.GONE);
                }
            });
            btn_change_subscription.setText(R.string.save_vehicle);
            MobileAppSettingsItemData mobileAppSettings1 = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if (mobileAppSettings1 != null && StringUtil.notEmptyOrNull(mobileAppSettings1.getMainButtonColor())) {
                btn_change_subscription.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettings1.getMainButtonColor())));
            }

            btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plate is the only field checked here; an empty field shows a warning and
                    // nothing is sent.
                    if (!edt_plate_number.getText().toString().equalsIgnoreCase("")) {
                        save_car();
                    } else {
                        costum_dialog.warningDialog("Oops", "Please enter the plate number");
                    }
                }
            });


            btn_new_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current form values and the uploaded image URL to the sign-up
                    // screen as extras.
                    Intent intent = new Intent(Activity_Manage_Unlimited_Schedule.this, Activity_SIgnUp_Unlimited_Custom.class);
                    intent.putExtra("car_url_image", FinalPath);
                    intent.putExtra("car_year", str_spinner_year);
                    intent.putExtra("car_make", str_spinner_brand);
                    intent.putExtra("car_model", str_spinner_model);
                    intent.putExtra("car_rfid_tag", edt_rfid_tag.getText().toString());
                    intent.putExtra("car_plate", edt_plate_number.getText().toString());
                    startActivity(intent);
                }
            });

        } else {
            // Edit mode: the vehicle is loaded by id, and that response drives the spinner
            // selections.
            lin_scan_car.setVisibility(View.GONE);
            get_car_by_id(vehicle_vehicle_id);
            // Recurring vehicles become read-only with a cancel action only when the saved setting
            // for cancelling is "1"; otherwise they fall through to the branches below.
            if (vehicle_status.equalsIgnoreCase("Recurring") && saveData.getAppAllowCancelUnlimited().equalsIgnoreCase("1")) {
                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);
                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setVisibility(View.GONE);
                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        cancel_subscription();
                    }
                });
            } else {
                // A vehicle with no subscription can be edited and deleted; the cancel text view
                // is reused as the Delete action.
                if (vehicle_status.equalsIgnoreCase("Not Unlimited")) {
                    btn_extend_subscription.setVisibility(View.GONE);
                    btn_change_subscription.setText("UPDATE");
                    btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loading("Loading details");
                            update_car();
                        }
                    });
                    txt_cancel_subscription.setVisibility(View.VISIBLE);
                    txt_cancel_subscription.setText("Delete");
                    txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loading("Loading details");
                            delete_car();
                        }
                    });
                } else {
                    // Prepaid vehicles are read-only, and the only action left is extending the
                    // subscription.
                    if (vehicle_status.equalsIgnoreCase("Prepaid")) {
                        spinner_year.setEnabled(false);
                        spinner_model.setEnabled(false);
                        spinner_brand.setEnabled(false);
                        edt_rfid_tag.setEnabled(false);
                        edt_plate_number.setEnabled(false);
                        btn_change_subscription.setVisibility(View.GONE);
                        btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading("Processing!");
                                extend_subscription();
                            }
                        });

                    } else if (!vehicle_status.equalsIgnoreCase("Prepaid") || !vehicle_status.equalsIgnoreCase("Recurring")) {

                        // Every other status ends here, including Recurring when cancelling is not
                        // allowed: the extend button is relabelled to delete the vehicle, and the
                        // main button updates it.
                        btn_extend_subscription.setText("DELETE");
                        btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading("Processing!");
                                delete_car();
                            }
                        });

                        btn_change_subscription.setText("UPDATE");
                        btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading("Processing!");
                                update_car();
                            }
                        });
                    }
                }
            }
        }
        // Prefills from the extras. vehicle_rfid_tag is still unset at this point, so the RFID
        // field starts empty; in edit mode the get_car_by_id response later overwrites both
        // fields.
        edt_plate_number.setText(vehicle_vehicle_id);
        edt_rfid_tag.setText(vehicle_rfid_tag);

        // Builds the year list from 1904 up to the current year, adds the placeholder, then
        // reverses it. For current year Y the result is [placeholder, Y, Y-1, ..., 1904], so
        // position 0 is the placeholder.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1904; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        years.add("Choose a Year");
        Collections.reverse(years);
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, years);
        spinner_year.setAdapter(adapter);
        // Each selection, including the first automatic one and the one made by get_car_by_id,
        // reloads the makes for that year.
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                String item = adapter.getItemAtPosition(position).toString();
                str_spinner_year = item.equalsIgnoreCase("Choose a Year") ? "1904" : item;
                // The placeholder entry loads the brands of 2019
                String year = item.equalsIgnoreCase("Choose a Year") ? "2019" : item;

                // The callback of get_Brands_By_Year closes this dialog.
                loading("Loading details");
                get_Brands_By_Year(year); // get brands by year

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }

        });
    }

    /**
     * Handles the answer to the two-permission request sent with CAMERA_SCAN_TEXT and resumes the
     * path stored in fromCamera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case CAMERA_SCAN_TEXT:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both camera and storage were granted; a single denial gives -1 and shows the
                // toast.
                if (grantResults.length > 0 && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (fromCamera) {
                        takePicture();
                    } else {
                        galleryIntent(1);
                    }
                } else {
                    Toast.makeText(Activity_Manage_Unlimited_Schedule.this, "Please grant the permissions to be able to process with the scanning!", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Shows the three-choice chooser. Choices are matched by their label text, so a label changed
     * in the array must also be changed in the comparisons below.
     */
    private void selectImage(final int content) {
        final CharSequence[] items = {"from camera", "from gallery", "cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a method");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("from camera")) {
                    fromCamera = true;
                    requestCameraPermission("camera");
                } else if (items[which].equals("from gallery")) {
                    fromCamera = false;
                    requestCameraPermission("gallery");
                } else if (items[which].equals("cancel")) {
                    dialog.dismiss();

                }
            }
        });
        builder.show();
    }


    private void requestCameraPermission(String from) {
        // Same sum test as in onRequestPermissionsResult: any denied permission makes the sum
        // non-zero. When both are already granted, the camera or gallery opens at once. Otherwise
        // a rationale dialog appears if Android asks for one, and both permissions are requested
        // together under CAMERA_SCAN_TEXT.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Camera and Write External Storage permissions are required to do the task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Schedule.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
                    }
                });
                // Cancel only closes the rationale dialog, so no request is sent and neither the
                // camera nor the gallery opens.
                alertBuilder.setNeutralButton("Cancel", null);
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
            }
        } else {
            if (from.equalsIgnoreCase("camera")) {
                takePicture();
            } else {
                galleryIntent(1);
            }
        }
    }


    /**
     * Sends the uploaded image URL to the server for plate reading and reports the outcome in the
     * status bar. It also closes the dialog that was opened before LongOperation started.
     */
    private void verify_plate(String url) {
        final Model_Send_Plate_for_Verify model_send_plate_for_verify = new Model_Send_Plate_for_Verify();
        model_send_plate_for_verify.setServerID(saveData.getPermanentServerID());
        model_send_plate_for_verify.setKey(Links.Secretkey);
        model_send_plate_for_verify.setCompanyID(saveData.getPermanentCompanyID());
        model_send_plate_for_verify.setLicensePlateImageUrl(url);

        APIClient.getApiNoToken().verify_plate(model_send_plate_for_verify).enqueue(new Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Gson writes a null body as the text "null", so this is a null-body test;
                // Retrofit also gives a null body for non-2xx replies, which then take the else
                // branch.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        // An empty accuracy counts as a failed read. Otherwise the value is parsed
                        // as a number and must exceed 85: "92.4" fills both plate views and shows
                        // success, while "85" or "60" asks for a new picture.
                        if (!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")) {
                            if (Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy()) > 85) {
                                rel_license_plate.setText(response.body().getData().get(0).getLicensePlateNumer());
                                edt_plate_number.setText(response.body().getData().get(0).getLicensePlateNumer());
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#37DE9C"));
                                txt_status.setText("Well done! You’re all set to save your vehicle.");

                            } else {
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                                txt_status.setText("Please take a new picture or add vehicle manualy.");
                            }
                        } else {
                            lin_status.setVisibility(View.VISIBLE);
                            lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                            txt_status.setText("Please take a new picture or add vehicle manualy.");
                        }

                    } else {
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }
                } else {
                    costum_dialog.warningDialog("", gson.toJson("Something went wrong"));
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {
                costum_dialog.warningDialog("", gson.toJson("An error ocurred"));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the system image picker; the result comes back to onActivityResult under the given
     * request code, and code 1 selects the gallery branch there.
     */
    private void galleryIntent(int from) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, from);
    }

    /**
     * Starts a capture that returns only a thumbnail in the result extras, handled under request
     * code 7; any argument other than 1 does nothing.
     */
    private void cameraIntent(int from) {
        if (from == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 7);

        }
    }

    /**
     * Routes each result by request code, and every branch runs only for RESULT_OK. The gallery
     * branch (code 1) and the cropped-camera branch (code 11000) both end by starting
     * LongOperation, which uploads the file and then calls verify_plate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Creates the app folder under external storage, the same folder the code-7 branch
            // writes its JPEG into.
            File photo_file = new File(Environment.getExternalStorageDirectory() + "/" + "android" + "/" + "washify" + "/");
            if (!photo_file.exists()) {
                photo_file.mkdirs();
            }

            if (requestCode == 7 && data != null) { //camera photo

                // With no output file on the capture intent, the camera returns a small bitmap
                // under "data". It is written at JPEG quality 100 to a file named by the current
                // milliseconds, and that path becomes coverPath.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File destination = new File(Environment.getExternalStoragePublicDirectory("/" + "android" + "/" + "washify" + "/"), System.currentTimeMillis() + ".jpeg");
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


                img_plate.setImageBitmap(BitmapFactory.decodeFile(coverPath));

            } else if (requestCode == 1 && data != null) {
                try {

                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column because the upload reads a File; any failure on the way, such as no
                    // row, shows the generic warning.
                    Uri uri = data.getData();
                    fileUri = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = Activity_Manage_Unlimited_Schedule.this.getContentResolver().query(uri, filePath, null, null, null);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    coverPath = imagePath;

                    img_plate.setImageBitmap(BitmapFactory.decodeFile(imagePath));

                    str_img_url = "www.google.com";

                    rel_desc_plate.setVisibility(View.VISIBLE);
                    rel_license_plate.setVisibility(View.VISIBLE);
                    rel_save_picture.setVisibility(View.VISIBLE);
                    rel_take_picture.setText("Retake");
                    rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));

                    loading("Processing!");
                    // The object name is serverID_companyID_milliseconds: server 3 and company 7
                    // give 3_7_ followed by the current milliseconds. The dialog opened above
                    // stays up until verify_plate answers or the upload fails.
                    new LongOperation().execute(saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis(), coverPath);
                    cursor.close();
                } catch (Exception e) {
                    costum_dialog.warningDialog("Car Wash", gson.toJson("Something went wrong"));
                }

            } else if (requestCode == CAMERA_SCAN_TEXT) {
                if (resultCode == RESULT_CANCELED) {
                    edt_plate_number.setText(data.getStringExtra("String"));
                    Bundle extras = data.getExtras();
                    fileUri = data.getData();
                    edt_plate_number.setText(extras.getString("String"));
                }
            } else if (requestCode == LOAD_IMAGE_RESULTS) { // gallery image
                // Passes the picked image to the system crop action; its result comes back under
                // RESULT_CROP as a bitmap in the extras.
                Activity_Manage_Unlimited_Schedule.this.performCrop(data.getData());
                fileUri = data.getData();

            } else if (requestCode == RESULT_CROP) {
                Bundle extras = data.getExtras();
                Bitmap selectedBitmap = extras.getParcelable("data");
                img_plate.setImageBitmap(selectedBitmap);
                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (requestCode == REQUEST_IMAGE) {
                // The photo takePicture wrote into destination is cropped with UCrop to 16:9, at
                // most 1024x728, into a fixed cache file; the crop result returns under request
                // code 11000.
                coverPath = destination.getAbsolutePath();
                File folder = new File(getCacheDir() + "/OpenALPR/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                Uri sourceUri = Uri.fromFile(new File(coverPath));
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.parseColor("#4B8EFF"));
                options.setStatusBarColor(Color.parseColor("#4B8EFF"));
                options.setActiveWidgetColor(Color.parseColor("#4B8EFF"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));

                // cover_path_new always names the same file, so each crop overwrites the previous
                // one; the 11000 branch reads it back.
                cover_path_new = folder + "/imagetest.jpeg";
                UCrop.of(sourceUri, Uri.fromFile(new File(cover_path_new)))
                        .withAspectRatio(16, 9)
                        .withOptions(options)
                        .withMaxResultSize(1024, 728)
                        .start(Activity_Manage_Unlimited_Schedule.this, 11000);


            } else if (requestCode == 11000) {
                // Shows the cropped image, reveals the plate result views and turns the capture
                // button into a grey Retake before uploading the crop.
                img_plate.setImageBitmap(createBitMap(cover_path_new));

                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);

                rel_take_picture.setText("Retake");
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));

                loading("Processing!");
                new LongOperation().execute(saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis(), cover_path_new);

            }
        }
    }

    /**
     * Static, so it is shared by every instance of this screen; the REQUEST_IMAGE branch writes it
     * and the 11000 branch reads it.
     */
    public static String cover_path_new = "";

    /**
     * Returns a new filtered bitmap rotated by angle degrees; for 90 or 270 the width and height
     * swap.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes the image file at that path; BitmapFactory returns null when the file is missing or
     * is not an image.
     */
    public Bitmap createBitMap(String imageUrl) {
        File imgFile = new File(imageUrl);
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    }

    /**
     * Creates the cache folder and names the file by the time to the second, with hh as a 12-hour
     * clock. It shares the file through the FileProvider whose authority is the package name plus
     * ".provider". The full-size capture writes into destination, and the result arrives under
     * REQUEST_IMAGE with no bitmap in the extras.
     */
    public void takePicture() {
        File folder = new File(getCacheDir() + "/OpenALPR/");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String filenamePrefix = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");
        destination = new File(folder, filenamePrefix + ".jpeg");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", destination));
        startActivityForResult(takePictureIntent, REQUEST_IMAGE);
    }

    /**
     * Static and saved in onSaveInstanceState, so the capture target survives while the camera app
     * is in front and this activity may be recreated.
     */
    private static File destination;


    /**
     * Formats the date with the device locale; the pattern used by takePicture gives a
     * dash-separated stamp.
     */
    public String dateToString(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Asks for a square crop scaled to 280x280 and returned inline; a device without that action
     * gets a warning dialog.
     */
    private void performCrop(Uri picUri) {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            costum_dialog.warningDialog("",errorMessage);
        }
    }




    /**
     * Posts the file at coverPath as a multipart form to the plate recognition endpoint, with text
     * parts for the key, country "us", distance 0 and the top 10 candidates. It writes the first
     * result's plate into the plate field. When the response reports an error, nothing is shown.
     */
    public void recognize_car() {
        File file = new File(coverPath);
        int Distance = 0;
        int TopN = 10;

        //create FormBuilder using Retrofit
        RequestBody requestapikey = RequestBody.create(MediaType.parse("text/plain"), Secret_Key);
        RequestBody countryCode = RequestBody.create(MediaType.parse("text/plain"), "us");
        RequestBody imageProcess = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(1));
        RequestBody getvalueDistance = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(Distance));
        RequestBody topNRecognize = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(TopN));
        RequestBody getCoordinatesValues = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody getvalueCaptchaValue = RequestBody.create(MediaType.parse("text/plain"), "");


        RequestBody setImage = RequestBody.create(MediaType.parse("*/*"), file);

        // The image goes under the form field "image" with the file's own name and a wildcard
        // media type.
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("image", file.getName(), setImage);

        APIClient.getApiNoToken_openaplr().recognize_car_by_image(requestapikey, imageProcess, countryCode, getCoordinatesValues, getvalueDistance, topNRecognize, getvalueCaptchaValue, bodyPart).enqueue(new Callback<Model_OpenAlpr_Response>() {
            @Override
            public void onResponse(Call<Model_OpenAlpr_Response> call, Response<Model_OpenAlpr_Response> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!response.body().isError()) {
                        if (!response.body().getResults().isEmpty()) {
                            edt_plate_number.setText("" + response.body().getResults().get(0).getPlate());
                        } else {
                            costum_dialog.warningDialog("", "Plate not recognized");
                        }
                    }
                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_OpenAlpr_Response> call, Throwable t) {
                costum_dialog.warningDialog("", "failure:" + t.getMessage().toString());
            }
        });
    }


    /**
     * Loads one vehicle, stores its fields, fills the plate and RFID inputs and selects the
     * matching year. That selection fires the year listener, which loads makes;
     * populateSpinner_Brand selects the saved make, whose listener loads models, and
     * populateSpinner_Model selects the saved model, so the spinners settle in that order.
     */
    private void get_car_by_id(String id) {

        Model_Send_Car_Id_get_info model_send_car_id_get_info = new Model_Send_Car_Id_get_info();
        model_send_car_id_get_info.setCompanyID(saveData.getPermanentCompanyID());
        model_send_car_id_get_info.setCustomerID(saveData.getPermanentCustomerID());
        model_send_car_id_get_info.setVehicleid(id);
        model_send_car_id_get_info.setServerID(saveData.getPermanentServerID());
        model_send_car_id_get_info.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Car_By_id(model_send_car_id_get_info).enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {
                        // Every text value goes through check_string, so a missing one becomes
                        // "0"; only the first data entry is read.
                        vehicle_assign = check_string(response.body().getData().get(0).getButtonAssignSubscription());
                        vehicle_change = check_string(response.body().getData().get(0).getButtonChangeSubsription());
                        vehicle_customer_id = check_string(response.body().getData().get(0).getCustomerID());
                        vehicle_is_decline = check_string(response.body().getData().get(0).getIsDecline());
                        vehicle_is_recurring = check_string(response.body().getData().get(0).getIsRecurring());
                        vehicle_is_service_expired = check_string(response.body().getData().get(0).getIsServiceExpired());
                        vehicle_is_unlimited = check_string(response.body().getData().get(0).getIsUnlimitedWash());
                        vehicle_is_cancelled = check_string(response.body().getData().get(0).getButtonCancel());
                        vehicle_next_payment_date = check_string(response.body().getData().get(0).getNextPaymentDate());
                        vehicle_rfid_tag = check_string(response.body().getData().get(0).getRfidTag());
                        vehicle_service_id = check_string(response.body().getData().get(0).getServiceID());
                        vehicle_service_name = check_string(response.body().getData().get(0).getServiceName());
                        vehicle_service_price = check_string(response.body().getData().get(0).getServiceprice());
                        vehicle_unlimited_month_duration = check_string(response.body().getData().get(0).getUnitmitedMonthDuration());
                        vehicle_vehicle = check_string(response.body().getData().get(0).getMake());
                        vehicle_vehicle_id = check_string(response.body().getData().get(0).getVehicleID());
                        vehicle_next_payment_date_on_renew_or_extend = check_string(response.body().getData().get(0).getNextPaymentDateOnPrepaidExtend());
                        str_spinner_brand = check_string(response.body().getData().get(0).getMake());
                        str_spinner_model = check_string(response.body().getData().get(0).getModal());
                        vehicle_vehicle_model = check_string(response.body().getData().get(0).getModal());
                        str_spinner_year = check_string(response.body().getData().get(0).getYear());

                        // The plate skips check_string, so a missing plate leaves the field empty
                        // rather than showing "0".
                        edt_plate_number.setText(response.body().getData().get(0).getLicensePlate());
                        edt_rfid_tag.setText(vehicle_rfid_tag);

                        // Linear search of the year adapter. A year not in the list, such as "0"
                        // from check_string, leaves index_year at its earlier value, which is 0 by
                        // default, the placeholder.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (str_spinner_year.equalsIgnoreCase(adapter.getItem(i))) {
                                index_year = i;
                            }
                        }

                        spinner_year.setSelection(index_year);


                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Creates a new vehicle from the form. The plate is upper-cased with all whitespace removed,
     * so "ab 12 cd" is sent as "AB12CD". Make, model and year are the keys in the str_spinner
     * fields, and FinalPath is empty when no photo was uploaded.
     */
    private void save_car() {

        loading("Saving Vehicle..");

        Model_Send_Data_Save_Car model_send_data_save_car = new Model_Send_Data_Save_Car();

        Model_Send_Data_Save_Car_Data model_send_data_save_car_data = new Model_Send_Data_Save_Car_Data();

        PlateNumber = edt_plate_number.getText().toString().toUpperCase();
        PlateNumberNoSpace = PlateNumber.replaceAll("\\s+", "");

        model_send_data_save_car_data.setCompanyID(saveData.getPermanentCompanyID());
        model_send_data_save_car_data.setCustomerID(saveData.getPermanentCustomerID());

        model_send_data_save_car_data.setMake(str_spinner_brand);
        model_send_data_save_car_data.setModel(str_spinner_model);
        model_send_data_save_car_data.setVehicleYear(str_spinner_year);
        model_send_data_save_car_data.setPlateNumber(PlateNumberNoSpace);
        model_send_data_save_car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        model_send_data_save_car_data.setLicensePlateImageUrl(FinalPath);

        model_send_data_save_car.setServerID(saveData.getPermanentServerID());
        model_send_data_save_car.setKey(Links.Secretkey);
        model_send_data_save_car.setVehicleInformation(model_send_data_save_car_data);

        APIClient.getApiNoToken().save_car(model_send_data_save_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // The thank-you screen gets the plate as typed, not the normalised text
                        // that was sent.
                        Intent intent = new Intent(Activity_Manage_Unlimited_Schedule.this, Activity_SaveVehicle_ThankYou_Schedule.class);
                        intent.putExtra("platenumber", edt_plate_number.getText().toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * The plate upper-cased by save_car, and the same text with whitespace removed; both are
     * written and read only inside save_car.
     */
    String PlateNumber, PlateNumberNoSpace;

    /**
     * Sends the edited vehicle together with its id. Unlike save_car, the plate goes as typed,
     * with no upper-casing or space removal. On status "1" the screen closes.
     */
    private void update_car() {
        Model_Send_Data_Save_Car model_send_data_save_car = new Model_Send_Data_Save_Car();

        Model_Send_Data_Save_Car_Data model_send_data_save_car_data = new Model_Send_Data_Save_Car_Data();
        model_send_data_save_car_data.setCompanyID(saveData.getPermanentCompanyID());
        model_send_data_save_car_data.setCustomerID(saveData.getPermanentCustomerID());

        model_send_data_save_car_data.setMake(str_spinner_brand);
        model_send_data_save_car_data.setModel(str_spinner_model);
        model_send_data_save_car_data.setVehicleID(vehicle_vehicle_id);
        model_send_data_save_car_data.setVehicleYear(str_spinner_year);
        model_send_data_save_car_data.setPlateNumber(edt_plate_number.getText().toString());
        model_send_data_save_car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        model_send_data_save_car_data.setLicensePlateImageUrl(FinalPath);

        model_send_data_save_car.setServerID(saveData.getPermanentServerID());
        model_send_data_save_car.setKey(Links.Secretkey);
        model_send_data_save_car.setVehicleInformation(model_send_data_save_car_data);

        APIClient.getApiNoToken().updateCar(model_send_data_save_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Activity_Manage_Unlimited_Schedule.this.finish();

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Asks the server to extend or renew the prepaid subscription of vehicle_vehicle_id and closes
     * the screen on status "1"; otherwise the server message is shown.
     */
    private void extend_subscription() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().extend_renew_subscription_for_prepaid_vehicles(model_send_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Activity_Manage_Unlimited_Schedule.this.finish();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Fetches makes for a year and fills the make spinner, then attaches the listener, so the
     * listener reads the same info_brand list the adapter was built from.
     */
    private void get_Brands_By_Year(String year) {
        Model_Send_Year_Server_Key model_send_year_server_key = new Model_Send_Year_Server_Key();
        model_send_year_server_key.setYear(year);
        model_send_year_server_key.setServerID(saveData.getPermanentServerID());
        model_send_year_server_key.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Brand_By_Year(model_send_year_server_key).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    info_brand = response.body().getData();
                    populateSpinner_Brand();
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            // Spinner position p maps straight to info_brand entry p; entry 0
                            // shows the placeholder label but still selects its key. index_model
                            // is reset so a model match from the previous make does not carry over
                            // unless populateSpinner_Model finds the saved model again.
                            if (v != null) {
                                index_model = 0;
                                str_spinner_brand = info_brand.get(position).getKey();
                                loading("Loading details");
                                get_model_by_brand(str_spinner_brand);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapter) {
                        }

                    });
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Fetches models for a make key, rebuilds the model spinner and attaches a listener that
     * stores the chosen model key.
     */
    public void get_model_by_brand(String brand) {
        Model_Send_Car_Model model_send_car_model = new Model_Send_Car_Model();
        model_send_car_model.setServerID(saveData.getPermanentServerID());
        model_send_car_model.setVehicleMake(brand);
        model_send_car_model.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Model_By_Brand(model_send_car_model).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            if (!str_spinner_brand.equalsIgnoreCase("")) {
                                // Labels are shifted by the placeholder at position 0, so position
                                // p maps to info_model entry p-1; choosing the placeholder keeps
                                // the previous model key.
                                if (v != null && position > 0) {
                                    str_spinner_model = info_model.get(position - 1).getKey();
                                    vehicle_vehicle_model = info_model.get(position - 1).getKey();
                                }
                            } else {
                                System.out.println("poss : " + position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapter) {

                        }
                    });

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                    }
                } else {
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                // A failed model request only closes the dialog and leaves the previous model list
                // in place.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }


    /**
     * Shows an indeterminate progress dialog and stores it in dialog, replacing any earlier
     * reference; each network callback closes whichever dialog is stored when it returns.
     */
    public void loading(String title) {
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<>();
        lables.add("Choose a Make");

        // Entry 0 of info_brand is covered by the placeholder label, and entries from 1 on keep
        // their positions, so spinner position equals list index. index_brand becomes the last
        // entry whose key matches vehicle_vehicle, ignoring case; with no match it keeps its
        // previous value, 0 at first.
        for (int i = 1; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());

            // In add mode vehicle_vehicle is unset, and equalsIgnoreCase(null) is false, so no
            // entry matches.
            if ((info_brand.get(i).getKey()).equalsIgnoreCase(vehicle_vehicle)) {
                index_brand = i;
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_brand.setAdapter(spinnerAdapter);
        spinner_brand.setSelection(index_brand);
    }

    /**
     * Removes one pair of surrounding double quotes, so the four characters "AB" with their quotes
     * become AB. A lone quote, or text quoted on one side only, comes back unchanged.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }

    /**
     * Unlike the make list, every model is added after the placeholder, so model entry i sits at
     * position i+1: with three models and the saved one at index 2, index_model becomes 3.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<>();
        lables.add("Choose a Model");
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if ((info_model.get(i).getKey()).equalsIgnoreCase(vehicle_vehicle_model)) {
                index_model = i + 1;

            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_model.setAdapter(spinnerAdapter);

        try {
            spinner_model.setSelection(index_model, true);
        } catch (Exception e) {

        }
    }


    /**
     * Deletes vehicle_vehicle_id. On status "1" it shows the server message and opens the vehicle
     * list with CLEAR_TOP, which closes the activities above an existing list screen in the task.
     */
    private void delete_car() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().delete_vehicle(model_send_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        costum_dialog.warningDialog("", response.body().getMessage());
                        Intent intent = new Intent(Activity_Manage_Unlimited_Schedule.this, ActivityMyCars.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * Cancels the recurring subscription of vehicle_vehicle_id and closes the screen on status
     * "1"; otherwise the server message is shown and the screen stays open.
     */
    private void cancel_subscription() {
        Model_Send_Id_of_Car model_send_id_of_car = new Model_Send_Id_of_Car();
        model_send_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        model_send_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        model_send_id_of_car.setVehicleid(vehicle_vehicle_id);
        model_send_id_of_car.setServerID(saveData.getPermanentServerID());
        model_send_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().cancel_recurring_subscription(model_send_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Activity_Manage_Unlimited_Schedule.this.finish();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Maps null, empty text or the literal text "null" to "0" and returns anything else unchanged:
     * null gives "0", while "ABC" stays "ABC".
     */
    private String check_string(String input) {
        if (input == null || TextUtils.equals(input, "null") || TextUtils.isEmpty(input) || input.equalsIgnoreCase("")) {
            return "0";
        }
        return input;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation opens the vehicle list as a new screen and finishes this one, without
            // relying on the back stack.
            case android.R.id.home:
                Intent in = new Intent(this, ActivityMyCars.class);
                startActivity(in);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes any open progress dialog and clears the reference, so callbacks that arrive later
     * skip their dismiss through the null check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target across recreation; onCreate reads it back.
        outState.putSerializable("destination", destination);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts only to messages of the form update_ followed by a plate and puts the second
     * underscore-separated part into the plate field: update_AB12CD sets AB12CD. A plate
     * containing an underscore is cut at it, and other messages are ignored.
     */
    @Subscribe
    public void onEvent(Db_Update event) {

        if (event.getMessage().startsWith("update_")) {
            List<String> savedPlate = Arrays.asList(event.getMessage().split("\\_"));
            edt_plate_number.setText(savedPlate.get(1));
        }


    }

    /**
     * Shows the custom_toast layout centred on screen for the long duration.
     */
    public void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());
        //setting the view of custom toast layout
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Uploads an image to the storage bucket off the main thread; the parameters are the object
     * name and the local file path. It returns the name on success or null on failure, and
     * onPostExecute goes on to verify_plate only on success.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String photoName = params[0];
            String photoPath = params[1];

            if (photoPath == null) {
                // Dialogs must be shown on the UI thread, so the worker posts them with
                // runOnUiThread.
                runOnUiThread(() -> costum_dialog.warningDialog("", gson.toJson("Could not find the filepath of the selected file")));
                return null;

            } else {
                File file = new File(photoPath);
                // HTTPS, no automatic retries and a 60-second socket timeout, so a single failed
                // attempt goes straight to the catch block.
                ClientConfiguration clientConfig = new ClientConfiguration();
                clientConfig.setProtocol(Protocol.HTTPS);
                clientConfig.setMaxErrorRetry(0);
                clientConfig.setSocketTimeout(60 * 1000);
                BasicAWSCredentials credentials_new = new BasicAWSCredentials(KEY, SECRET);
                AmazonS3 s3client = new AmazonS3Client(credentials_new, clientConfig); // Amazon s3
                s3client.setRegion(Region.getRegion(Regions.US_EAST_1));
                try {
                    FileInputStream fis = new FileInputStream(file);
                    ObjectMetadata meta = new ObjectMetadata();
                    Log.d("messge", "converting to bytes");

                    // Setting the length up front lets the SDK stream the file instead of
                    // buffering it in memory to measure it.
                    meta.setContentLength(file.length());


                    meta.setContentType("image/jpeg");

                    // The extension is only logged; the object key always ends in .jpeg, and the
                    // content type is image/jpeg whatever the file holds.
                    String[] fileNameParts = photoPath.split("\\.");
                    String extension = fileNameParts[fileNameParts.length - 1];

                    Log.d("messge", "set content length : " + file.length() + "sss" + extension);

                    // Stored under the licenseplateimages/ prefix with public-read access, so the
                    // URL built in onPostExecute can be fetched without credentials.
                    PutObjectResult por = s3client.putObject(new PutObjectRequest(AWS_BUCKET, "licenseplateimages/" + photoName + ".jpeg", fis, meta).withCannedAcl(CannedAccessControlList.PublicRead));

                    if (por == null) {
                        Log.e("AMAZON-RESULT", "NULL");
                    } else {
                        Log.e("AMAZON-RESULT", por.toString());
                    }
                } catch (Exception e1) {
                    Log.d("ERRORR", " " + e1.getMessage());
                    e1.printStackTrace();
                    runOnUiThread(() -> costum_dialog.errorDialog("", "An error occurred"));
                    return null;
                }
            }
            return photoName;
        }


        @Override
        protected void onPostExecute(String photoName) {
            // The failure paths already showed their message, so only the dialog is closed here.
            if (photoName == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }

            // Both fields get the public object URL for photoName; FinalPath is the one that save,
            // update and sign-up later send.
            str_img_url = "https://s3.amazonaws.com/washifyapplicenseplateimages/licenseplateimages/" + photoName + ".jpeg";
            FinalPath = "https://s3.amazonaws.com/washifyapplicenseplateimages/licenseplateimages/" + photoName + ".jpeg";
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
