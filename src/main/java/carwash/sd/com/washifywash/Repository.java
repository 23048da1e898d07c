package carwash.sd.com.washifywash;

import android.content.Context;

import carwash.sd.com.washifywash.model.CheckCustomerLocationReq;
import carwash.sd.com.washifywash.model.GetCompanyStatesReq;
import carwash.sd.com.washifywash.model.GetLocationsByStateRequest;
import carwash.sd.com.washifywash.model.GetUnlimitedListReq;
import carwash.sd.com.washifywash.model.GetUnlimitedServicesResponse;
import carwash.sd.com.washifywash.model.GetWashbooksResponse;
import carwash.sd.com.washifywash.model.LocationByState;
import carwash.sd.com.washifywash.model.SetCustomerLocationReq;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.model.model_data.GetWashbooksReq;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.model.model_data.WashBook;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The server calls of the location and shop screens, one instance per process. Each call sends the
 * saved company, server and customer ids with the secret key, and answers on the main thread
 * through one of the two callbacks it is given. A status of "0" is a failure: the error callback
 * then gets the server's message.
 */
public class Repository {

    /**
     * ActivitySelectLocation keeps the chosen location under this key, in the preferences opened
     * with a null name; MainMenu removes it on sign out.
     */
    private static final String SELECTED_LOCATION = "selected location";

    public interface OnSuccess<T> {
        void onSuccess(T result);
    }

    public interface OnError {
        void onError(Throwable error);
    }

    private static Repository instance;

    private Context context;

    private Repository() {
    }

    public static synchronized Repository getInstance(Context context) {
        if (instance == null) {
            instance = new Repository();
        }
        // The application context is the same for every caller of a process.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * "" when no location has been chosen.
     */
    public String getSelectedLocationId() {
        return context.getSharedPreferences((String) null, Context.MODE_PRIVATE).getString(SELECTED_LOCATION, "");
    }

    /**
     * Answers true when the customer should choose a home location.
     */
    public void checkShowCustomerLocation(String customerId, OnSuccess<Boolean> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        CheckCustomerLocationReq request = new CheckCustomerLocationReq();
        request.setCustomerID(customerId);
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setKey(Links.Secretkey);
        enqueue(api().checkAskForCustomerLocation(request), body -> answer(body.getStatus(), body.getMessage(), "1".equals(body.getShowCustomerLocation()), onSuccess, onError), onError);
    }

    public void getCompanyStates(OnSuccess<List<State>> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        GetCompanyStatesReq request = new GetCompanyStatesReq();
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setKey(Links.Secretkey);
        // The states answer carries no status.
        enqueue(api().getCompanyStates(request), body -> onSuccess.onSuccess(body.getData()), onError);
    }

    public void getLocationsByState(String stateKey, OnSuccess<List<LocationByState>> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        GetLocationsByStateRequest request = new GetLocationsByStateRequest();
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setStateID(stateKey);
        request.setKey(Links.Secretkey);
        enqueue(api().getLocationsByState(request), body -> answer(body.getStatus(), body.getMessage(), body.getData(), onSuccess, onError), onError);
    }

    /**
     * Answers whether the server saved the location; the caller stores it locally only then.
     */
    public void setCustomerLocation(String locationId, OnSuccess<Boolean> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        SetCustomerLocationReq request = new SetCustomerLocationReq();
        request.setCustomerID(saveData.getPermanentCustomerID());
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setLocationID(locationId);
        request.setKey(Links.Secretkey);
        enqueue(api().setCustomerLocation(request), body -> onSuccess.onSuccess(!isFailure(body.getStatus())), onError);
    }

    /**
     * The washbooks of the chosen location, or of the whole company when none is chosen.
     */
    public void getWashbooks(OnSuccess<List<WashBook>> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        String locationId = getSelectedLocationId();
        GetWashbooksReq request = new GetWashbooksReq();
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setKey(Links.Secretkey);
        Call<GetWashbooksResponse> call;
        if (locationId.isEmpty()) {
            call = api().getWashBooks(request);
        } else {
            request.setLocationID(locationId);
            call = api().getWashBooksForLocation(request);
        }
        enqueue(call, body -> answer(body.getStatus(), body.getMessage(), body.getData(), onSuccess, onError), onError);
    }

    /**
     * The unlimited plans of a type ("1" recurring, "2" prepaid), of the chosen location when one is
     * chosen.
     */
    public void getUnlimitedServices(String type, OnSuccess<List<UnlimitedService>> onSuccess, OnError onError) {
        SaveData saveData = new SaveData(context);
        String locationId = getSelectedLocationId();
        GetUnlimitedListReq request = new GetUnlimitedListReq();
        request.setCompanyID(saveData.getPermanentCompanyID());
        request.setServerID(saveData.getPermanentServerID());
        request.setServiceType(type);
        request.setKey(Links.Secretkey);
        Call<GetUnlimitedServicesResponse> call;
        if (locationId.isEmpty()) {
            call = api().getUnlimitedServices(request);
        } else {
            request.setLocationID(locationId);
            call = api().getUnlimitedServicesForLocation(request);
        }
        enqueue(call, body -> answer(body.getStatus(), body.getMessage(), body.getData(), onSuccess, onError), onError);
    }

    private static API api() {
        return APIClient.getApiNoToken();
    }

    private static boolean isFailure(String status) {
        return "0".equals(status);
    }

    /**
     * A failure status goes to onError with the server's message, any other to onSuccess.
     */
    private static <D> void answer(String status, String message, D data, OnSuccess<D> onSuccess, OnError onError) {
        if (isFailure(status)) {
            onError.onError(new Exception(message));
        } else {
            onSuccess.onSuccess(data);
        }
    }

    /**
     * Hands a body to onBody; an answer without one and a failed call go to onError.
     */
    private static <T> void enqueue(Call<T> call, OnSuccess<T> onBody, OnError onError) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() == null) {
                    onError.onError(new HttpException(response));
                } else {
                    onBody.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                onError.onError(t);
            }
        });
    }
}
