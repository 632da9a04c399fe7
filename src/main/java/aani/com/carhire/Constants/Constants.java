/*
 * Holds the parameter keys and the HTTP header names and values for two request setups: a car-hire
 * search and a flight search. Each setup sends a form-encoded content type, a RapidAPI host header
 * and a RapidAPI key header. The two header groups use the same header names and content type, and
 * differ only in the host value.
 */
package aani.com.carhire.Constants;

public class Constants {

    // Strings to be send
    public static final String PICKUP_PLACE = "pick_up_place";
    public static final String DROPOFF_PLACE = "drop_off_place";
    public static final String PICKUP_DATE = "pick_up_date";
    public static final String DROPOFF_DATE = "drop_off_date";
    public static final String PICKUP_TIME = "pick_up_time";
    public static final String DROPOFF_TIME = "drop_off_time";
    public static final String DRIVER_AGE = "driver_age";

    // Header components
    public static final String CONTENT_TYPE_CAR = "Content-Type";
    public static final String X_RAPIDAPI_HOST_CAR = "X-RapidAPI-Host";
    public static final String X_RAPIDAPI_API_CAR = "X-RapidAPI-Key";

    //Header values
    public static final String CONTENT_TYPE_VALUE_CAR ="application/x-www-form-urlencoded";
    public static final String X_RAPIDAPI_HOST_VALUE_CAR = "skyscanner-car-hire-live-prices.p.rapidapi.com";
    public static final String X_RAPIDAPI_API_VALUE_CAR = "YOUR_RAPIDAPI_KEY";

    public static final String PASSENGER = "passenger";

    // Header components
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String X_RAPIDAPI_HOST = "X-RapidAPI-Host";
    public static final String X_RAPIDAPI_API = "X-RapidAPI-Key";

    //Header values
    public static final String CONTENT_TYPE_VALUE ="application/x-www-form-urlencoded";
    /**
     * Only this value differs from the car-hire group above, so picking the wrong constant group
     * sends a request to the other host.
     */
    public static final String X_RAPIDAPI_HOST_VALUE = "skyscanner-skyscanner-flight-search-v1.p.rapidapi.com";
    public static final String X_RAPIDAPI_API_VALUE = "YOUR_RAPIDAPI_KEY";


}
