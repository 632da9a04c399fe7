package aani.com.travelmitra.Utils;

import android.content.Context;
import android.net.Uri;

import aani.com.travelmitra.Retrofit.ApiClient;

/**
 * The flight API's URLs, and the session key taken from a Location header.
 */
public class QueryUtils {

    private static String market(Context context) {
        return CountryUtils.getCountry(context) + "/" + CurrencyUtils.getCurrency() + "/en-US/";
    }

    public static String findCityAirport(String query, Context context) {
        return ApiClient.getBaseUrl() + "apiservices/autosuggest/v1.0/" + market(context) + "?query=" + Uri.encode(query);
    }

    /** Routes between two places (or a place and a country); no outbound date means any date. */
    public static String findRoute(String originId, String destinationId, String outDate, String inDate, Context context) {
        return ApiClient.getBaseUrl() + "apiservices/browseroutes/v1.0/" + market(context) + originId + "/" + destinationId + "/"
                + (outDate.equals("") ? "anytime" : outDate) + (inDate.equals("") ? "" : "/" + inDate);
    }

    public static String getSearchFlightUrlFromRAPID(String sessionKey) {
        return ApiClient.getBaseUrl() + "apiservices/pricing/uk2/v1.0/" + sessionKey;
    }

    /** The last path segment of a URL, without its query. */
    public static String getLastBitFromUrl(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
