package aani.com.travelmitra.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The form's "yyyy-MM-dd" dates and "yyyy-MM" months, on top of DateUtils' labels.
 */
public class DateTimeUtils extends DateUtils {

    public static Date getDateFromString(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /** The month of a "yyyy-MM-dd" date or of a "yyyy-MM" month. */
    public static Date getMonthDateFromString(String date) {
        return parse(date.substring(0, Math.min(date.length(), 7)), "yyyy-MM");
    }

    public static String parseDateTime(String value, String inPattern, String outPattern) {
        return new SimpleDateFormat(outPattern, Locale.US).format(parse(value, inPattern));
    }
}
