package aani.com.travelmitra.Utils;

import android.content.Context;

/**
 * The market country sent with price searches: the device's country, or US when it has none.
 */
public class CountryUtils {

    public static String getCountry(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country.equals("") ? "US" : country;
    }
}
