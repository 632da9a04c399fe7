/*
 * Pins the exact strings that DateUtils, DateTimeUtils and CurrencyUtils produce for fixed inputs,
 * covering durations, times, dates, month parsing and prices.
 */
package aani.com.travelmitra.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The date, duration and price rules the search and result screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateAndCurrencyTest {

    @Test
    public void durationsSpanHoursDaysAndMidnight() {
        // Durations stay in hours and never roll into days. From 23:55 on the 5th to 02:00 on the
        // 7th is 24h plus 2h 5m, so the result is "26h 5m".
        assertEquals("2h 30m", DateUtils.getDurationWithinTwoDifference("2027-01-05T09:00:00", "2027-01-05T11:30:00"));
        assertEquals("26h 5m", DateUtils.getDurationWithinTwoDifference("2027-01-05T23:55:00", "2027-01-07T02:00:00"));
    }

    @Test
    public void labelsUseTwelveHourTimeAndTheDay() {
        // Hour 00 becomes 12 AM, and hours are zero-padded, as in "01:40 PM".
        assertEquals("12:05 AM", DateTimeUtils.getTime("2027-01-05T00:05:00"));
        assertEquals("01:40 PM", DateUtils.getTime("2027-01-05T13:40:00"));
        assertEquals("Tue, 5 Jan 2027", DateTimeUtils.getDate("2027-01-05T13:40:00"));
    }

    @Test
    public void monthsCompareTheSameFromADateOrAMonth() {
        // A full date parsed as a month drops its day, so 2027-03-28 and 2027-03 compare equal,
        // while 2027-04 is later.
        assertEquals(0, DateTimeUtils.getMonthDateFromString("2027-03-28").compareTo(DateTimeUtils.getMonthDateFromString("2027-03")));
        assertTrue(DateTimeUtils.getMonthDateFromString("2027-03-28").before(DateTimeUtils.getMonthDateFromString("2027-04")));
        assertEquals("2027-03", DateTimeUtils.parseDateTime("2027-03-28", "yyyy-MM-dd", "yyyy-MM"));
        assertEquals("March 2027", DateTimeUtils.parseDateTime("2027-03", "yyyy-MM", "MMMM yyyy"));
        assertTrue(DateTimeUtils.getDateFromString("2027-03-01").before(DateTimeUtils.getDateFromString("2027-03-02")));
    }

    @Test
    public void pricesShowInThePickedCurrencyWithoutCents() {
        // Sets the JVM-wide default locale, which stays in force for later tests in the same run.
        // The US locale gives the comma grouping expected below.
        Locale.setDefault(Locale.US);
        PreferenceManager.getInstance().putString("currency", "EUR");
        // Whole amounts are formatted with grouping and no decimals, so 1250 in EUR gives
        // "€1,250".
        assertEquals("€1,250", CurrencyUtils.setCurrency(1250));
        PreferenceManager.getInstance().putString("currency", "USD");
        assertEquals("$99", CurrencyUtils.setCurrency(99));
    }
}
