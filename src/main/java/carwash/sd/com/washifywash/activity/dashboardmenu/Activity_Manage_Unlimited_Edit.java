/*
 * Lets a customer edit one saved vehicle and manage its unlimited-wash subscription. init reads
 * the intent extras and picks a mode. When "from" is "cars", it shows a plate-scanning flow: a
 * photo is uploaded to S3 by LongOperation, then verify_plate fills in the plate number. Otherwise
 * it loads the vehicle with get_car_by_id and shows or hides buttons by vehicle_status. The year,
 * brand and model spinners form a chain: choosing a year fetches brands, choosing a brand fetches
 * models, and each list preselects the stored vehicle's key. Save, extend, delete and cancel each
 * post one request, and on status "1" they open ActivityMyCars; a single progress dialog kept in
 * the dialog field is opened by loading and closed by every network callback.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.core.content.FileProvider;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.ActivityBuyUnlimited;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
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
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRequestPermissionsResultCallback so that camera permission replies come back to
 * onRequestPermissionsResult in this activity.
 */
public class Activity_Manage_Unlimited_Edit extends ParentWashifyActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    CardView card_manually;
    CardView card_body;
    /**
     * Request code matched in onRequestPermissionsResult; replies with any other code go to the
     * parent class.
     */
    private static final int REQUEST_CAMERA = 10;
    /**
     * Request code for takePicture's full-size capture. Its result is read from destination and
     * then uploaded.
     */
    private static final int REQUEST_IMAGE =100 ;
    private Uri fileUri;
    private final int CAMERA_SCAN_TEXT =19;
    private final int LOAD_IMAGE_RESULTS=12;
    /**
     * File the camera app writes to. takePicture sets it before launching the capture, and the
     * REQUEST_IMAGE branch reads it back. Because it is static, every instance of this activity
     * shares it.
     */
    private static File destination;
    private final int GALLERY_ACTIVITY_CODE=200;
    private final int RESULT_CROP = 400;
    TextView rel_license_plate,rel_desc_plate,rel_save_picture;
    LinearLayout lin_status;
    ImageView img_status;
    TextView txt_status;
    Dialog dialog;
    LinearLayout lin_scan_car;
    TextView txt_rfid;
    ImageView img_plate;
    String vehicle_assign;
    String vehicle_change;
    String vehicle_customer_id;
    String vehicle_is_decline;
    String vehicle_is_recurring;
    LinearLayout extend_subscription_alert;
    String vehicle_is_service_expired;
    String vehicle_is_unlimited;
    String vehicle_is_cancelled;
    String vehicle_next_payment_date;
    String vehicle_rfid_tag;
    String vehicle_service_id;
    String vehicle_service_name;
    String vehicle_service_price;
    String vehicle_unlimited_month_duration;
    String vehicle_vehicle;
    String vehicle_vehicle_id;
    String vehicle_vehicle_model;
    /**
     * Stays empty until an upload finishes in LongOperation.onPostExecute. update_car always sends
     * it as the plate image URL, so saving without a new photo sends an empty string.
     */
    String FinalPath = "";
    String str_img_url = "";

    ArrayAdapter<String> adapter;
    String str_spinner_year;
    String str_spinner_brand;
    String str_spinner_model;
    /**
     * Spinner positions to preselect. index_brand and index_year keep their previous value when no
     * item matches, and index_model is reset to 0 before each new model list.
     */
    int index_brand = 0;
    int index_model = 0;
    int index_year = 0;
    Gson gson;
    /**
     * Latest lists returned by the server. The spinner listeners index them by position, so each
     * list must stay in step with the adapter built from it.
     */
    List<Model_Get_Car_Year_Data> info_brand, info_model;
    TextView rel_take_picture;
    SaveData saveData;
    String vehicle_status;
    EditText edt_rfid_tag;
    EditText edt_plate_number;
    Costum_Dialog costum_dialog;
    Button btn_add_subscription, btn_extend_subscription, btn_save_changes;
    Spinner spinner_year, spinner_brand, spinner_model;
    Bundle extras;
    TextView txt_delete_vehicle;
    TextView txt_cancel_subscription;
    EventBus myEventBus;
    private String Publishable_Key = "";
    private String Secret_Key = "";
    private String KEY = "";
    private String SECRET = "";
    private String AWS_BUCKET = "";
    ProgressDialog progress;
    private BasicAWSCredentials credentials;
    private AmazonS3Client s3Client;
    String vehicle_is_suspend;
    String vehicle_next_payment_date_on_renew_or_extend;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited_edit);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_edit_vehicle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Permits every operation on the calling thread, main thread included, for the rest of the
        // process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Starts at the oldest entry of the year list. get_car_by_id and the year listener replace
        // it later.
        str_spinner_year = "1904";
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // Runs before the EventBus registration below, so an event can only reach onEvent after
        // the views have been looked up.
        init();


        myEventBus = EventBus.getDefault();
        costum_dialog = new Costum_Dialog(this);
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void init() {

        spinner_year = (Spinner) findViewById(R.id.spinnercarYear);
        spinner_brand = (Spinner) findViewById(R.id.spinnercarBrand);
        spinner_model = (Spinner) findViewById(R.id.spinnercarModel);
        edt_plate_number = (EditText) findViewById(R.id.edt_plate_number);
        edt_rfid_tag = (EditText) findViewById(R.id.edt_rfid);
        btn_add_subscription = (Button) findViewById(R.id.btn_add_subscription);
        btn_extend_subscription = (Button) findViewById(R.id.btn_extend_subscription);
        btn_save_changes = (Button) findViewById(R.id.btn_save_changes);
        lin_scan_car = (LinearLayout) findViewById(R.id.lin_scan_car);
        rel_take_picture = (TextView) findViewById(R.id.rel_takepict);
        card_manually = (CardView) findViewById(R.id.card_manually);
        card_body = (CardView) findViewById(R.id.card_body);
        rel_save_picture = (TextView) findViewById(R.id.rel_savepict);
        rel_license_plate = (TextView) findViewById(R.id.txt_license_plate);
        rel_desc_plate = (TextView) findViewById(R.id.desc_plate);
        img_plate=(ImageView)findViewById(R.id.img_car);
        txt_rfid=(TextView)findViewById(R.id.textView36);
        txt_cancel_subscription=(TextView)findViewById(R.id.txt_cancel_subscription);
        txt_delete_vehicle=(TextView)findViewById(R.id.txt_delete_vehicle);
        lin_status=(LinearLayout)findViewById(R.id.lin_status);
        img_status=(ImageView)findViewById(R.id.img_status);
        txt_status=(TextView)findViewById(R.id.txt_status);
        extend_subscription_alert=(LinearLayout)findViewById(R.id.extend_subscription_alert);
        txt_cancel_subscription.setVisibility(View.GONE);

        saveData=new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        // Appending "" turns a null return into the text "null" rather than leaving the field
        // null.
        KEY=saveData.getKEY()+"";
        SECRET=saveData.getSECRET()+"";
        AWS_BUCKET=saveData.getAWS_BUCKET()+"";



        // The intent must carry "from" and "vehicle_vehicle_id"; "vehicle_status" is read only in
        // the non-"cars" branch. The equalsIgnoreCase calls below fail if a value they use is
        // missing.
        extras=getIntent().getExtras();
        vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
        vehicle_status = extras.getString("vehicle_status");
         setupButtons();



        String from = extras.getString("from");
        // Scanning mode: the vehicle is not loaded from the server, the extend button is hidden,
        // and the photo controls are shown in place of the edit form.
        if (from.equalsIgnoreCase("cars")) {

            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);
            MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            // The button tint comes from the saved app settings only when they exist and hold a
            // non-empty color. Otherwise the layout's own tint stays.
            if (mobileAppSettings != null && StringUtil.notEmptyOrNull(mobileAppSettings.getMainButtonColor())) {
                rel_take_picture.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getMainButtonColor())));
            }
            rel_take_picture.setOnClickListener(view -> {
                selectImage(1);
            });

            // Manual entry clears any scanned plate, then shows the form and hides the scanner and
            // its status bar.
            card_manually.setOnClickListener(v -> {
                edt_plate_number.setText("");
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);
            });
            // Unlike the manual card, keeping the scanned picture leaves the plate text that
            // verify_plate filled in.
            rel_save_picture.setOnClickListener(v -> {
                card_body.setVisibility(View.VISIBLE);
                card_manually.setVisibility(View.GONE);
                lin_scan_car.setVisibility(View.GONE);
                lin_status.setVisibility(View.GONE);
            });

        } else {
            lin_scan_car.setVisibility(View.GONE);

            // The request is asynchronous, so the setup method chosen below runs before its reply
            // arrives.
            get_car_by_id(vehicle_vehicle_id);

            // Status is compared case-insensitively. A value other than these four calls no setup
            // method, so the views keep their layout defaults.
            if (vehicle_status.equalsIgnoreCase("Recurring")) {
                //setup the info of the vehicle
                setupRecurring();
            } else if (vehicle_status.equalsIgnoreCase("Not Unlimited")) {
                setupNotUnlimited();
            } else if (vehicle_status.equalsIgnoreCase("Prepaid")) {
                setupPrepaid();
            }
            else if (vehicle_status.equalsIgnoreCase("Canceled")) {
                setupCancelled();
            }
        }

        // Runs before any server reply, so the plate box shows the id from the intent, and the
        // RFID box gets vehicle_rfid_tag, which has not been assigned yet. The reply in
        // get_car_by_id overwrites both.
        edt_plate_number.setText(Utility.blankIfZero(vehicle_vehicle_id));
        edt_rfid_tag.setText(Utility.blankIfZero(vehicle_rfid_tag));



        // For a current year Y, the loop adds 1904 through Y+1. After the reverse, position 0 is
        // Y+1 and the list holds Y-1902 entries.
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        for (int i = 1904; i <= year+1; i++) {
            list.add(Integer.toString(i));
        }

        Collections.reverse(list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // Setting the adapter makes the spinner report its first selection once it is laid out.
        // That starts the brand lookup for the newest year even before get_car_by_id replies.
        spinner_year.setAdapter(adapter);
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String year = parent.getItemAtPosition(position).toString();

                str_spinner_year = year;
                String all_year = "";
                if (str_spinner_year.equalsIgnoreCase("Choose a Year")) {
                    all_year = "2019";
                } else {
                    all_year = year;
                }

                // This dialog is closed by the callback in get_Brands_By_Year, on both success and
                // failure.
                loading("Loading details");
                get_Brands_By_Year(all_year);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });

    }

    /**
     * Wires the listeners that every mode shares. Visibility for each mode is set afterwards, by
     * the setup methods or the scanning branch.
     */
    private void setupButtons() {
        //when user clicks on delete car, delete the vehicle
        txt_delete_vehicle.setOnClickListener(v -> {
            delete_car();

        });

        //when user clicks on Save Data
        btn_save_changes.setOnClickListener(v -> {
            // Only an empty plate is rejected here. A plate made only of spaces still goes to
            // update_car.
            if (!edt_plate_number.getText().toString().equalsIgnoreCase("")) {
                update_car();
            } else {
                costum_dialog.missingDialog("", "Please enter the plate number");
            }
        });

        txt_cancel_subscription.setOnClickListener(v -> onCancelSubscriptionClicked());

        // The dialog is opened here because extend_subscription does not open one itself. Its
        // callbacks close it.
        btn_extend_subscription.setOnClickListener(v -> {
            loading("Processing!");
            extend_subscription();
        });
    }

    /**
     * One listener serves both buttons, and only the positive button starts the cancellation. The
     * lambda's dialog parameter shadows the dialog field.
     */
    private void onCancelSubscriptionClicked() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                loading("Loading");
                cancel_subscription();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.cancel_subscription));
        builder.setMessage(getString(R.string.cancel_subscription_warning)).setPositiveButton(Html.fromHtml("<font color='red'>Cancel Anyway</font>"), onClickListener)
                .setNegativeButton(Html.fromHtml("<font color='blue'>Close</font>"), onClickListener).show();
    }

    /**
     * A cancelled vehicle is read-only: all inputs are disabled and every action is hidden,
     * leaving only the extend alert.
     */
    private void setupCancelled() {
        //disable the edittexts
        spinner_year.setEnabled(false);
        spinner_model.setEnabled(false);
        spinner_brand.setEnabled(false);
        edt_rfid_tag.setEnabled(false);
        edt_plate_number.setEnabled(false);
        //buttons handling
        btn_add_subscription.setVisibility(View.GONE);
        btn_save_changes.setVisibility(View.GONE);
        txt_delete_vehicle.setVisibility(View.GONE);
        btn_extend_subscription.setVisibility(View.GONE);
        //cancel button handling
        txt_cancel_subscription.setVisibility(View.GONE);
        //info
        extend_subscription_alert.setVisibility(View.VISIBLE);
    }

    /**
     * Prepaid vehicles keep the plate locked but allow year, brand, model and RFID edits. The
     * add-subscription and delete controls keep whatever visibility they already had.
     */
    private void setupPrepaid() {
        spinner_year.setEnabled(true);
        spinner_model.setEnabled(true);
        spinner_brand.setEnabled(true);
        edt_rfid_tag.setEnabled(true);
        edt_plate_number.setEnabled(false);
        //cancel button handling
        txt_cancel_subscription.setVisibility(View.GONE);
        //buttons handling
        btn_save_changes.setVisibility(View.VISIBLE);
        btn_extend_subscription.setVisibility(View.VISIBLE);
        //info
        extend_subscription_alert.setVisibility(View.VISIBLE);
    }

    /**
     * Recurring vehicles can be edited apart from the plate. They cannot be extended or deleted
     * here.
     */
    private void setupRecurring() {
        //enable the edittexts
        spinner_year.setEnabled(true);
        spinner_model.setEnabled(true);
        spinner_brand.setEnabled(true);
        edt_rfid_tag.setEnabled(true);
        edt_plate_number.setEnabled(false);
        //info
        extend_subscription_alert.setVisibility(View.VISIBLE);
        //buttons handling
        btn_add_subscription.setVisibility(View.GONE);
        btn_save_changes.setVisibility(View.VISIBLE);
        txt_delete_vehicle.setVisibility(View.GONE);
        btn_extend_subscription.setVisibility(View.GONE);
        MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // A setting of "1" shows the cancel link and "0" hides it. A missing or different value
        // leaves it hidden, as init set it GONE.
        if (mobileAppSettings != null && StringUtil.notEmptyOrNull(mobileAppSettings.getAppAllowCancelUnlimitedSubscription())) {
            if (mobileAppSettings.getAppAllowCancelUnlimitedSubscription().equalsIgnoreCase("1")) {
                //cancel button handling
                txt_cancel_subscription.setVisibility(View.VISIBLE);
            } else if (mobileAppSettings.getAppAllowCancelUnlimitedSubscription().equalsIgnoreCase("0")) {
                //cancel button handling
                txt_cancel_subscription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a fixed members page through ACTION_VIEW, letting the system choose the app that
     * handles it.
     */
    private void openRvaWashClubSite(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://members.example/club/"));
        startActivity(i);
    }

    /**
     * This is the only mode that leaves the plate editable and offers both delete and adding a
     * subscription.
     */
    private void setupNotUnlimited() {
        btn_add_subscription.setVisibility(View.VISIBLE);
        btn_save_changes.setVisibility(View.VISIBLE);
        txt_delete_vehicle.setVisibility(View.VISIBLE);
        btn_extend_subscription.setVisibility(View.GONE);
        txt_cancel_subscription.setVisibility(View.GONE);
        edt_plate_number.setEnabled(true);
        edt_rfid_tag.setEnabled(true);

        btn_add_subscription.setOnClickListener(v -> {


            // ActivityBuyUnlimited receives the vehicle id under the key "vehicle".
            Intent intent = new Intent(getApplicationContext(), ActivityBuyUnlimited.class);
            intent.putExtra("vehicle", vehicle_vehicle_id);
            startActivity(intent);
        });
    }

    /**
     * Locks the spinners and the plate and hides save. The RFID field is left as it was.
     */
    private void restrictEditing() {
        //restrict editing
        spinner_year.setEnabled(false);
        spinner_brand.setEnabled(false);
        spinner_model.setEnabled(false);
        edt_plate_number.setEnabled(false);
        btn_save_changes.setVisibility(View.GONE);
    }

    /**
     * value is used as the gallery request code, so selectImage(1) routes a picked image to the
     * requestCode == 1 branch of onActivityResult. The camera choice calls takePicture, which
     * always uses REQUEST_IMAGE.
     */
    private void selectImage(int value) {
        final CharSequence[] items = {"from camera", "from gallery", "cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Manage_Unlimited_Edit.this);
        builder.setTitle("Select a method");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission check runs on every tap. When it returns false, neither the
                // camera nor the gallery is launched for that tap.
                boolean result = Utility.checkPermission(Activity_Manage_Unlimited_Edit.this);
                if (items[item].equals("from camera")) {
                    if (result)
                        takePicture();
                } else if (items[item].equals("from gallery")) {
                    if (result)
                        galleryIntent(value);
                } else if (items[item].equals("cancel")) {
                    closeDialog();
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the public URL of the uploaded image. The reply carries the recognised plate number
     * and an accuracy figure. The progress dialog opened before the upload is closed here.
     */
    private void verify_plate(String path) {
        Model_Send_Plate_for_Verify model_send_plate_for_verify = new Model_Send_Plate_for_Verify();
        model_send_plate_for_verify.setServerID(saveData.getPermanentServerID());
        model_send_plate_for_verify.setKey(Links.Secretkey);
        model_send_plate_for_verify.setCompanyID(saveData.getPermanentCompanyID());
        model_send_plate_for_verify.setLicensePlateImageUrl(path);
        Call<Model_Response_Verify_Plate> call = APIClient.getApiNoToken().verify_plate(model_send_plate_for_verify);
        call.enqueue(new Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {
                closeDialog();
                // Gson serialises a null body as "null", so this test means the server sent no
                // body. The same test guards every callback in this class.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        if (!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")){
                            // The accuracy arrives as text. For example, "92.5" parses to 92.5,
                            // which is above 85.0, so the plate is filled in; "60" gives the
                            // retake prompt instead.
                            if (Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy())>85.0){
                                rel_license_plate.setText(Utility.blankIfZero(response.body().getData().get(0).getLicensePlateNumer()));
                                edt_plate_number.setText(Utility.blankIfZero(response.body().getData().get(0).getLicensePlateNumer()));
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#37DE9C"));
                                txt_status.setText(R.string.well_done);
                            }else{
                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                                txt_status.setText(R.string.please_take_picture);
                            }
                        }else{
                            lin_status.setVisibility(View.VISIBLE);
                            lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                            txt_status.setText(R.string.please_take_picture);
                        }
                    } else {
                        // A status other than "1" shows the server's own message.
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                } else {
                    costum_dialog.warningDialog("", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                closeDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length == 1) {
                    int grantResult = grantResults[0];
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }



    //Chose Image Gallery
    private void galleryIntent(int value) {
        // value becomes the request code that onActivityResult uses to tell this pick apart.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, value);
    }

    //Camera process
    private void cameraIntent(int value) {

        // Only value 1 launches a capture, and it uses request code 7. With no EXTRA_OUTPUT, the
        // camera returns just a small bitmap in the "data" extra.
        if (value == 1) {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 7);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as the user backing out, are ignored. The folder is
        // created before any branch needs it.
        if (resultCode == RESULT_OK) {
            File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/android/washify/");
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }
            // Request 7 saves the returned thumbnail as a JPEG at quality 100 and shows it. This
            // branch does not upload or verify anything.
            if (requestCode == 7 && data != null) {

                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The file name is the current time in milliseconds, so two saves in the same
                // millisecond share a name.
                File f = new File(Environment.getExternalStoragePublicDirectory("/android/washify/"), System.currentTimeMillis() + ".jpeg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                coverPath = f.getAbsolutePath();
                fileUri=data.getData();
                Bitmap myBitmap = BitmapFactory.decodeFile(coverPath);
                img_plate.setImageBitmap(myBitmap);

            } else if (requestCode == 1 && data != null) {
                try {
                        Uri selectedImage = data.getData();
                       fileUri = data.getData();
                    // Resolves the picked content Uri to a file path through the MediaStore DATA
                    // column. That path is what LongOperation later opens as a file.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null, null,
                            null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    coverPath = cursor.getString(columnIndex);

                        Bitmap myBitmap = BitmapFactory.decodeFile(picturePath);
                        img_plate.setImageBitmap(myBitmap);

                        // This placeholder is replaced by the real S3 URL in
                        // LongOperation.onPostExecute once the upload succeeds.
                        str_img_url = "www.google.com";
                         rel_desc_plate.setVisibility(View.VISIBLE);
                         rel_license_plate.setVisibility(View.VISIBLE);
                         rel_save_picture.setVisibility(View.VISIBLE);
                         rel_take_picture.setText(R.string.retake);
                         rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                         loading("Processing!");
                         // The object key is made from server id, company id, millis and a random
                         // UUID. For example, server 3 and company 12 give "3_12_<millis>_<uuid>",
                         // so the key is unique per upload.
                         String random_number = ""+saveData.getPermanentServerID() + "_"+saveData.getPermanentCompanyID()+"_" +System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
                         // The upload runs off the main thread. The dialog opened just above is
                         // closed in onPostExecute on failure, or by verify_plate's callback on
                         // success.
                         new LongOperation().execute(random_number, coverPath);
                        cursor.close();
                } catch (Exception e) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == CAMERA_SCAN_TEXT) {

            } else if(requestCode==LOAD_IMAGE_RESULTS){
                // A result for LOAD_IMAGE_RESULTS is handed to the system crop screen, whose
                // result comes back as RESULT_CROP.
                performCrop(data.getData());
                fileUri=data.getData();
            }else if(requestCode==RESULT_CROP){
                // performCrop asks for "return-data", so the cropped image arrives as a bitmap
                // extra rather than a file.
                Bitmap photo = data.getExtras().getParcelable("data");
                img_plate.setImageBitmap(photo);
                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);

            }else if(requestCode==REQUEST_IMAGE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                // destination was set by takePicture just before the capture, and the camera wrote
                // the full image there.
                coverPath = destination.getAbsolutePath();
                Bitmap myBitmap = BitmapFactory.decodeFile(coverPath);
                img_plate.setImageBitmap(myBitmap);
                img_plate.setImageBitmap(createBitMap(coverPath));
                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);
                rel_take_picture.setText(R.string.retake);
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                loading("Processing!");
                String random_number =""+saveData.getPermanentServerID() + "_"+saveData.getPermanentCompanyID()+"_" +System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
                new LongOperation().execute(random_number, coverPath);
            }
        }
    }

    /**
     * Returns null when BitmapFactory cannot decode the file, for example when the path is missing
     * or is not an image.
     */
    public Bitmap createBitMap(String path){
        File photoFile = new File(path);
        String filePath = photoFile.getAbsolutePath();
        return BitmapFactory.decodeFile(filePath);
    }
    /**
     * Path of the most recent captured or picked image. onActivityResult sets it and passes it to
     * LongOperation.
     */
    String coverPath;


    /**
     * Writes the full-size capture into the app cache folder through a FileProvider Uri. The
     * result returns with REQUEST_IMAGE.
     */
    public void takePicture() {
        File folder = new File(getCacheDir() + "/OpenALPR/");
        if (!folder.exists()) {
            folder.mkdir();
        }
        Date d = new Date();
        // The pattern uses hh, the 12-hour clock, so the name has no AM/PM part.
        String file_name = dateToString(d, "yyyy-MM-dd-hh-mm-ss");
        destination = new File(folder, file_name + ".jpeg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a provider declared for this package; otherwise getUriForFile
        // throws IllegalArgumentException before the camera opens.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", destination));
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public String dateToString(Date d, String format) {
        // Formats d with the device's default locale, so digits and separators follow that locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String returnVal = sdf.format(d);
        return returnVal;
    }

    /**
     * Requests a square 280 by 280 crop returned as a bitmap. Devices with no app for the crop
     * action get a warning instead.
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
            costum_dialog.warningDialog("","Your device doesn't support the crop action!");
        }
    }

    private void closeDialog(){
        // Safe to call when no dialog exists or it is already hidden. Every network callback calls
        // it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        // Pairs with the registration in onCreate so that events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //when activity is opened, get the specific car id
    private void get_car_by_id(String id) {
        // Loads the vehicle's saved details. The reply fills the vehicle fields and the plate and
        // RFID boxes, then points the year spinner at the stored year.
        Model_Send_Car_Id_get_info model_send_car_id = new Model_Send_Car_Id_get_info();
        model_send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        model_send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        model_send_car_id.setVehicleid(id);

        model_send_car_id.setServerID(saveData.getPermanentServerID());
        model_send_car_id.setKey(Links.Secretkey);
        Call<Model_Get_Specific_Car> call = APIClient.getApiNoToken().get_Car_By_id(model_send_car_id);
        call.enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        // Each value goes through check_string, so a missing or "null" value is
                        // stored as "0".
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
                        // The id from the intent is replaced by the one the server returns, and
                        // later requests use that one.
                        vehicle_vehicle_id = check_string(response.body().getData().get(0).getVehicleID());
                        vehicle_next_payment_date_on_renew_or_extend = check_string(response.body().getData().get(0).getNextPaymentDateOnPrepaidExtend());

                        str_spinner_brand = check_string(response.body().getData().get(0).getMake());
                        str_spinner_model = check_string(response.body().getData().get(0).getModal());
                        vehicle_vehicle_model = check_string(response.body().getData().get(0).getModal());
                        str_spinner_year = check_string(response.body().getData().get(0).getYear());

                        // Replaces the vehicle id that init placed in the plate box with the real
                        // plate.
                        edt_plate_number.setText(Utility.blankIfZero(response.body().getData().get(0).getLicensePlate()));
                        edt_rfid_tag.setText(Utility.blankIfZero(vehicle_rfid_tag));



                        // The last matching position wins. With no match, index_year keeps its
                        // previous value, which starts at 0, the newest year.
                        for (int position = 0; position < adapter.getCount(); position++) {
                            if (str_spinner_year.equalsIgnoreCase(adapter.getItem(position))) {
                                index_year = position;

                            }
                        }
                      // When this changes the position, the year listener fires and reloads brands
                      // for the stored year. populateSpinner_Brand then preselects the stored
                      // make.
                      spinner_year.setSelection(index_year);
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.warningDialog("", "An error occurred");
                closeDialog();
            }
        });
    }
    /**
     * Sends the current spinner keys and the field texts. On status "1" it opens ActivityMyCars.
     */
    private void update_car() {
        loading("Saving...");
        Model_Send_Data_Save_Car model_send_data_save_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data model_send_data_save_car_data = new Model_Send_Data_Save_Car_Data();

        model_send_data_save_car_data.setCompanyID(saveData.getPermanentCompanyID());
        model_send_data_save_car_data.setCustomerID(saveData.getPermanentCustomerID());
        model_send_data_save_car_data.setMake(str_spinner_brand);
        model_send_data_save_car_data.setModel(str_spinner_model);
        model_send_data_save_car_data.setVehicleID(vehicle_vehicle_id);
        model_send_data_save_car_data.setVehicleYear(str_spinner_year);
        // The plate and RFID are read at the moment of the tap, so edits made after a scan are
        // included.
        model_send_data_save_car_data.setPlateNumber(edt_plate_number.getText().toString());
        model_send_data_save_car_data.setrFIDTag(edt_rfid_tag.getText().toString());
        // FinalPath is empty unless a photo was uploaded on this screen.
        model_send_data_save_car_data.setLicensePlateImageUrl(FinalPath);


        model_send_data_save_car.setServerID(saveData.getPermanentServerID());
        model_send_data_save_car.setKey(Links.Secretkey);
        model_send_data_save_car.setVehicleInformation(model_send_data_save_car_data);


        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().updateCar(model_send_data_save_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Success opens the car list with "from" set to "editmanage", the same
                    // navigation used by extend, delete, cancel and the home button.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent restart = new Intent(Activity_Manage_Unlimited_Edit.this, ActivityMyCars.class);
                        restart.putExtra("from", "editmanage");
                        startActivity(restart);

                    } else {

                        costum_dialog.missingDialog("", response.body().getMessage());
                    }
                }


            }


            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                closeDialog();
            }
        });
    }

    private void extend_subscription() {
        // Uses whatever dialog the caller opened; the callbacks close it. The request carries only
        // company, customer and vehicle ids.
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
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent restart = new Intent(Activity_Manage_Unlimited_Edit.this, ActivityMyCars.class);
                        restart.putExtra("from", "editmanage");
                        startActivity(restart);

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());

                    }
                }
            }


            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                closeDialog();

            }
        });
    }

    /**
     * Fetches the makes for one year. A new brand listener is installed on every reply, replacing
     * the previous one.
     */
    private void get_Brands_By_Year(String year) {
        Model_Send_Year_Server_Key model_send_id_of_year = new Model_Send_Year_Server_Key();
        model_send_id_of_year.setYear(year);
        model_send_id_of_year.setServerID(saveData.getPermanentServerID());
        model_send_id_of_year.setKey(Links.Secretkey);
        Call<Model_Get_Car_Year> call = APIClient.getApiNoToken().get_Cars_Brand_By_Year(model_send_id_of_year);
        call.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The list replaces the old one before the adapter is rebuilt, so the
                    // positions used in the listener match the new list.
                    info_brand = response.body().getData();
                    populateSpinner_Brand();
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // The listener only reacts when the spinner provides a row view for
                            // the selection.
                            if (view != null) {
                                // Resetting first means a model list with no matching key
                                // preselects its first entry.
                                index_model = 0;
                                // The server receives the key, not the displayed label, for both
                                // the model lookup and update_car.
                                str_spinner_brand = info_brand.get(pos).getKey();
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
                costum_dialog.errorDialog("", "An error ocurred");
                closeDialog();
            }
        });

    }

    /**
     * Fetches the models for one make. On success it rebuilds the model spinner and installs a
     * fresh listener.
     */
    public void get_model_by_brand(String brand) {
        Model_Send_Car_Model model_send_car_model = new Model_Send_Car_Model();
        model_send_car_model.setServerID(saveData.getPermanentServerID());
        model_send_car_model.setVehicleMake(brand);

        model_send_car_model.setKey(Links.Secretkey);
        Call<Model_Get_Car_Year> call = APIClient.getApiNoToken().get_Cars_Model_By_Brand(model_send_car_model);
        call.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {

                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // The model is only recorded after a brand has been chosen.
                            if (!str_spinner_brand.equalsIgnoreCase("")) {
                                if (view != null) {
                                    // Reads the spinner's current position rather than pos, then
                                    // keeps the key in two fields: update_car sends
                                    // str_spinner_model, and populateSpinner_Model matches against
                                    // vehicle_vehicle_model.
                                    str_spinner_model = info_model.get(spinner_model.getSelectedItemPosition()).getKey();
                                    vehicle_vehicle_model =info_model.get(spinner_model.getSelectedItemPosition()).getKey();
                                    // Picking a model locks the plate box.
                                    edt_plate_number.setEnabled(false);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }

                    });

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {

                    } else {

                    }
                } else {
                    // Unlike the brand lookup, an empty reply here shows a warning.
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                // A failed model lookup only closes the dialog and shows no message.
                closeDialog();
            }
        });
    }

    /**
     * Closes any dialog that is already showing first, so the dialog field tracks a single
     * progress dialog at a time.
     */
    public void loading(String title) {
        closeDialog();
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }


    /**
     * The labels are the display values, but matching compares keys with vehicle_vehicle. For
     * example, if the stored make key is at index 4, position 4 is preselected. A "0" from
     * check_string usually matches nothing, so the previous index_brand is kept.
     */
    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            if (info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle)) {
                index_brand = i;
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_brand.setAdapter(spinnerAdapter);
        spinner_brand.setSelection(index_brand);

    }

    /**
     * Same scheme as the brand spinner, matching keys against vehicle_vehicle_model and defaulting
     * to index_model.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if (info_model.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_model)) {
                index_model = i;
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_model.setAdapter(spinnerAdapter);
        try {
            // Passing true animates the change. Any exception from the selection or from
            // showProgress is only logged.
            spinner_model.setSelection(index_model, true);
            showProgress(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens its own "deleting" dialog, then posts the vehicle ids. On status "1" it opens the car
     * list.
     */
    private void delete_car() {
        loading(getString(R.string.deleting));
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
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent restart = new Intent(Activity_Manage_Unlimited_Edit.this, ActivityMyCars.class);
                        restart.putExtra("from", "editmanage");
                        startActivity(restart);

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }


            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                closeDialog();
            }
        });
    }

    /**
     * Runs only after the confirmation dialog, whose listener opens the loading dialog. The
     * callbacks close it.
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
                closeDialog();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent restart = new Intent(Activity_Manage_Unlimited_Edit.this, ActivityMyCars.class);
                        restart.putExtra("from", "editmanage");
                        startActivity(restart);
                    } else {

                        // Unlike the other requests, the warning here carries a title.
                        costum_dialog.warningDialog("Car Wash", response.body().getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                closeDialog();
            }
        });


    }

    /**
     * Normalises server text: null, the literal "null" and an empty string all become "0". Any
     * other value, " " included, is returned unchanged.
     */
    private String check_string(String s) {
        if (s == null || TextUtils.equals(s, "null") || TextUtils.isEmpty(s) || s.equalsIgnoreCase("")) {
            s = "0";
        } else {
            return s;
        }
        return s;
    }


    /**
     * Strips one pair of surrounding quotes. "\"ABC\"" becomes "ABC", while a lone "\"" (length 1)
     * or "\"ABC" is returned as it is.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow opens the car list, the same destination that the successful requests
            // open.
            case android.R.id.home:
                Intent restart  = new Intent(Activity_Manage_Unlimited_Edit.this, ActivityMyCars.class);
                restart.putExtra("from","editmanage");
                startActivity(restart);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        // Clearing the reference after dismissing means a later closeDialog has nothing to act on
        // until loading creates a new dialog.
        super.onPause();
        closeDialog();
        dialog = null;


    }

    @Subscribe
    public void onEvent(Db_Update event) {
        // Messages shaped like "update_ABC123" are split on underscores, and element 1, "ABC123",
        // becomes the plate. A plate that itself contains an underscore keeps only its first part.
        if (event.getMessage().startsWith("update_")) {
            List<String> items = Arrays.asList(event.getMessage().split("\\_"));
            edt_plate_number.setText(Utility.blankIfZero(items.get(1)));
        }
    }



    /**
     * params[0] is the object key and params[1] is the local file path. doInBackground returns the
     * key on success and null on any failure, and onPostExecute branches on that.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String key = params[0];
            String pathToImageFile = params[1];
            // A gallery item whose path could not be resolved reaches here as null. The warning
            // must be posted to the UI thread because this method runs in the background.
            if (pathToImageFile == null) {
                runOnUiThread(() -> costum_dialog.warningDialog("","Could not find the filepath of the selected file"));
                return null;
            } else {
                File file = new File(pathToImageFile);
                // HTTPS only, no retries, and a 60 000 ms socket timeout, so one failed attempt
                // goes straight to the catch block.
                ClientConfiguration clientConfiguration = new ClientConfiguration();
                clientConfiguration.setProtocol(Protocol.HTTPS);
                clientConfiguration.setMaxErrorRetry(0);
                clientConfiguration.setSocketTimeout(60 * 1000);
                BasicAWSCredentials credentials = new BasicAWSCredentials(
                        KEY,
                        SECRET
                );
                // The client is built from KEY and SECRET, which init loaded from SaveData, and is
                // fixed to the US_EAST_1 region.
                AmazonS3 conn = new AmazonS3Client(credentials, clientConfiguration);
                conn.setRegion(Region.getRegion(Regions.US_EAST_1));

                try {
                    FileInputStream fis = new FileInputStream(file);
                    final ObjectMetadata objectMetadata = new ObjectMetadata();
                    Log.d("messge", "converting to bytes");
                    // The length is taken from the file on disk and the type is always set to
                    // JPEG, whatever the source format.
                    objectMetadata.setContentLength(file.length());
                    objectMetadata.setContentType("image/jpeg");
                    // The extension is taken from the text after the last dot and is only written
                    // to the log.
                    String extension = pathToImageFile.split("\\.")[pathToImageFile.split("\\.").length - 1];
                    Log.d("messge", "set content length : " + file.length() + "sss" + extension);
                    // Stores the object as "licenseplateimages/<key>.jpeg" in AWS_BUCKET. The
                    // public-read ACL lets the resulting URL be read without credentials.
                    PutObjectRequest putObjectRequest = (new PutObjectRequest(AWS_BUCKET, "licenseplateimages/" + key + ".jpeg", fis, objectMetadata)).withCannedAcl(CannedAccessControlList.PublicRead);
                    PutObjectResult result = conn.putObject(putObjectRequest);
                    if (result == null) {
                        Log.e("AMAZON-RESULT", "NULL");
                    } else {
                        Log.e("AMAZON-RESULT", result.toString());
                    }
                } catch (Exception e) {
                    Log.d("ERRORR", " " + e.getMessage());
                    e.printStackTrace();
                    runOnUiThread(() -> costum_dialog.errorDialog("", "An error occurred"));
                    return null;
                }
            }
            return key;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String key) {
            // A failed upload only closes the progress dialog, and the plate is not verified.
            if (key == null) {
                closeDialog();
                return;
            }

            // Both URLs join the same fixed S3 prefix with the upload key. FinalPath is what a
            // later save sends, and verify_plate closes the progress dialog when it replies.
            str_img_url = "https://s3.amazonaws.com/example-plate-images/licenseplateimages/" +key+".jpeg";
            FinalPath = "https://s3.amazonaws.com/example-plate-images/licenseplateimages/" +key+".jpeg";
            verify_plate(str_img_url);
            
        }

    }

}
