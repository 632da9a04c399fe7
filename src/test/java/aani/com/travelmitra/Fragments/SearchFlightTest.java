/*
 * Drives the flight search form of MainActivity under Robolectric. Each test starts from a fresh
 * MainActivity in mode 0 and finds the fragment tagged SEARCH_FLIGHT. It then works on that
 * fragment's root view through small helpers that type into place fields, pick suggestion rows,
 * click buttons and read toasts. Results are read through shadows: started intents for the results
 * and route screens, the latest dialog for pickers and calendars, the DBFlow RecentSearch table,
 * the scheduled alarm and the posted notification. setUp stores USD before the tab opens, and
 * tests that change the currency or reopen the tab do so themselves.
 */
package aani.com.travelmitra.Fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.techhunt.preferencemanager.PreferenceManager;
import com.yumi.calendar.PricePickerViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import aani.com.travelmitra.AppHost;
import aani.com.travelmitra.DBFlow.RecentSearch;
import aani.com.travelmitra.ExploreDestinationFlightsRouteActivity;
import aani.com.travelmitra.MainActivity;
import aani.com.travelmitra.Pojo.FlightWayPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesPojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.SearchResultActivity;
import aani.com.travelmitra.Views.Spinner.MaterialSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight search tab, opened from the flights tile, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class SearchFlightTest {

    /**
     * Both main and form are replaced by openTab, so after a second openTab call every lookup
     * through view() reaches the new fragment, not the old one.
     */
    private MainActivity main;
    private View form;

    /**
     * The currency is stored before openTab so the fragment is built with USD already saved.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        PreferenceManager.getInstance().putString("currency", "USD");
        openTab();
    }

    /**
     * Builds the activity through its full setup lifecycle with mode 0, the same extra the flights
     * tile sends. It then calls AppHost.waitFor once with a condition that is already true, and
     * only after that looks up the fragment. If findFragmentByTag returned null here, every test
     * would fail with a NullPointerException on getView.
     */
    private void openTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 0)).setup().get();
        AppHost.waitFor(() -> true);
        form = main.getFragmentManager().findFragmentByTag("SEARCH_FLIGHT").getView();
    }

    /**
     * The generic return lets callers assign the result to EditText, RecyclerView or View without
     * a cast. The type is not checked here, so a wrong target type fails with ClassCastException
     * at the caller's assignment.
     */
    private <T extends View> T view(int id) {
        return form.findViewById(id);
    }

    /**
     * Passes the current form to AppHost.pick with the field, its suggestion list, the text to
     * type and the row label to tap.
     */
    private void pick(int field, int list, String typed, String row) throws Exception {
        AppHost.pick(form, field, list, typed, row);
    }

    /**
     * Fills origin before destination. Each field has its own suggestion list,
     * deploy_recycler_view for origin and flying_recycler_view for destination, so the ids must
     * stay paired this way.
     */
    private void places(String from, String fromRow, String to, String toRow) throws Exception {
        pick(R.id.depart_from, R.id.deploy_recycler_view, from, fromRow);
        pick(R.id.flying_to, R.id.flying_recycler_view, to, toRow);
    }

    /**
     * Waits using peek, which leaves the intent queued, then takes it with get, which removes it.
     * Each call therefore consumes one started activity, and a later call sees the next one.
     */
    private Intent nextStarted() throws Exception {
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Locale.US fixes month names and digits no matter what the host locale is. For example, MMMM
     * yyyy gives an English month name followed by a four-digit year.
     */
    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * Only the most recent toast is read, so each assertion must follow the click that raised its
     * toast before any other toast appears.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Typing lon and picking a row must put only the name, without the parenthesised code, into
     * the field. It must also hide the spinner and the suggestion list, and leave the destination
     * list empty, which shows that the pick did not start another lookup.
     */
    @Test
    public void aPickedSuggestionSetsTheFieldAndStartsNoNewLookup() throws Exception {
        pick(R.id.depart_from, R.id.deploy_recycler_view, "lon", "London Heathrow(LHR-sky)");
        assertEquals("London Heathrow", ((EditText) view(R.id.depart_from)).getText().toString());
        assertEquals(View.GONE, view(R.id.depart_progress).getVisibility());
        assertEquals(View.GONE, view(R.id.deploy_recycler_view).getVisibility());
        assertTrue(AppHost.texts(view(R.id.flying_recycler_view)).isEmpty());
    }

    /**
     * Two-way shows both the inbound date and the inbound cheapest-day control, and one-way hides
     * the inbound date again. The adult spinner in the passenger dialog is then set through its
     * alert list, and the count must show both on the form and in the spinner.
     */
    @Test
    public void waysPassengersAndCabinClass() throws Exception {
        view(R.id.twoWay).performClick();
        assertEquals(View.VISIBLE, view(R.id.inboundPartialDate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cheap_day_to).getVisibility());
        view(R.id.oneWay).performClick();
        assertEquals(View.GONE, view(R.id.inboundPartialDate).getVisibility());

        view(R.id.passenger).performClick();
        Dialog passengers = ShadowDialog.getLatestDialog();
        MaterialSpinner adults = passengers.findViewById(R.id.adult_spinner);
        adults.performClick();
        // Index 2 is the third list entry, and the test expects it to set the adult count to 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("2", ((TextView) view(R.id.adult_count)).getText().toString());
        assertEquals("2", adults.getText().toString());
        view(R.id.cabinClass).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.business).performClick();
        assertEquals("business", ((TextView) view(R.id.cabinClass)).getText().toString());
    }

    /**
     * The checks run in order: origin, then destination, then outbound date. Each click follows
     * filling one more field with arbitrary text, so the toast moves on to the next missing item.
     * The cheapest-day button still answers Select places first while both fields hold typed text,
     * so typed text alone does not satisfy it.
     */
    @Test
    public void theFormsChecksAnswerWithToasts() throws Exception {
        view(R.id.find_flights).performClick();
        assertEquals("Please select origin station", toast());
        ((EditText) view(R.id.depart_from)).setText("x");
        view(R.id.find_flights).performClick();
        assertEquals("Please select destination station", toast());
        ((EditText) view(R.id.flying_to)).setText("y");
        view(R.id.find_flights).performClick();
        assertEquals("Please select outbound date", toast());
        view(R.id.cheap_day_from).performClick();
        assertEquals("Select places first", toast());
    }

    /**
     * The outbound date is three days in the past. The search must end with the retry panel shown,
     * a toast, and find_flights visible again. Tapping retry only hides the panel.
     */
    @Test
    public void aSearchTheServerRejectsShowsTheRetryPanel() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(-3));
        view(R.id.find_flights).performClick();
        AppHost.waitFor(() -> view(R.id.retryLayout).getVisibility() == View.VISIBLE);
        assertEquals("Sorry, we are unable to find result for this routes", toast());
        assertEquals(View.VISIBLE, view(R.id.find_flights).getVisibility());
        view(R.id.retry).performClick();
        assertEquals(View.GONE, view(R.id.retryLayout).getVisibility());
    }

    /**
     * Switches the currency to JPY before a city-to-country search. The test only waits for the
     * find button to come back and checks that the progress bar is gone; it does not wait for any
     * screen to open.
     */
    @Test
    public void aRouteSearchTheServerRefusesGivesTheFindButtonBack() throws Exception {
        PreferenceManager.getInstance().putString("currency", "JPY");
        places("delhi", "Delhi(Any)", "united k", "United Kingdom");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        view(R.id.find_flights).performClick();
        AppHost.waitFor(() -> view(R.id.find_flights).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
    }

    /**
     * In two-way mode the date field opens a range calendar that stays open after the first tap
     * and closes after the second, filling outbound with day 5 and inbound with day 9. In one-way
     * mode the same field opens a single-day calendar that closes after one tap.
     */
    @Test
    public void theRangeCalendarTakesTwoTapsAndTheDayCalendarOneAfterIt() throws Exception {
        view(R.id.twoWay).performClick();
        view(R.id.outboundPartialDate).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        AppHost.tapDay(range.findViewById(R.id.main), AppHost.day(5));
        assertTrue(range.isShowing());
        AppHost.tapDay(range.findViewById(R.id.main), AppHost.day(9));
        assertFalse(range.isShowing());
        assertEquals(AppHost.dayText(5), ((EditText) view(R.id.outboundPartialDate)).getText().toString());
        assertEquals(AppHost.dayText(9), ((EditText) view(R.id.inboundPartialDate)).getText().toString());
        view(R.id.oneWay).performClick();
        view(R.id.outboundPartialDate).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        AppHost.tapDay(calendar.findViewById(R.id.main), AppHost.day(5));
        assertEquals(AppHost.dayText(5), ((EditText) view(R.id.outboundPartialDate)).getText().toString());
        assertFalse(calendar.isShowing());
    }

    /**
     * With places picked, the date field opens a month list. Tapping next month's row must open a
     * price calendar in a new dialog, and tapping the 10th there writes that date as yyyy-MM-dd.
     */
    @Test
    public void aMonthOpensItsPriceCalendar() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        view(R.id.outboundPartialDate).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        // Builds the 10th of next month from AppHost.day(0). If day 0 is 20 January, this yields
        // 10 February, and its MMMM yyyy label names the row to tap.
        Calendar tenth = Calendar.getInstance();
        tenth.setTime(AppHost.day(0));
        tenth.add(Calendar.MONTH, 1);
        tenth.set(Calendar.DAY_OF_MONTH, 10);
        AppHost.tapRow(months.findViewById(R.id.recycler_view_month), format("MMMM yyyy", tenth));
        Dialog prices = nextSheet(months);
        assertTrue(showsPrices(prices));
        AppHost.tapDay(prices.findViewById(R.id.main), tenth.getTime());
        assertEquals(format("yyyy-MM-dd", tenth), ((EditText) view(R.id.outboundPartialDate)).getText().toString());
    }

    /**
     * Waits until some dialog other than the one passed in is the latest and is showing, so
     * callers must pass the sheet that was latest before their click. Passing an older dialog
     * could return a sheet that was already open.
     */
    private Dialog nextSheet(Dialog before) throws Exception {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A sheet counts as a price calendar when the first child of its main container is a
     * PricePickerViews. A different child type, or no child at all, gives false, while a sheet
     * without a main view throws.
     */
    private static boolean showsPrices(Dialog sheet) {
        return ((android.view.ViewGroup) sheet.findViewById(R.id.main)).getChildAt(0) instanceof PricePickerViews;
    }

    /**
     * Covers three ways into the price calendar. The first is the cheapest-month button, and the
     * second is the inbound cheapest-day button in two-way mode. The third uses two airports for
     * which no dates are found, so the sheet that opens is not a price calendar and a toast
     * explains why.
     */
    @Test
    public void cheapestMonthAndCheapestDayOpenTheTwelveMonthPriceCalendar() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        view(R.id.outboundPartialDate).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        months.findViewById(R.id.cheapestMonth).performClick();
        Dialog prices = nextSheet(months);
        assertTrue(showsPrices(prices));
        prices.findViewById(R.id.closeBtn).performClick();

        view(R.id.twoWay).performClick();
        // Sets the first day of the month eleven months ahead. For a run in March, that is 1
        // February of the following year.
        Calendar lastListedMonth = Calendar.getInstance();
        lastListedMonth.add(Calendar.MONTH, 11);
        lastListedMonth.set(Calendar.DAY_OF_MONTH, 1);
        ((EditText) view(R.id.outboundPartialDate)).setText(format("yyyy-MM-dd", lastListedMonth));
        view(R.id.cheap_day_to).performClick();
        // The closed price sheet is passed in because it stays the latest dialog until the inbound
        // sheet appears.
        Dialog inbound = nextSheet(prices);
        assertTrue(showsPrices(inbound));
        inbound.findViewById(R.id.closeBtn).performClick();

        places("london h", "London Heathrow(LHR-sky)", "london g", "London Gatwick(LGW-sky)");
        view(R.id.cheap_day_from).performClick();
        assertFalse(showsPrices(nextSheet(inbound)));
        assertEquals("Sorry we unable to find dates for this routes", toast());
    }

    /**
     * A one-way city-to-city search must start SearchResultActivity with a session key, roughType
     * OneWay and a FlightWayPojo carrying the origin's -sky id. It must also store a RecentSearch
     * row and schedule an alarm.
     */
    @Test
    public void findOneWaySavesTheSearchSetsTheReminderAndOpensTheResults() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        view(R.id.find_flights).performClick();
        Intent results = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertFalse(results.getStringExtra("sessionKey").isEmpty());
        assertEquals("OneWay", results.getStringExtra("roughType"));
        assertEquals("DELI-sky", ((FlightWayPojo) results.getSerializableExtra("FlightWayPojo")).getDepartId());
        // get(0) is this search only if the table held no rows before the test.
        List<RecentSearch> recent = SQLite.select().from(RecentSearch.class).queryList();
        assertEquals("LOND-sky", recent.get(0).getDestinationId());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // The alarm is expected at 9:00 on the outbound day. Both sides are divided by 60000 so
        // that only whole minutes are compared, which drops the minutes, seconds and milliseconds
        // that Calendar.getInstance carries over from the current time.
        Calendar nine = Calendar.getInstance();
        nine.setTime(AppHost.day(10));
        nine.set(Calendar.HOUR_OF_DAY, 9);
        assertEquals(nine.getTimeInMillis() / 60000, alarms.getNextScheduledAlarm().triggerAtTime / 60000);
    }

    /**
     * Runs two searches in a row, then fires the pending intent of the next scheduled alarm. The
     * notification it posts must name the second search, Dubai to Paris on day 12.
     */
    @Test
    public void theReminderNotifiesWithTheLatestSearch() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        view(R.id.find_flights).performClick();
        // Consumes the first results intent so that the second nextStarted call waits for the
        // second search.
        nextStarted();
        places("dub", "Dubai(Any)", "par", "Paris(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(12));
        view(R.id.find_flights).performClick();
        nextStarted();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        alarms.peekNextScheduledAlarm().operation.send();
        AppHost.waitFor(() -> true);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Dubai to Paris on " + AppHost.dayText(12), shadowOf(reminder).getContentText().toString());
    }

    /**
     * An inbound date two days before outbound is rejected with a toast. Moving it to day 17 lets
     * the search start with roughType TwoWay and passes the inbound date through unchanged.
     */
    @Test
    public void findTwoWayChecksTheDateOrder() throws Exception {
        view(R.id.twoWay).performClick();
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        ((EditText) view(R.id.inboundPartialDate)).setText(AppHost.dayText(8));
        view(R.id.find_flights).performClick();
        assertEquals("Selected inbound date is in past", toast());
        ((EditText) view(R.id.inboundPartialDate)).setText(AppHost.dayText(17));
        view(R.id.find_flights).performClick();
        Intent results = nextStarted();
        assertEquals("TwoWay", results.getStringExtra("roughType"));
        assertEquals(AppHost.dayText(17), ((FlightWayPojo) results.getSerializableExtra("FlightWayPojo")).getInboundPartialDate());
    }

    /**
     * A country as destination opens ExploreDestinationFlightsRouteActivity with a non-empty
     * RoutesPojo instead of the results screen.
     */
    @Test
    public void aCountryAsDestinationOpensItsRoutes() throws Exception {
        places("delhi", "Delhi(Any)", "united k", "United Kingdom");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        view(R.id.find_flights).performClick();
        Intent routes = nextStarted();
        assertEquals(ExploreDestinationFlightsRouteActivity.class.getName(), routes.getComponent().getClassName());
        assertFalse(((RoutesPojo) routes.getSerializableExtra("routePojo")).getRoutes().isEmpty());
    }

    /**
     * After one search, reopening the tab builds a new activity and fragment. Its recent list must
     * be shown, and tapping the saved search must run it again with its original outbound date.
     */
    @Test
    public void recentSearchesAreListedAndRunAgain() throws Exception {
        places("delhi", "Delhi(Any)", "lon", "London(Any)");
        ((EditText) view(R.id.outboundPartialDate)).setText(AppHost.dayText(10));
        view(R.id.find_flights).performClick();
        nextStarted();
        // Replaces main and form, so the lookups below reach the new fragment and nextStarted
        // reads the new activity's queue.
        openTab();
        RecyclerView recent = view(R.id.horizontal_recyclerView);
        assertEquals(View.VISIBLE, view(R.id.recent_layout).getVisibility());
        AppHost.tapRow(recent, "London");
        Intent results = nextStarted();
        assertEquals(AppHost.dayText(10), ((FlightWayPojo) results.getSerializableExtra("FlightWayPojo")).getOutboundPartialDate());
    }
}
