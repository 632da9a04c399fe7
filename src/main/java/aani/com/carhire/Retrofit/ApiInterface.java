package aani.com.carhire.Retrofit;

import java.util.List;

import aani.com.carhire.Pojo.CarSearchResponsePojo.CarSearchResponse;
import aani.com.carhire.Pojo.PlacesItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The car hire API, on the whole URLs that QueryUtils builds.
 */
public interface ApiInterface {

    @GET
    Call<List<PlacesItem>> findSearchedPlace(@Url String url);

    /** Creates a search session; the session to poll comes back in the Location header. */
    @POST
    Call<CarSearchResponse> findSearchedCars(@Url String url);

    @GET
    Call<CarSearchResponse> pollCarsSession(@Url String url);
}
