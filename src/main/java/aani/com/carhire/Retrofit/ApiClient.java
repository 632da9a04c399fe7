package aani.com.carhire.Retrofit;

import aani.com.carhire.Constants.Constants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The car hire API client, on the API root setting that the flight client reads (see
 * aani.com.travelmitra.Retrofit.ApiClient), with the car hire host's headers.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return aani.com.travelmitra.Retrofit.ApiClient.getApiRoot(Constants.X_RAPIDAPI_HOST_VALUE_CAR);
    }

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(aani.com.travelmitra.Retrofit.ApiClient.headerClient(Constants.X_RAPIDAPI_HOST_VALUE_CAR, Constants.X_RAPIDAPI_API_VALUE_CAR))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
