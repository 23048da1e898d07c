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
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate_Data;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car_Data;
import carwash.sd.com.washifywash.model.Model_Send_Id_of_Car;
import carwash.sd.com.washifywash.model.Model_Send_Plate_for_Verify;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Specific_Car_Data;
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
import java.io.InputStream;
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
 * Screen state lives in the fields below and is filled step by step: intent extras in init, saved
 * vehicle data in the get_car_by_id callback, spinner keys in the selection listeners, and the
 * image URL after the S3 upload. Permission results arrive through the callback interface
 * implemented here.
 */
public class Activity_Manage_Unlimited extends ParentWashifyActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * Request code for the combined camera and storage permission request; onActivityResult also
     * has an empty branch for it.
     */
    private final int CAMERA_SCAN_TEXT = 19;
    /**
     * When an activity result arrives with this code, its data URI is passed on to performCrop.
     */
    private final int LOAD_IMAGE_RESULTS = 12;

    private static final int REQUEST_CAMERA = 10;
    /**
     * Used by takePicture for the full-size camera capture; its result starts uCrop on the
     * captured file.
     */
    private static final int REQUEST_IMAGE = 100;

    private final int GALLERY_ACTIVITY_CODE = 200;
    /**
     * Result code for the system crop intent started by performCrop; that result carries the
     * cropped bitmap in the "data" extra.
     */
    private final int RESULT_CROP = 400;

    Bundle extras;
    Activity self;
    Spinner spinner_year, spinner_brand,spinner_model;
    Button btnSaveVehicle,btn_new_change_subscription,btn_extend_subscription;
    CardView card_manually,card_body;
    EditText edt_plate_number,edt_rfid_tag;
    ArrayAdapter<String> adapter;
    SaveData saveData;
    /**
     * Make and model hold the server keys taken from info_brand and info_model, not the labels
     * shown. Year holds the spinner text, or "1904" when the placeholder row is chosen. All three
     * are sent by save_car and update_car and passed on to the sign-up screen.
     */
    String str_spinner_brand,str_spinner_model,str_spinner_year;
    ProgressDialog progress;
    Costum_Dialog costum_dialog;
    Gson gson;
    Dialog dialog;
    /**
     * Starts as the intent extra and is replaced by the id in the get_car_by_id response.
     * update_car, delete_car, extend_subscription and cancel_subscription all send this value.
     */
    String vehicle_vehicle_id;
    String vehicle_status;
    LinearLayout lin_scan_car;
    TextView rel_take_picture;
    TextView rel_save_picture;
    TextView rel_license_plate;
    TextView rel_desc_plate;
    ImageView img_plate;
    /**
     * FinalPath stays empty until an upload succeeds, and then holds the public URL of the plate
     * image. save_car and update_car send it as the image URL, and the sign-up screen receives it
     * as "car_url_image".
     */
    String FinalPath="",PlateNumber,PlateNumberNoSpace;
    /**
     * Records whether the chooser picked the camera, so that onRequestPermissionsResult can open
     * the same source once the permissions are granted.
     */
    Boolean fromCamera=false;
    String str_img_url="";
    private Uri fileUri;
    /**
     * Local file path of the latest plate picture, set by the camera-thumbnail, gallery and
     * full-size camera branches of onActivityResult; recognize_car reads the file at this path.
     */
    String coverPath;
    TextView txt_rfid;
    TextView txt_cancel_subscription;

    /**
     * The vehicle_* strings below are filled from the first data item of the get_car_by_id
     * response through check_string, so "0" stands for a missing or empty server value.
     */
    String vehicle_assign;
    String vehicle_change;
    String vehicle_customer_id;
    String vehicle_is_decline;
    String vehicle_is_recurring;
    String vehicle_is_service_expired;
    String vehicle_is_unlimited;
    String vehicle_is_cancelled;
    String vehicle_next_payment_date;
    String vehicle_next_payment_date_on_renew_or_extend;
    String vehicle_rfid_tag;
    String vehicle_service_id;
    String vehicle_service_name;
    String vehicle_service_price;
    String vehicle_unlimited_month_duration;
    String vehicle_vehicle;
    String vehicle_vehicle_model;
    /**
     * Spinner positions used to preselect the loaded vehicle's year, make and model; each is set
     * when a list entry matches the saved value.
     */
    int index_brand=0;
    int index_model=0;
    int index_year=0;
    /**
     * Server lists of key/value pairs: getValue supplies the spinner labels, and getKey is the
     * value stored and sent.
     */
    List<Model_Get_Car_Year_Data> info_brand;
    List<Model_Get_Car_Year_Data> info_model;
    LinearLayout lin_status;
    ImageView img_status;
    TextView txt_status;
    EventBus myEventBus;
    private AmazonS3Client s3Client;
    private BasicAWSCredentials credentials;
    /**
     * Filled in init from SaveData and read by LongOperation to build the S3 credentials and
     * choose the bucket.
     */
    private String KEY = "";
    private String SECRET = "";
    private String AWS_BUCKET = "";
    /**
     * Temp file that takePicture creates for the camera to write into; the REQUEST_IMAGE branch
     * crops it back onto itself with uCrop, and the UCrop.REQUEST_CROP branch uploads it. It is
     * null until takePicture has run.
     */
    private static File destination;

    private String Publishable_Key =  "YOUR_PUBLISHABLE_KEY";
    /**
     * Sent as the secret-key text part of the multipart request built by recognize_car.
     */
    private String Secret_Key = "YOUR_SECRET_KEY";


    /**
     * Rotates the whole bitmap about the origin and returns a new bitmap; Bitmap.createBitmap
     * shifts the result so nothing is cut off, so a 400x300 source turned 90 degrees comes back as
     * 300x400. Passing true enables filtering for smoother edges.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Removes exactly one pair of surrounding double quotes, so "\"ab\"" becomes ab, while a lone
     * quote or a string quoted on one side only comes back unchanged. A null input throws
     * NullPointerException at input.length().
     */
    public static String trimDoubleQuotes(String input)
    {
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '"' && input.charAt(length - 1) == '"')
        {
            return input.substring(1, length - 1);
        }
        return input;
    }

    /**
     * Sets up a custom action bar with a back arrow, loosens StrictMode, runs init, and then
     * registers for EventBus events that onEvent handles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited);
        self = this;

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Lifts every thread-policy check on this thread, so disk and network work done on the
        // main thread is neither reported nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Default year, the oldest one in the year list, kept until the year spinner or the server
        // response sets another.
        str_spinner_year="1904";

        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // init calls getString on the intent extras and equalsIgnoreCase on "from", so starting
        // this activity without extras or without a "from" value throws NullPointerException.
        init();
        // EventBus throws when the same subscriber registers twice, so registration runs only when
        // this instance is not registered yet; onDestroy unregisters it.
        myEventBus = EventBus.getDefault();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
    /**
     * Binds the views, loads the S3 settings, chooses add or manage mode from the extras and sets
     * the buttons to match, and finally builds the year spinner whose listener starts the make and
     * model chain.
     */
    private void init(){
        spinner_year = (Spinner) findViewById(R.id.spinnercarYear);
        spinner_brand=(Spinner) findViewById(R.id.spinnercarBrand);
        spinner_model=(Spinner) findViewById(R.id.spinnercarModel);
        edt_plate_number=(EditText) findViewById(R.id.edt_plate_number);

        // Make, model and plate start disabled and are unlocked in order: the year listener
        // enables make, the make listener enables model, and choosing a real model enables the
        // plate field.
        spinner_model.setEnabled(false);
        spinner_model.setClickable(false);
        spinner_brand.setEnabled(false);
        spinner_brand.setClickable(false);
        edt_plate_number.setEnabled(false);

        edt_rfid_tag=(EditText) findViewById(R.id.edt_rfid);
        btnSaveVehicle=(Button) findViewById(R.id.btn_change_subscription);
        btn_new_change_subscription=(Button) findViewById(R.id.btn_new_change_subscription);
        btn_extend_subscription=(Button) findViewById(R.id.btn_extend_subscription);
        lin_scan_car=(LinearLayout) findViewById(R.id.lin_scan_car);
        rel_take_picture=(TextView) findViewById(R.id.rel_takepict);
        card_manually=(CardView) findViewById(R.id.card_manually);
        card_body=(CardView) findViewById(R.id.card_body);
        rel_save_picture=(TextView) findViewById(R.id.rel_savepict);
        rel_license_plate=(TextView) findViewById(R.id.txt_license_plate);
        rel_desc_plate=(TextView) findViewById(R.id.desc_plate);
        img_plate=(ImageView) findViewById(R.id.img_car);
        txt_rfid=(TextView) findViewById(R.id.textView36);
        txt_cancel_subscription=(TextView) findViewById(R.id.txt_cancel_subscription);
        lin_status=(LinearLayout) findViewById(R.id.lin_status);
        img_status=(ImageView) findViewById(R.id.img_status);
        txt_status=(TextView) findViewById(R.id.txt_status);

        txt_cancel_subscription.setVisibility(View.GONE);
        //get data from saved preferences
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        // Concatenating with an empty string turns a null stored value into the text "null", so
        // these fields are never null when LongOperation builds its credentials.
        KEY =  ""+saveData.getKEY();
        SECRET =  ""+saveData.getSECRET();
        AWS_BUCKET =  ""+saveData.getAWS_BUCKET();


        //invoke bundle data
        extras = getIntent().getExtras();
        vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
        vehicle_status = extras.getString("vehicle_status");


        // Add mode: the scan section and the manual-entry card are shown and the vehicle form card
        // is hidden until the user picks one of those two ways to enter the vehicle.
        if(extras.getString("from").equalsIgnoreCase("cars")){
            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);


            // The main button colour from the saved app settings tints the take-picture button
            // when one is set; Color.parseColor throws IllegalArgumentException if the stored text
            // is not a colour it can parse.
            MobileAppSettingsItemData savedMobileAppSettings = (new SaveData(getApplicationContext())).getSavedMobileAppSettings();
            if(savedMobileAppSettings!=null && StringUtil.notEmptyOrNull(savedMobileAppSettings.getMainButtonColor())){
                rel_take_picture.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(savedMobileAppSettings.getMainButtonColor())));
            }

            // Opens the camera-or-gallery chooser; the picture then goes through the permission
            // check, onActivityResult, the upload and verify_plate.
            rel_take_picture.setOnClickListener(view -> {
                selectImage(1);
            });

            // Manual entry clears any plate filled in by a scan, then shows the form and hides the
            // scan section and its status banner.
            card_manually.setOnClickListener(view -> {
                    edt_plate_number.setText("");
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);

            });

            // Unlike manual entry, this keeps the plate that verify_plate wrote into the field and
            // only switches to the form.
            rel_save_picture.setOnClickListener(view -> {
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);

            });

            btnSaveVehicle.setText(R.string.save_vehicle);
            // Saving requires a plate; the spinners may still hold defaults, for example year
            // "1904" and a null make, and are sent as they are.
            btnSaveVehicle.setOnClickListener(view -> {
                if(!edt_plate_number.getText().toString().equalsIgnoreCase(""))
                    save_car();
                else{
                    costum_dialog.warningDialog("","Please enter the plate number");
                }
            });

            MobileAppSettingsItemData savedMobileAppSettings2 = (new SaveData(getApplicationContext())).getSavedMobileAppSettings();
            if(savedMobileAppSettings2!=null && StringUtil.notEmptyOrNull(savedMobileAppSettings2.getMainButtonColor())){
                btn_new_change_subscription.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(savedMobileAppSettings2.getMainButtonColor())));
            }
            // Hands the collected vehicle data to the unlimited sign-up screen instead of saving
            // here. FinalPath is an empty string when no picture was uploaded.
            btn_new_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(edt_plate_number.getText().toString().equalsIgnoreCase("")){
                        costum_dialog.warningDialog("","Please fill all the required information!");

                    } else {
                        Intent i = new Intent(Activity_Manage_Unlimited.this, Activity_SIgnUp_Unlimited_Custom.class);
                        i.putExtra("car_url_image", FinalPath);
                        i.putExtra("car_year", str_spinner_year);
                        i.putExtra("car_make", str_spinner_brand);
                        i.putExtra("car_model", str_spinner_model);
                        i.putExtra("car_rfid_tag", edt_rfid_tag.getText().toString());
                        i.putExtra("car_plate", edt_plate_number.getText().toString());
                        startActivity(i);
                    }
                }
            });
        } else {
            // Manage mode starts loading the vehicle right away; the status extra then decides
            // which controls stay editable and which buttons appear.
            lin_scan_car.setVisibility(View.GONE);
            get_car_by_id(vehicle_vehicle_id);
            // A recurring vehicle gets a read-only form and only a cancel link, but only when the
            // saved app setting is "1". A recurring vehicle whose setting is not "1" falls through
            // to the last branch and gets UPDATE and DELETE instead.
            if(vehicle_status.equalsIgnoreCase("Recurring") && saveData.getAppAllowCancelUnlimited().equalsIgnoreCase("1")){
                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);

                btn_extend_subscription.setVisibility(View.GONE);
                btnSaveVehicle.setVisibility(View.GONE);
                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Loading details");
                        cancel_subscription();
                    }
                });
            } else if(vehicle_status.equalsIgnoreCase("Not Unlimited")){
                btn_extend_subscription.setVisibility(View.GONE);

                btnSaveVehicle.setText("UPDATE");
                btnSaveVehicle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Loading details");
                        update_car();
                    }
                });

                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setText("Delete");
                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Loading details");
                        delete_car();
                    }
                });
            } else if(vehicle_status.equalsIgnoreCase("Prepaid")){
                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);
                btnSaveVehicle.setVisibility(View.GONE);
                btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Processing!");
                        extend_subscription();
                    }
                });
            } else if(!vehicle_status.equalsIgnoreCase("Prepaid") || !vehicle_status.equalsIgnoreCase("Recurring")){
                btn_extend_subscription.setText("DELETE");
                btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Processing!");
                        delete_car();
                    }
                });
                btnSaveVehicle.setText("UPDATE");
                btnSaveVehicle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading("Processing!");
                        update_car();
                    }
                });
            }
        }
        // In manage mode the plate field shows the vehicle id until the get_car_by_id callback
        // replaces it with the licence plate. vehicle_rfid_tag is still unset at this point
        // because that callback runs later on the main thread, and the callback sets the RFID
        // field again.
        edt_plate_number.setText(vehicle_vehicle_id);
        edt_rfid_tag.setText(vehicle_rfid_tag);
        // With current year Y the list holds 1904 up to Y+1 and then the placeholder; reversing it
        // puts "Choose a Year" at row 0, Y+1 at row 1 and 1904 last, for Y-1904+3 rows in all.
        List<String> list = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1904; i <= thisYear +1; i++) {
            list.add(Integer.toString(i));
        }
        list.add("Choose a Year");
        Collections.reverse(list);
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, list);
        spinner_year.setAdapter(adapter);
        // The spinner also reports its first selection once laid out, and again after
        // get_car_by_id calls setSelection, so every open and every load triggers a make lookup.
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            String selectedItem;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = parent.getItemAtPosition(position).toString();
                str_spinner_year=selectedItem;
                // For the placeholder row, str_spinner_year stores "1904" while the make lookup is
                // run for "2019".
                if(str_spinner_year.equalsIgnoreCase("Choose a Year")){
                    str_spinner_year="1904";
                    selectedItem="2019";
                }
                spinner_brand.setEnabled(true);
                spinner_brand.setClickable(true);
                // Opens a progress dialog that the get_Brands_By_Year callback dismisses.
                loading("Loading details");
                get_Brands_By_Year(selectedItem);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Handles the reply to the two-permission request. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum of the two results is 0 only when both are granted;
     * granted plus denied gives -1 and shows the toast. Both request sites ask for exactly two
     * permissions, so index 1 exists whenever the array is not empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==CAMERA_SCAN_TEXT) {
            if (grantResults.length > 0 && grantResults[0]+ grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // fromCamera was set by selectImage before the request, so the user continues with
                // the source they chose.
                if(fromCamera == true){
                    takePicture();

                }else{
                    galleryIntent(1);


                }

            }else{
                Toast.makeText(this,"Please grant the permissions to be able to process with the scanning!",Toast.LENGTH_SHORT).show();

            }
        }

    }
    /**
     * The choice is matched on the item text, so renaming an entry in items requires changing the
     * matching equals check too.
     */
    private void selectImage(final int requestCode) {
        final CharSequence[] items = { "from camera", "from gallery",
                "cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Manage_Unlimited.this);
        builder.setTitle("Select a method");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("from camera")) {
                    fromCamera=true;
                    requestCameraPermission("camera");
                }
                else if (items[item].equals("from gallery")) {
                    fromCamera=false;
                    requestCameraPermission("gallery");

                } else if (items[item].equals("cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Uses the same sum test as onRequestPermissionsResult: any non-zero sum means at least one
     * permission is missing. When the system says a rationale should be shown, a dialog explains
     * the request first; otherwise the request is made directly. Either way the answer returns
     * with CAMERA_SCAN_TEXT, and method is used only when both permissions are already held.
     */
    private void requestCameraPermission(String method) {
        // Check if the Camera permission is already available.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                != PackageManager.PERMISSION_GRANTED) {
            // Camera and Write is not permission granted
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)|| ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                dialog.setMessage("Camera and Write External Storage permissions are required to do the task.");
                dialog.setTitle("Please grant those permissions");
                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //re-request
                                ActivityCompat.requestPermissions(Activity_Manage_Unlimited.this,new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        CAMERA_SCAN_TEXT);
                            }
                        });
                dialog.setNeutralButton("Cancel",null);
                androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } else {
                // Camera and Write permission have not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
            }

        } else {
            // Permissions already granted, open the chosen source
            if(method.equalsIgnoreCase("camera")){
                takePicture();
            }else{
                galleryIntent(1);
            }
        }
    }
    /**
     * Sends the uploaded image URL with the saved server and company ids and the shared key. A
     * status "1" reply with a non-empty accuracy above 85 fills both the plate label and the plate
     * field and shows a green banner; any lower or empty accuracy shows an orange banner asking
     * for a new picture.
     */
    private void verify_plate(String img_url) {
        Model_Send_Plate_for_Verify verify_plate = new Model_Send_Plate_for_Verify();
        verify_plate.setServerID(saveData.getPermanentServerID());
        verify_plate.setKey(Links.Secretkey);
        verify_plate.setCompanyID(saveData.getPermanentCompanyID());
        verify_plate.setLicensePlateImageUrl(img_url);

        APIClient.getApiNoToken().verify_plate(verify_plate).enqueue(new Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {
                // Dismisses the "Processing!" dialog that was opened before the upload started.
                if(dialog !=null){
                    dialog.dismiss();
                }
                // Gson serialises a null body as the text "null", so this check passes only when a
                // response body was parsed.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if(response.body().getStatus().equalsIgnoreCase("1")){
                        if(!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")){
                            // The comparison is strict, so "90.5" fills in the plate while exactly
                            // "85" gets the retake banner; only the first data item is read.
                            if(Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy())>85) {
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

                    }else{
                        //error
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }
                } else {
                    costum_dialog.warningDialog("", gson.toJson("Something went wrong"));
                }
            }
            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {
                costum_dialog.warningDialog("", gson.toJson("An error ocurred"));
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });

    }
    /**
     * Opens the media picker; with request code 1 the gallery branch of onActivityResult receives
     * the chosen image.
     */
    private void galleryIntent(int req_code){
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, req_code);
    }

    /**
     * Only request code 1 starts a capture, and it uses result code 7, whose branch saves the
     * small "data" thumbnail instead of a full-size file.
     */
    private void cameraIntent(int req_code){
        if(req_code==1){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 7);
        }
    }
    /**
     * Routes every result by request code. Apart from the uCrop error log, all handling needs
     * RESULT_OK, and a cancelled picker or camera does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);


        if(resultCode == RESULT_OK){

            // Makes sure the washify folder exists on external storage before any branch writes
            // into it.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/android/washify/");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            // Thumbnail capture: the "data" bitmap is re-encoded as JPEG at quality 100 into a
            // file named by the current millisecond, then shown from that file. This branch does
            // not start an upload.
            if(requestCode==7){
                if(intent!=null) {
                    Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File imageFile = new File(Environment.getExternalStoragePublicDirectory("/android/washify/"), System.currentTimeMillis() + ".jpeg");
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fo = new FileOutputStream(imageFile);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    coverPath = imageFile.getAbsolutePath();
                    fileUri = intent.getData();
                    img_plate.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                }
            } else if(requestCode==1){
                if(intent!=null) {
                    try {
                        Uri selectedImage = intent.getData();
                        fileUri = intent.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        coverPath = picturePath;
                        img_plate.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                        str_img_url = "www.google.com";
                        rel_desc_plate.setVisibility(View.VISIBLE);
                        rel_license_plate.setVisibility(View.VISIBLE);
                        rel_save_picture.setVisibility(View.VISIBLE);
                        rel_take_picture.setText("Retake");
                        rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                        loading("Processing!");

                        String image_url = saveData.getPermanentServerID()+"_"+saveData.getPermanentCompanyID()+"_"+System.currentTimeMillis();
                        new LongOperation().execute(image_url, picturePath);
                        c.close();
                    } catch (Exception e) {
                        costum_dialog.warningDialog("Car Wash", gson.toJson("Something went wrong"));
                    }
                }
            } else if(requestCode== CAMERA_SCAN_TEXT){

            }else if(requestCode==LOAD_IMAGE_RESULTS){
                performCrop(intent.getData());
                fileUri = intent.getData();
            }else if(requestCode==RESULT_CROP ){
                Bitmap selectedBitmap = (Bitmap) intent.getExtras().getParcelable("data");
                img_plate.setImageBitmap(selectedBitmap);
                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if(requestCode==REQUEST_IMAGE){
                coverPath = destination.getAbsolutePath();
                File wallpaperDirectory = new File(getCacheDir() + "/OpenALPR/");
                if(!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }
                Uri sourceUri = Uri.fromFile(new File(coverPath));
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.parseColor("#4B8EFF"));
                options.setStatusBarColor(Color.parseColor("#4B8EFF"));
                options.setActiveWidgetColor(Color.parseColor("#4B8EFF"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));

                UCrop.of(sourceUri, Uri.fromFile(destination))
                        .withAspectRatio(16 , 9)
                        .withOptions(options)
                        .withMaxResultSize(1024, 728)
                        .start(Activity_Manage_Unlimited.this);

            } else if (requestCode == UCrop.REQUEST_CROP) {

                img_plate.setImageBitmap(createBitMap(destination.getAbsolutePath()));

                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);
                rel_take_picture.setText("Retake");
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                loading("Processing!");

                String image_url = saveData.getPermanentServerID()+"_"+saveData.getPermanentCompanyID()+"_"+System.currentTimeMillis();
                new LongOperation().execute(image_url, destination.getAbsolutePath());

            }
        } else if(resultCode == UCrop.RESULT_ERROR){
            Log.e("UCROP error", "Ucrop failed", UCrop.getError(intent));
        }
    }
    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
     * that null is returned unchanged.
     */
    public Bitmap createBitMap(String path) {
        File imgFile = new  File(path);
        Bitmap myBitmap = null;
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        return myBitmap;
    }
    /**
     * Uploads a local image to S3 off the main thread. params[0] is the object name and params[1]
     * the file path; doInBackground returns the name on success or null on failure, and
     * onPostExecute turns that name into the public URL and passes it to verify_plate.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String photoname = params[0];
            String photopath = params[1];

            if (photopath == null) {
                // doInBackground runs off the main thread, so the dialog is posted through
                // runOnUiThread.
                runOnUiThread(() -> costum_dialog.warningDialog("", gson.toJson("Could not find the filepath of the selected file")));
                return null;

            } else {
                //upload image to amazon
                File file = new File(photopath);
                // HTTPS only, no automatic retries, and a 60 000 ms socket timeout, so a single
                // failed attempt goes straight to the catch block.
                ClientConfiguration clientConfig = new ClientConfiguration();
                clientConfig.setProtocol(Protocol.HTTPS);
                clientConfig.setMaxErrorRetry(0);
                clientConfig.setSocketTimeout(60 * 1000);

                // KEY and SECRET come from SaveData through init; a missing stored value arrives
                // here as the text "null".
                BasicAWSCredentials credentials = new BasicAWSCredentials(KEY, SECRET);

                AmazonS3 s3Client = new AmazonS3Client(credentials,clientConfig);


                // The client is pinned to the US East 1 region.
                s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));

                try {
                    InputStream in = new FileInputStream(file);
                    ObjectMetadata meta = new ObjectMetadata();
                    Log.d("messge", "converting to bytes");

                    // Setting the content length from the file lets the SDK stream the file
                    // without measuring it first; the content type is always image/jpeg, whatever
                    // the file's real format.
                    meta.setContentLength(file.length());
                    meta.setContentType("image/jpeg");

                    // Takes the text after the last dot of the path; the result is only written to
                    // the log.
                    String [] fileNameParts = photopath.split("\\.");
                    String actual_filename = fileNameParts[fileNameParts.length-1];

                    Log.d("messge", "set content length : "+file.length()+"sss"+actual_filename);

                    // Object key: the licenseplateimages/ prefix plus the name passed in, with a
                    // .jpeg suffix; onPostExecute rebuilds the same key for the URL.
                    String name = "licenseplateimages/" + photoname + ".jpeg";

                    // Uploads with a public-read ACL into the bucket loaded from settings;
                    // onPostExecute then sends the object's plain HTTPS URL on to the verification
                    // call.
                    PutObjectResult result = s3Client.putObject(new PutObjectRequest(AWS_BUCKET, name, in, meta).withCannedAcl(CannedAccessControlList.PublicRead));

                    if (result==null){
                        Log.e("AMAZON-RESULT","NULL");
                    } else{
                        Log.e("AMAZON-RESULT",result.toString());
                    }
                } catch (Exception e) {

                    Log.d("ERRORR", " " + e.getMessage());

                    e.printStackTrace();
                    runOnUiThread(() -> costum_dialog.errorDialog("","An error occurred"));
                    return null;
                }
            }

            return photoname;
        }
        @Override
        protected void onPostExecute(String result) {
            // A null result means the upload did not happen, so the progress dialog is closed and
            // verification is skipped.
            if (result == null) {
                if(dialog !=null){
                    dialog.dismiss();
                }
                return;
            }
            // Both fields get the same URL; FinalPath is the one that later save, update and
            // sign-up calls send.
            str_img_url = "https://s3.amazonaws.com/example-plate-images/licenseplateimages/"+result+".jpeg";
            FinalPath = "https://s3.amazonaws.com/example-plate-images/licenseplateimages/"+result+".jpeg";
            verify_plate(str_img_url);

        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Creates a temp JPEG in the OpenALPR cache folder and hands the camera a FileProvider URI for
     * it, so the full-size photo is written into destination. The FileProvider authority is the
     * package name plus ".provider" and has to match the provider declared for the app.
     */
    public void takePicture(){
        File wallpaperDirectory = new File(getCacheDir() + "/OpenALPR/");
        if(!wallpaperDirectory.exists()){
            wallpaperDirectory.mkdir();
        }
        // The "hh" pattern gives 12-hour time, so a morning and an evening capture share the same
        // prefix; createTempFile adds its own generated characters, so the file names stay
        // distinct.
        String fileString = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");

        try {
            destination = File.createTempFile(
                    fileString,         //prefix
                    ".jpeg",            //suffix
                    wallpaperDirectory  //directory
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri photoURI = FileProvider.getUriForFile(Activity_Manage_Unlimited.this, getPackageName() + ".provider", destination);
        Intent callPhotoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callPhotoCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(callPhotoCapture, REQUEST_IMAGE);
    }
    /**
     * Formats the date with the device's default locale.
     */
    public String dateToString(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }
    /**
     * Asks the system crop activity for a square 280x280 crop returned inline as a bitmap. Devices
     * without an app for this action throw ActivityNotFoundException, which shows a warning
     * instead.
     */
    private void performCrop(Uri picUri) {
        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            costum_dialog.warningDialog("", errorMessage);
        }
    }

    /**
     * Sends the picture at coverPath as a multipart form: text parts for the secret key, country
     * "us", topn "1", prewarp "0", recognize_vehicle "10" and empty return_image and state values,
     * plus the file as the "image" part. The first result's plate fills the plate field.
     */
    public void recognize_car(){
        File file = new File(coverPath);

        RequestBody secret_key =
                RequestBody.create(
                        MediaType.parse("text/plain"), Secret_Key);
        RequestBody country =
                RequestBody.create(
                        MediaType.parse("text/plain"), "us");
        RequestBody topn =
                RequestBody.create(
                        MediaType.parse("text/plain"), Integer.toString(1));
        RequestBody prewarp =
                RequestBody.create(
                        MediaType.parse("text/plain"), Integer.toString(0));
        RequestBody recognize_vehicle =
                RequestBody.create(
                        MediaType.parse("text/plain"), Integer.toString(10));
        RequestBody return_image =
                RequestBody.create(
                        MediaType.parse("text/plain"), "");
        RequestBody state =
                RequestBody.create(
                        MediaType.parse("text/plain"), "");


        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        APIClient.getApiNoToken_openaplr().recognize_car_by_image(secret_key, topn, country,state,prewarp,recognize_vehicle,return_image,body).enqueue(new Callback<Model_OpenAlpr_Response>() {
            @Override
            public void onResponse(Call<Model_OpenAlpr_Response> call, Response<Model_OpenAlpr_Response> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // When the response has its error flag set, nothing is shown.
                    if(!response.body().isError()){
                        if(!response.body().getResults().isEmpty()){
                            edt_plate_number.setText(""+response.body().getResults().get(0).getPlate());
                        } else {
                            costum_dialog.warningDialog("","Plate not recognized");
                        }
                    }
                }else{
                    costum_dialog.warningDialog("","An error occurred");
                }
            }
            @Override
            public void onFailure(Call<Model_OpenAlpr_Response> call, Throwable t) {
                costum_dialog.warningDialog("","failure:"+t.getMessage());
            }
        });
    }

    /**
     * Loads one vehicle and copies its fields into this activity. Selecting the saved year fires
     * the year listener, the make lookup preselects the make whose key equals vehicle_vehicle, and
     * that selection starts the model lookup, which preselects vehicle_vehicle_model; so the three
     * spinners fill in one after another.
     */
    private void get_car_by_id(String id){
        Model_Send_Car_Id_get_info car_id_get_info = new Model_Send_Car_Id_get_info();
        car_id_get_info.setCompanyID(saveData.getPermanentCompanyID());
        car_id_get_info.setCustomerID(saveData.getPermanentCustomerID());
        car_id_get_info.setVehicleid(id);
        car_id_get_info.setServerID(saveData.getPermanentServerID());
        car_id_get_info.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Car_By_id(car_id_get_info).enqueue(new Callback<Model_Get_Specific_Car>() {

            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {

                if(dialog !=null){
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if(response.body().getStatus().equalsIgnoreCase("1")) {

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

                        edt_plate_number.setText(response.body().getData().get(0).getLicensePlate());
                        edt_rfid_tag.setText(vehicle_rfid_tag);

                        // The loop keeps the last matching row. A missing year, which check_string
                        // has turned into "0", matches no row, so index_year stays 0 and the
                        // placeholder is selected.
                        for(int i=0; i < adapter.getCount(); i++){
                            if(str_spinner_year.equalsIgnoreCase(adapter.getItem(i))){
                                index_year=i;
                            }
                        }

                        spinner_year.setSelection(index_year);

                    } else {
                            costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("","An error occurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the save request from the spinner keys, the RFID text and FinalPath. The plate is
     * upper-cased and stripped of all whitespace, so "ab 12 cd" is sent as "AB12CD", while the
     * thank-you screen gets the plate as typed.
     */
    private void save_car()
    {
        loading("Saving Vehicle..");
        //init api
        Model_Send_Data_Save_Car send_data_save_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data save_car_data = new Model_Send_Data_Save_Car_Data();

        PlateNumber = edt_plate_number.getText().toString().toUpperCase();
        PlateNumberNoSpace = PlateNumber.replaceAll("\\s+","");


        save_car_data.setCompanyID(saveData.getPermanentCompanyID());
        save_car_data.setCustomerID(saveData.getPermanentCustomerID());
        save_car_data.setMake(str_spinner_brand);
        save_car_data.setModel(str_spinner_model);
        save_car_data.setVehicleYear(str_spinner_year);
        save_car_data.setPlateNumber(PlateNumberNoSpace);
        save_car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        save_car_data.setLicensePlateImageUrl(FinalPath);
        send_data_save_car.setServerID(saveData.getPermanentServerID());
        send_data_save_car.setKey(Links.Secretkey);
        send_data_save_car.setVehicleInformation(save_car_data);

        APIClient.getApiNoToken().save_car(send_data_save_car).enqueue(new Callback<Model_Error_Message_Response>() {

            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {

                if(dialog !=null){
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if(response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(Activity_Manage_Unlimited.this, Activity_SaveVehicle_ThankYou.class);
                        i.putExtra("platenumber",edt_plate_number.getText().toString());
                        // CLEAR_TOP together with NEW_TASK opens the thank-you screen, removing
                        // any activities above an existing instance of it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage());

                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error occurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the current form for the vehicle in vehicle_vehicle_id, with the plate text unchanged,
     * and closes the screen on status "1". The caller opens the progress dialog before calling.
     */
    private void update_car(){
        //init api
        Model_Send_Data_Save_Car send_data_save_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data save_car_data = new Model_Send_Data_Save_Car_Data();
        save_car_data.setCompanyID(saveData.getPermanentCompanyID());
        save_car_data.setCustomerID(saveData.getPermanentCustomerID());
        save_car_data.setMake(str_spinner_brand);
        save_car_data.setModel(str_spinner_model);
        save_car_data.setVehicleID(vehicle_vehicle_id);
        save_car_data.setVehicleYear(str_spinner_year);
        save_car_data.setPlateNumber(edt_plate_number.getText().toString());
        save_car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        save_car_data.setLicensePlateImageUrl(FinalPath);

        send_data_save_car.setServerID(saveData.getPermanentServerID());
        send_data_save_car.setKey(Links.Secretkey);
        send_data_save_car.setVehicleInformation(save_car_data);

        APIClient.getApiNoToken().updateCar(send_data_save_car).enqueue(new Callback<Model_Error_Message_Response>() {

            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {

                if(dialog !=null){
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if(response.body().getStatus().equalsIgnoreCase("1")) {
                        //api completed

                            finish();

                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error occurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server to extend or renew a prepaid vehicle's subscription and closes the screen on
     * status "1".
     */
    private void extend_subscription(){
        Model_Send_Id_of_Car save_id_of_car = new Model_Send_Id_of_Car();
        save_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        save_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        save_id_of_car.setVehicleid(vehicle_vehicle_id);
        save_id_of_car.setServerID(saveData.getPermanentServerID());
        save_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().extend_renew_subscription_for_prepaid_vehicles(save_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if(dialog !=null){
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if(response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    } else {
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error ocurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches makes for a year, fills the make spinner and attaches a new make listener after each
     * response. That listener stores the selected key and starts get_model_by_brand.
     */
    private void get_Brands_By_Year(String year){
        Model_Send_Year_Server_Key send_year_server_key = new  Model_Send_Year_Server_Key();
        send_year_server_key.setYear(year);
        send_year_server_key.setServerID(saveData.getPermanentServerID());
        send_year_server_key.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Brand_By_Year(send_year_server_key).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if(dialog !=null){
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_brand = response.body().getData();
                    populateSpinner_Brand();

                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Selection events that carry no row view are ignored.
                            if(view !=null){
                                // Resets the model position so that a new make does not keep the
                                // previous row; populateSpinner_Model sets it again when a key
                                // matches.
                                index_model=0;
                                if(info_brand!=null && info_brand.size()>0){
                                    // The spinner position is used as the index into info_brand
                                    // directly. Row 0 shows the "Choose a Make" label and rows 1
                                    // and up show info_brand[1] and up, so row 3 stores
                                    // info_brand.get(3).getKey(), while row 0 stores the key of
                                    // info_brand[0].
                                    str_spinner_brand = info_brand.get(position).getKey();
                                    loading("Loading details");
                                    spinner_brand.setEnabled(true);
                                    spinner_brand.setClickable(true);
                                    spinner_model.setEnabled(true);
                                    spinner_model.setClickable(true);
                                    get_model_by_brand(str_spinner_brand);
                                }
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
                costum_dialog.errorDialog("","An error ocurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Fetches the models for a make key, fills the model spinner with a placeholder row first, and
     * attaches a listener that stores the chosen model key.
     */
    public void get_model_by_brand(String brand){
        Model_Send_Car_Model model_send_car_model = new  Model_Send_Car_Model();
        model_send_car_model.setServerID(saveData.getPermanentServerID());
        model_send_car_model.setVehicleMake(brand);
        model_send_car_model.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Model_By_Brand(model_send_car_model).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if(dialog !=null){
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    info_model  = response.body().getData();
                    populateSpinner_Model();

                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // While the make is an empty string, model selections are not stored.
                            if(!str_spinner_brand.equalsIgnoreCase("")) {
                                if (view != null) {
                                    // Row 0 is the placeholder, and row p maps to info_model[p -
                                    // 1], so row 1 stores info_model[0]. The plate field is
                                    // enabled only once a real model is chosen.
                                    if (position != 0) {

                                        str_spinner_model = info_model.get(spinner_model.getSelectedItemPosition()-1).getKey();
                                        vehicle_vehicle_model = info_model.get(spinner_model.getSelectedItemPosition()-1).getKey();
                                        edt_plate_number.setEnabled(true);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    if (!gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                    }

                }else{
                    costum_dialog.warningDialog("","Something is wrong");
                }
            }
            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Each call builds a new indeterminate MaterialDialog and overwrites `dialog`, so callbacks
     * dismiss only the most recently opened one.
     */
    public void loading(String title){
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Labels start with "Choose a Make" and then add info_brand entries from index 1, so spinner
     * row i shows info_brand[i]. index_brand becomes the row whose key matches vehicle_vehicle and
     * keeps its earlier value, 0 at first, when none match. Selecting that row fires the make
     * listener, which goes on to load models.
     */
    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();
        lables.add("Choose a Make");
        for (int i = 1; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            if(info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle)){
                index_brand=i;
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_brand.setAdapter(spinnerAdapter);

        spinner_brand.setSelection(index_brand);
    }

    /**
     * Every info_model entry is listed after the placeholder, so entry i sits at row i + 1; a
     * saved model at info_model[2] selects row 3. A row index that does not fit the new list is
     * caught and ignored.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<String>();
        lables.add("Choose a Model");
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if(info_model.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_model)){
                index_model=i+1;
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_model.setAdapter(spinnerAdapter);
        try {
            spinner_model.setSelection(index_model, true);
        }catch (Exception e){}
    }

    /**
     * Deletes the vehicle in vehicle_vehicle_id. On status "1" the server message is shown and the
     * car list opens with CLEAR_TOP and NEW_TASK.
     */
    private void delete_car(){
        Model_Send_Id_of_Car delete_id_of_car = new Model_Send_Id_of_Car();
        delete_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        delete_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        delete_id_of_car.setVehicleid(vehicle_vehicle_id);
        delete_id_of_car.setServerID(saveData.getPermanentServerID());
        delete_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().delete_vehicle(delete_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if(dialog !=null){
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if(response.body().getStatus().equalsIgnoreCase("1")) {
                        costum_dialog.warningDialog("",response.body().getMessage());
                        Intent i = new Intent(Activity_Manage_Unlimited.this,ActivityMyCars.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error ocurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancels the recurring subscription for vehicle_vehicle_id and closes the screen on status
     * "1"; any other status shows the server message.
     */
    private void cancel_subscription(){
        Model_Send_Id_of_Car delete_id_of_car = new Model_Send_Id_of_Car();
        delete_id_of_car.setCompanyID(saveData.getPermanentCompanyID());
        delete_id_of_car.setCustomerID(saveData.getPermanentCustomerID());
        delete_id_of_car.setVehicleid(vehicle_vehicle_id);
        delete_id_of_car.setServerID(saveData.getPermanentServerID());
        delete_id_of_car.setKey(Links.Secretkey);

        APIClient.getApiNoToken().cancel_recurring_subscription(delete_id_of_car).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if(dialog !=null){
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if(response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error ocurred");
                if(dialog !=null){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Returns the given value, or "0" when it is null, "null" or empty.
     */
    private String check_string(String input){
        // A value of only spaces is neither empty nor "null", so " " is returned unchanged, while
        // null, "" and "null" all give "0".
        if(input==null || TextUtils.equals(input,"null") || TextUtils.isEmpty(input) || input.equalsIgnoreCase("")){
            return "0";
        }
        else {
            return input;
        }
    }
    /**
     * The back arrow opens the car list and finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(Activity_Manage_Unlimited.this,ActivityMyCars.class);
                startActivity(i);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Once `dialog` is null, network replies that arrive after the pause skip their dismiss step.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Dismiss the progress dialog when the activity is paused
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog=null;
    }

    /**
     * Balances the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles Db_Update events whose message starts with "update_": the text after the first
     * underscore becomes the plate, so "update_ABC123" sets ABC123, and "update_AB_12" sets only
     * AB.
     */
    @Subscribe
    public void onEvent(Db_Update event) {

        if (event.getMessage().startsWith("update_")) {
            List<String> elephantList = Arrays.asList(event.getMessage().split("\\_"));
            edt_plate_number.setText(elephantList.get(1));

        }
    }
    /**
     * Shows the custom_toast layout centred on screen for the long duration.
     */
    public void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

}
