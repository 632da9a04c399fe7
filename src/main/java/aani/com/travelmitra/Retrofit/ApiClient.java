package aani.com.travelmitra.Retrofit;

import java.io.IOException;

import aani.com.carhire.Constants.Constants;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The flight API client. Every request carries the RapidAPI host and key headers.
 *
 * The API root is one setting, the system property "travelmitra.api.root" (a URL ending in "/"),
 * which the car hire client reads too. Unset, each client calls its real host.
 */
public class ApiClient {

    public static final String API_ROOT_SETTING = "travelmitra.api.root";

    private static Retrofit retrofit;

    public static String getApiRoot(String realHost) {
        return System.getProperty(API_ROOT_SETTING, "https://" + realHost + "/");
    }

    public static String getBaseUrl() {
        return getApiRoot(Constants.X_RAPIDAPI_HOST_VALUE);
    }

    /** A client that adds the RapidAPI headers for the given host. */
    public static OkHttpClient headerClient(final String host, final String key) {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header(Constants.X_RAPIDAPI_HOST, host)
                        .header(Constants.X_RAPIDAPI_API, key)
                        .build());
            }
        }).build();
    }

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(headerClient(Constants.X_RAPIDAPI_HOST_VALUE, Constants.X_RAPIDAPI_API_VALUE))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
