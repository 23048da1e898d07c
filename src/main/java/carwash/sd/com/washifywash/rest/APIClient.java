package carwash.sd.com.washifywash.rest;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit implementations of API. Every callback is posted to the main thread, so the
 * screens may touch their views in onResponse and onFailure.
 */
public class APIClient {

    /**
     * Java system property with the REST service's base URL. It defaults to API.BASE_URL, and like
     * that URL it must end in "/".
     */
    public static final String BASE_URL_PROPERTY = "washify.api.url";

    private static final OkHttpClient client = new OkHttpClient();

    public static API getApiNoToken() {
        return create(System.getProperty(BASE_URL_PROPERTY, API.BASE_URL));
    }

    public static API getApiNoToken_openaplr() {
        return create(API.BASE_URL_OPENAplr);
    }

    private static API create(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(API.class);
    }
}
