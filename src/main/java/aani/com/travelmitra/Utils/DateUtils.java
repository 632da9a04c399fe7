package aani.com.travelmitra.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Labels for the API's "yyyy-MM-dd'T'HH:mm:ss" times: 12-hour time, date, and the duration
 * between two of them.
 */
public class DateUtils {

    static final String API_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    static Date parse(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a " + pattern + " date: " + value, e);
        }
    }

    /** "09:05 PM" */
    public static String getTime(String dateTime) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(parse(dateTime, API_DATE_TIME));
    }

    /** "Tue, 5 Jan 2027" */
    public static String getDate(String dateTime) {
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(parse(dateTime, API_DATE_TIME));
    }

    /** "2h 30m" from the first time to the second. */
    public static String getDurationWithinTwoDifference(String from, String to) {
        long minutes = (parse(to, API_DATE_TIME).getTime() - parse(from, API_DATE_TIME).getTime()) / 60000;
        return minutes / 60 + "h " + minutes % 60 + "m";
    }
}
