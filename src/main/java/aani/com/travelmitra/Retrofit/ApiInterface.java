package aani.com.travelmitra.Retrofit;

import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.DatesPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.CountryModel;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.RapidApiFindFlightResultPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacePojo;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesPojo;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The flight API. Most calls take the whole URL that QueryUtils builds.
 */
public interface ApiInterface {

    @GET
    Call<PlacePojo> findSearchedPlace(@Url String url);

    @GET
    Call<RoutesPojo> findFlightRoutes(@Url String url);

    @GET
    Call<CountryModel> exploreCountries(@Url String url);

    /**
     * Called on a Retrofit whose base URL already names the route, with no client of its own, so
     * the headers are declared here. months is "yyyy-MM", or "yyyy-MM/yyyy-MM" for out and back.
     */
    @Headers({"X-RapidAPI-Host: skyscanner-skyscanner-flight-search-v1.p.rapidapi.com",
            "X-RapidAPI-Key: YOUR_RAPIDAPI_KEY"})
    @GET("{months}")
    Observable<DatesPojo> findCheapDates(@Path(value = "months", encoded = true) String months);

    /** Creates a live-pricing session; its key comes back in the Location header. */
    @FormUrlEncoded
    @POST("apiservices/pricing/v1.0")
    Call<FindFlightPojo> findFlights(@Field("country") String country,
                                     @Field("currency") String currency,
                                     @Field("locale") String locale,
                                     @Field("originPlace") String originPlace,
                                     @Field("destinationPlace") String destinationPlace,
                                     @Field("outboundDate") String outboundDate,
                                     @Field("inboundDate") String inboundDate,
                                     @Field("cabinClass") String cabinClass,
                                     @Field("adults") int adults,
                                     @Field("children") int children,
                                     @Field("infants") int infants,
                                     @Field("includeCarriers") boolean includeCarriers);

    @GET
    Call<RapidApiFindFlightResultPojo> getResultForSearch(@Url String url);
}
