/*
 * Runs as a full-screen launch screen. It sets up Remote Config defaults, then routes the user. A
 * customer with a stored ID whose verified flag is "1" gets a messaging token and registers this
 * device with the server, then passes through a location check that leads either to the location
 * picker or to the main menu. Anyone else goes straight to the public menu. Separately, it copies
 * five Remote Config strings into SaveData and starts a background fetch of newer values.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends ParentWashifyActivity {
    private static int SPLASH_TIME_OUT = 2000;
    private static final String TAG = "SplashActivity";

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    SaveData saveData;
    Gson gson;
    String refreshedToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getSupportActionBar().hide();

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        // This first token is read synchronously, and login reads it again before sending.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config settings with developer mode disabled.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Only a saved customer whose verified flag is "1", as stored by Activity_Select_CarWash,
        // takes the login path.
        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("")
                && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
            getTokenAndLogin();
        } else {
            startActivity(new Intent(this, MainMenu_Public.class));
            finish();
        }

        // These reads still run after startActivity and finish above. They return defaults or
        // values activated by an earlier launch, because the fetch started in fetchWelcome has not
        // completed yet.
        String AWSBucket = mFirebaseRemoteConfig.getString("AWS_BUCKET");
        String SecretKey = mFirebaseRemoteConfig.getString("SECRET");
        String AwsKey = mFirebaseRemoteConfig.getString("KEY");
        String STRIPESecret = mFirebaseRemoteConfig.getString("Secret_Key");
        String STRIPEKey = mFirebaseRemoteConfig.getString("Publishable_Key");

        saveData.SaveAws(AWSBucket, SecretKey, AwsKey, STRIPESecret, STRIPEKey);
        fetchWelcome();
    }


    private void checkForUserLocation() {
        Repository repository = Repository.getInstance(this);
        // With no saved location ID, the repository is asked whether this customer has locations.
        // If it does, the location picker opens; if not, the main menu opens. An error shows a
        // popup and leaves the splash in place.
        if (repository.getSelectedLocationId().isEmpty()) {
            repository.checkShowCustomerLocation(saveData.getPermanentCustomerID(),
                    hasLocation -> {
                        if (hasLocation) {
                            startActivity(new Intent(this, ActivitySelectLocation.class));
                            finish();
                        } else {
                            showMainScreen();
                        }
                    },
                    exception -> {
                        showPopupMessage(exception.getMessage());
                    });
        } else {
            showMainScreen();
        }
    }

    private void showMainScreen() {
        startActivity(new Intent(this, MainMenu.class));
        finish();
    }

    private void getTokenAndLogin() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed token request still leads to login, which reads the token once
                        // more with getToken.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Firebase getInstanceId failed", task.getException());
                            login();
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        String msg = "Firebase Token: " + token;
                        Log.d(TAG, msg);

                        refreshedToken = token;


                        login();
                    }
                });
    }

    private void fetchWelcome() {

        // Fetched values are cached for one hour. The zero case applies only in developer mode,
        // which onCreate disables, so 3600 seconds is used.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.

        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            System.out.println("Fetch Succeeded");

                            // Once the config is successfully fetched it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        mFirebaseRemoteConfig.getString("AWS_BUCKET");
                    }
                });
    }

    private void login() {
        // This read replaces the token stored by getTokenAndLogin.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String sentMyID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID send = new Model_SaveMobileDeviceID();
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setServerID(saveData.getPermanentServerID());
        send.setMobileUDID(sentMyID);
        // The request ties the stored company, customer and server IDs to this device's ANDROID_ID
        // and its messaging token.
        send.setDeviceType("android");
        send.setMobileDeviceID(refreshedToken);
        send.setKey(Links.Secretkey);


            api.saveDeviceID(send).enqueue(new Callback<Model_Response_SaveID>() {
                @Override
                public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                    // A null body serializes to "null", so this rejects empty or unsuccessful HTTP
                    // responses.
                    if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                        System.out.println("messageSignout : " + gson.toJson(response.body()));
                        String status = gson.toJson(response.body().getStatus());
                        if (!status.equalsIgnoreCase("0")) {
                            // A successful save leads on to the location check, which chooses the
                            // next screen.
                            checkForUserLocation();
                        } else {
                            Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                    // On a network failure the user stays on the splash screen and sees only a
                    // toast.
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            });
    }
}
