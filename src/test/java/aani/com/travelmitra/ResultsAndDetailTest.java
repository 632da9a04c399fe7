/*
 * Exercises SearchResultActivity, ExploreDestinationFlightsRouteActivity and
 * FlightInforamtionActivity on intents that AppHost.searchFlights builds from a route and day
 * offsets. results builds a results screen and waits until its list has rows and the empty layout
 * is gone. detail taps a Direct row and builds the detail screen from the intent that tap started.
 * The tests then check filtering, refresh, currency changes, the shared picture, agent booking
 * links, and saving a trip with its stops to the DBFlow tables.
 */
package aani.com.travelmitra;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import aani.com.travelmitra.DBFlow.TripStopTable;
import aani.com.travelmitra.DBFlow.TripStopTable_Table;
import aani.com.travelmitra.DBFlow.TripTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results of a real search, and a result's detail, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class ResultsAndDetailTest {

    /**
     * Every test starts in USD, so prices show $ until a test changes the preference.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        PreferenceManager.getInstance().putString("currency", "USD");
    }

    /**
     * Waits on both conditions because rows can be present while the empty layout is still
     * visible. list chooses the one-way or the two-way recycler view.
     */
    private static SearchResultActivity results(Intent search, int list) throws Exception {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        RecyclerView rows = results.findViewById(list);
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() > 0 && results.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        return results;
    }

    /**
     * Counts adapter items rather than laid-out children, so rows removed by a filter are not
     * counted but off-screen rows are.
     */
    private static int shown(SearchResultActivity results, int list) {
        return ((RecyclerView) results.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Taps a row containing Direct and builds the detail screen from the intent the results screen
     * then queued.
     */
    private static FlightInforamtionActivity detail(SearchResultActivity results, int list) throws Exception {
        AppHost.tapRow(results.findViewById(list), "Direct");
        Intent open = shadowOf(results).getNextStartedActivity();
        return Robolectric.buildActivity(FlightInforamtionActivity.class, open).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The Delhi–London one-way search yields four rows, two of them direct. The direct filter
     * narrows the list to two, and cheapest restores all four.
     */
    @Test
    public void oneWayResultsFilterDirectRefreshWithANewSessionAndSayWhenNoFlightRuns() throws Exception {
        int list = R.id.search_result_one_recycler_view;
        SearchResultActivity results = results(AppHost.searchFlights("delhi", "Delhi(Any)", "lon", "London(Any)", 10, -1), list);
        assertEquals(4, shown(results, list));
        assertEquals(View.VISIBLE, results.findViewById(R.id.top_query_layout).getVisibility());
        assertEquals("DELI", text(results, R.id.source_place_code));
        results.findViewById(R.id.direct_flight).performClick();
        assertEquals(2, shown(results, list));
        results.findViewById(R.id.cheapest_flight).performClick();
        assertEquals(4, shown(results, list));

        SwipeRefreshLayout swipe = results.findViewById(R.id.swipeContainer);
        // The refresh listener is read by reflection from the private mListener field so that the
        // test can call onRefresh itself instead of swiping. Setting refreshing to true first
        // gives the wait a state that must turn false again. A renamed field in the library would
        // throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitFor(() -> !swipe.isRefreshing() && results.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        assertEquals(4, shown(results, list));
        // Refreshing under JPY must still fill the list. USD is then restored for the rest of the
        // test.
        PreferenceManager.getInstance().putString("currency", "JPY");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitFor(() -> !swipe.isRefreshing() && results.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        PreferenceManager.getInstance().putString("currency", "USD");

        // Gives the days from today to the next Tuesday, always from 1 to 7 and never 0. On a
        // Tuesday (3) it is (3-3+6)%7+1 = 7, and on a Wednesday (4) it is (3-4+6)%7+1 = 6. The
        // Delhi–Paris search on that day must show the empty label and no rows.
        int toTuesday = (Calendar.TUESDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 6) % 7 + 1;
        Intent noFlight = AppHost.searchFlights("delhi", "Delhi(Any)", "paris", "Paris(Any)", toTuesday, -1);
        // Built directly instead of through results(), because that helper would wait for rows
        // that never arrive.
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class, noFlight).setup().get();
        AppHost.waitFor(() -> none.findViewById(R.id.empty_label).getVisibility() == View.VISIBLE);
        assertEquals(0, shown(none, list));
    }

    /**
     * A country search opens the route list, and tapping London starts results that must show the
     * DELI origin. Picking AED from the currency menu must then run the search again with AED
     * prices.
     */
    @Test
    public void resultsOpenedFromARouteListRefreshWithTheirQuery() throws Exception {
        Intent routes = AppHost.searchFlights("delhi", "Delhi(Any)", "united k", "United Kingdom", 10, -1);
        ExploreDestinationFlightsRouteActivity routeList = Robolectric.buildActivity(ExploreDestinationFlightsRouteActivity.class, routes).setup().get();
        AppHost.tapRow(routeList.findViewById(R.id.recycler_view), "London");
        AppHost.waitFor(() -> shadowOf(routeList).peekNextStartedActivity() != null);
        int list = R.id.search_result_one_recycler_view;
        SearchResultActivity results = results(shadowOf(routeList).getNextStartedActivity(), list);
        assertEquals("DELI", text(results, R.id.source_place_code));
        shadowOf(results).clickMenuItem(R.id.action_currency);
        AppHost.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "AED");
        AppHost.waitFor(() -> AppHost.texts(results.findViewById(list)).contains("AED"));
    }

    @Test
    public void aCurrencyPickedFromTheMenuRunsTheSearchAgainInIt() throws Exception {
        int list = R.id.search_result_one_recycler_view;
        SearchResultActivity results = results(AppHost.searchFlights("delhi", "Delhi(Any)", "lon", "London(Any)", 10, -1), list);
        // Initial prices show $ for USD. Picking AED stores it in preferences at once, and the
        // list shows AED text later.
        assertTrue(AppHost.texts(results.findViewById(list)).contains("$"));
        shadowOf(results).clickMenuItem(R.id.action_currency);
        AppHost.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "AED");
        assertEquals("AED", PreferenceManager.getInstance().getString("currency"));
        AppHost.waitFor(() -> AppHost.texts(results.findViewById(list)).contains("AED"));
    }

    /**
     * Native graphics mode lets the shared picture be drawn to a real bitmap. Two-way results open
     * a detail screen with the inbound leg visible and both legs' times filled. Sharing first
     * expands both legs, and after one second of looper time a single chooser for an image/png
     * intent is started. The saved trip.png must be as tall as the scroll view's content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoWayResultsOpenADetailWithBothLegs() throws Exception {
        int list = R.id.search_result_two_recycler_view;
        SearchResultActivity results = results(AppHost.searchFlights("delhi", "Delhi(Any)", "lon", "London(Any)", 10, 17), list);
        assertTrue(shown(results, list) > 1);
        FlightInforamtionActivity detail = detail(results, list);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.in_bound_item_view).getVisibility());
        assertFalse(text(detail, R.id.in_arrival_time).isEmpty());
        assertFalse(text(detail, R.id.out_arrival_date).isEmpty());

        // The share action runs with both storage permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.shareTrip).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.out_bound_expand_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.in_bound_expand_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A null second intent shows that the share started only once.
        assertNull(shadowOf(detail).getNextStartedActivity());
        BufferedImage picture = ImageIO.read(new File(detail.getCacheDir(), "shared/trip.png"));
        assertEquals(((ViewGroup) detail.findViewById(R.id.scrollView)).getChildAt(0).getHeight(), picture.getHeight());
    }

    /**
     * Expanding the outbound leg of a 1 Stop result lists two segments. book_now opens an agent
     * dialog, and tapping an agent row reveals a Book view whose click opens a link with a path
     * under /book/flight/1/.
     */
    @Test
    public void theDetailExpandsItsTimelineAndBooksWithAnAgent() throws Exception {
        int list = R.id.search_result_one_recycler_view;
        SearchResultActivity results = results(AppHost.searchFlights("delhi", "Delhi(Any)", "lon", "London(Any)", 10, -1), list);
        AppHost.tapRow(results.findViewById(list), "1 Stop");
        FlightInforamtionActivity detail = Robolectric.buildActivity(FlightInforamtionActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.out_bound_item_view).performClick();
        AppHost.waitFor(() -> detail.findViewById(R.id.out_bound_expand_layout).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_outbound)).getAdapter().getItemCount());

        detail.findViewById(R.id.book_now).performClick();
        Dialog agents = ShadowDialog.getLatestDialog();
        RecyclerView rows = agents.findViewById(R.id.recycler_view);
        AppHost.tapRow(rows, "SkyFares");
        View book = AppHost.withText(rows, "Book");
        book.performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getData().getPath().startsWith("/book/flight/1/"));
    }

    @Test
    public void addToTripSavesTheTripWithItsStopsAndHidesAddOnceSaved() throws Exception {
        // An empty TripTable row is saved and then deleted, so the table is empty again but has
        // already held a row. The stop lookup below uses the new trip's own id.
        TripTable removed = new TripTable();
        removed.save();
        removed.delete();
        int list = R.id.search_result_one_recycler_view;
        SearchResultActivity results = results(AppHost.searchFlights("delhi", "Delhi(Any)", "lon", "London(Any)", 10, -1), list);
        AppHost.tapRow(results.findViewById(list), "1 Stop");
        Intent open = shadowOf(results).getNextStartedActivity();
        FlightInforamtionActivity detail = Robolectric.buildActivity(FlightInforamtionActivity.class, open).setup().get();
        detail.findViewById(R.id.addTrip).performClick();
        assertEquals("Added to trip", ShadowToast.getTextOfLatestToast());
        List<TripTable> trips = SQLite.select().from(TripTable.class).queryList();
        assertEquals(1, trips.size());
        List<TripStopTable> stops = SQLite.select().from(TripStopTable.class)
                .where(TripStopTable_Table.tripId.eq(trips.get(0).getId())).queryList();
        assertEquals(1, stops.size());

        // A second detail screen built from the same intent must hide addTrip, because this flight
        // is now stored.
        FlightInforamtionActivity again = Robolectric.buildActivity(FlightInforamtionActivity.class, open).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.addTrip).getVisibility());
    }
}
