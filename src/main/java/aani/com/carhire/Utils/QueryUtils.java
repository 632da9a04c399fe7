/*
 * Builds the full URLs that ApiInterface's @Url methods call, each starting from
 * ApiClient.getBaseUrl() so they follow whatever API root is current. carPlaceUrl feeds the place
 * suggestions. carSearchUrlForSessionKey opens a live-pricing session, taking country and currency
 * from CountryUtils and CurrencyUtils. getApiKey and carSearchUrlForPollSession rebuild the
 * polling URL from parts of the session reply's Location header.
 */
package aani.com.carhire.Utils;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import aani.com.carhire.Constants.Constants;
import aani.com.carhire.Retrofit.ApiClient;
import aani.com.travelmitra.Utils.CountryUtils;

/**
 * The car hire API's URLs. The search's values travel under the keys in Constants; the session
 * key and API key are taken from the Location header (getLastBitFromUrl is the flight one).
 */
public class QueryUtils extends aani.com.travelmitra.Utils.QueryUtils {

    /**
     * The path shared by session creation and polling; its trailing slash lets the country or the
     * session segment follow directly.
     */
    private static final String LIVE_PRICES = "apiservices/carhire/liveprices/v2/";

    /**
     * Uri.encode escapes the typed text, turning a space into %20, so "new york" is sent as
     * new%20york.
     */
    public static String carPlaceUrl(Context context, String query) {
        return ApiClient.getBaseUrl() + "apiservices/carhire/autosuggest/v1.0/" + CountryUtils.getCountry(context) + "/"
                + CurrencyUtils.getCurrency() + "/en-US?query=" + Uri.encode(query);
    }

    /**
     * URLEncoder form-encodes each value, turning a space into + and ':' into %3A, so a time of
     * "10:00" is sent as 10%3A00 and the dates' '-' stays as is.
     */
    public static String carSearchUrlForSessionKey(Context context, String pickUpPlace, String dropOffPlace, String pickupDate,
                                                   String pickupTime, String dropoffDate, String dropoffTime, String driverAge)
            throws UnsupportedEncodingException {
        return ApiClient.getBaseUrl() + LIVE_PRICES + CountryUtils.getCountry(context) + "/" + CurrencyUtils.getCurrency() + "/en-US?"
                + Constants.PICKUP_PLACE + "=" + URLEncoder.encode(pickUpPlace, "UTF-8")
                + "&" + Constants.DROPOFF_PLACE + "=" + URLEncoder.encode(dropOffPlace, "UTF-8")
                + "&" + Constants.PICKUP_DATE + "=" + URLEncoder.encode(pickupDate, "UTF-8")
                + "&" + Constants.PICKUP_TIME + "=" + URLEncoder.encode(pickupTime, "UTF-8")
                + "&" + Constants.DROPOFF_DATE + "=" + URLEncoder.encode(dropoffDate, "UTF-8")
                + "&" + Constants.DROPOFF_TIME + "=" + URLEncoder.encode(dropoffTime, "UTF-8")
                + "&" + Constants.DRIVER_AGE + "=" + URLEncoder.encode(driverAge, "UTF-8");
    }

    /** The apiKey query value of a URL, or "" without one. */
    public static String getApiKey(String url) {
        // getQueryParameter returns the decoded value, or null when the key is absent; null is
        // turned into "".
        String key = Uri.parse(url).getQueryParameter("apiKey");
        return key == null ? "" : key;
    }

    /**
     * Because getApiKey returns a decoded value, the key is encoded again here. lastBit is
     * appended unencoded right after LIVE_PRICES.
     */
    public static String carSearchUrlForPollSession(String lastBit, String apiKey) {
        return ApiClient.getBaseUrl() + LIVE_PRICES + lastBit + "?apiKey=" + Uri.encode(apiKey);
    }
}
