/*
 * Drives the explore flow under Robolectric against a local API server: the explore tab,
 * countries, cities, a date chooser and the search results. It also covers retry after failed
 * requests, back navigation and the route lists reached from flight searches. Each screen is built
 * from the intent the previous one started, taken through started(). waitFor(() -> true) idles the
 * main looper once, so pending fragment transactions and posted work run before views are read.
 */
package aani.com.travelmitra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import aani.com.travelmitra.Pojo.FlightWayPojo;
import aani.com.travelmitra.Retrofit.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The explore tab and the screens it leads to, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        PreferenceManager.getInstance().putString("currency", "USD");
    }

    /**
     * peek waits without consuming the intent; getNext then takes it, so the next call sees only
     * later starts.
     */
    private static Intent started(Activity activity) throws Exception {
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the explore tab to the cheapest cities of the United Kingdom. */
    private static ExploreCitiesActivity citiesOfTheUnitedKingdom(boolean twoWay) throws Exception {
        // Mode 1 opens MainActivity on the explore tab, whose fragment is tagged EXPLORE_FLIGHT.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 1)).setup().get();
        AppHost.waitFor(() -> true);
        View tab = main.getFragmentManager().findFragmentByTag("EXPLORE_FLIGHT").getView();
        AppHost.pick(tab, R.id.depart_from, R.id.deploy_recycler_view, "delhi", "Delhi(Any)");
        // The progress indicator beside the place field must be hidden once a suggestion is
        // picked.
        assertEquals(View.GONE, tab.findViewById(R.id.depart_progress).getVisibility());
        if (twoWay) {
            tab.findViewById(R.id.twoWay).performClick();
        }
        tab.findViewById(R.id.explore_flights).performClick();
        Intent countriesIntent = started(main);
        // The picked row's place id, "DELI-sky", is what the countries screen receives.
        assertEquals("DELI-sky", countriesIntent.getStringExtra("from"));
        ExploreCountryActivity countries = Robolectric.buildActivity(ExploreCountryActivity.class, countriesIntent).setup().get();
        AppHost.tapRow(countries.findViewById(R.id.recycler_view), "United Kingdom");
        Intent citiesIntent = started(countries);
        // Tapping a country passes its id, here "GB-sky", as the destination.
        assertEquals("GB-sky", citiesIntent.getStringExtra("to"));
        return Robolectric.buildActivity(ExploreCitiesActivity.class, citiesIntent).setup().get();
    }

    /**
     * Adding a month to today's midnight clamps the day first, and then the day is set. From
     * January 31, adding a month gives the last day of February, and day 12 then gives February
     * 12.
     */
    private static Date dayInNextMonth(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppHost.day(0));
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    @Test
    public void exploreLeadsFromCountriesToCitiesToADateToTheResults() throws Exception {
        ExploreCitiesActivity cities = citiesOfTheUnitedKingdom(false);
        // Tapping a city opens the date chooser fragment tagged EXPLORE_DATE instead of starting
        // an activity.
        AppHost.tapRow(cities.findViewById(R.id.recycler_view), "London(LHR)");
        AppHost.waitFor(() -> true);
        View chooser = cities.getFragmentManager().findFragmentByTag("EXPLORE_DATE").getView();
        // Next month is used so the chosen day is always a future date shown in the calendar.
        AppHost.tapDay(chooser.findViewById(R.id.main), dayInNextMonth(12));
        Intent results = started(cities);
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        FlightWayPojo query = (FlightWayPojo) results.getSerializableExtra("FlightWayPojo");
        assertEquals("LHR-sky", query.getFlyingId());

        // Back from the chooser removes the date fragment while the cities screen stays open.
        cities.onBackPressed();
        AppHost.waitFor(() -> true);
        assertNull(cities.getFragmentManager().findFragmentByTag("EXPLORE_DATE"));
    }

    @Test
    public void twoWayWaitsForTheReturnDate() throws Exception {
        // With two-way set on the tab, the first tapped day starts nothing; the second sets the
        // return date and starts the results with "TwoWay".
        ExploreCitiesActivity cities = citiesOfTheUnitedKingdom(true);
        AppHost.tapRow(cities.findViewById(R.id.recycler_view), "London(LHR)");
        AppHost.waitFor(() -> true);
        View chooser = cities.getFragmentManager().findFragmentByTag("EXPLORE_DATE").getView();
        AppHost.tapDay(chooser.findViewById(R.id.main), dayInNextMonth(12));
        AppHost.waitFor(() -> true);
        // Checks that one tapped day isn't enough for a return trip.
        assertNull(shadowOf(cities).peekNextStartedActivity());
        AppHost.tapDay(chooser.findViewById(R.id.main), dayInNextMonth(19));
        Intent results = started(cities);
        assertEquals("TwoWay", results.getStringExtra("roughType"));
        FlightWayPojo query = (FlightWayPojo) results.getSerializableExtra("FlightWayPojo");
        // The second tapped day, the 19th, becomes the inbound date.
        assertTrue(query.getInboundPartialDate().endsWith("-19"));
    }

    @Test
    public void anEditedPlaceIsNotSentAsThePickedOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 1)).setup().get();
        AppHost.waitFor(() -> true);
        View tab = main.getFragmentManager().findFragmentByTag("EXPLORE_FLIGHT").getView();
        AppHost.pick(tab, R.id.depart_from, R.id.deploy_recycler_view, "delhi", "Delhi(Any)");
        ((EditText) tab.findViewById(R.id.depart_from)).setText("Mumbai");
        tab.findViewById(R.id.explore_flights).performClick();
        assertEquals("", started(main).getStringExtra("from"));
    }

    @Test
    public void aFailedRequestOffersRetryOnTheCountriesAndTheCities() throws Exception {
        // Both screens start with the API root pointing at a local address where requests are
        // expected to fail, so each shows its retry panel with the progress hidden.
        System.setProperty(ApiClient.API_ROOT_SETTING, "http://127.0.0.1:9/");
        Intent route = new Intent().putExtra("from", "DELI-sky").putExtra("to", "GB-sky").putExtra("way", "OneWay");
        Activity countries = Robolectric.buildActivity(ExploreCountryActivity.class, route).setup().get();
        // The same route intent feeds both screens; countries reads from and way, cities also
        // reads to.
        Activity cities = Robolectric.buildActivity(ExploreCitiesActivity.class, route).setup().get();
        for (Activity screen : new Activity[]{countries, cities}) {
            AppHost.waitFor(() -> screen.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        }
    }

    @Test
    public void aRefusedReturnSearchFromEitherRouteListHidesTheOverlay() throws Exception {
        // Two return searches, 10 and 17 days out: one from a country to a city, one from a city
        // to a country. Each is expected to open a route list.
        Intent fromIndia = AppHost.searchFlights("india", "India", "lon", "London(Any)", 10, 17);
        Intent toTheUnitedKingdom = AppHost.searchFlights("delhi", "Delhi(Any)", "united k", "United Kingdom", 10, 17);
        // The currency changes after the searches but before the lists open, and the return search
        // from each list is then expected to be refused.
        PreferenceManager.getInstance().putString("currency", "JPY");
        Activity[] lists = {Robolectric.buildActivity(ExploreOriginFlightRoutesActivity.class, fromIndia).setup().get(),
                Robolectric.buildActivity(ExploreDestinationFlightsRouteActivity.class, toTheUnitedKingdom).setup().get()};
        for (Activity list : lists) {
            AppHost.tapRow(list.findViewById(R.id.recycler_view), "London");
            // Tapping a route shows the overlay at once; after the refused reply it must hide, and
            // no results screen starts.
            assertEquals(View.VISIBLE, list.findViewById(R.id.progress_layout).getVisibility());
            AppHost.waitFor(() -> list.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
            assertNull(shadowOf(list).peekNextStartedActivity());
        }
    }

    @Test
    public void backFromTheCountriesLandsOnTheExploreTab() throws Exception {
        // Opening the countries screen directly and pressing back must start MainActivity in a way
        // that shows the explore tab.
        ExploreCountryActivity countries = Robolectric.buildActivity(ExploreCountryActivity.class,
                new Intent().putExtra("from", "DEL-sky").putExtra("way", "OneWay")).setup().get();
        countries.onBackPressed();
        Intent back = started(countries);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        AppHost.waitFor(() -> true);
        assertEquals("EXPLORE_FLIGHT", main.getFragmentManager().findFragmentById(R.id.frame).getTag());
    }

    @Test
    public void retryOnTheCitiesAsksAgain() throws Exception {
        // "XX-sky" is a destination this test expects to fail, so the cities screen shows retry.
        ExploreCitiesActivity cities = Robolectric.buildActivity(ExploreCitiesActivity.class,
                new Intent().putExtra("from", "DEL-sky").putExtra("to", "XX-sky").putExtra("way", "OneWay")).setup().get();
        AppHost.waitFor(() -> cities.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
        cities.findViewById(R.id.retry).performClick();
        // Retry hides the panel at once; the same failure then shows it again.
        assertEquals(View.GONE, cities.findViewById(R.id.retryLayout).getVisibility());
        AppHost.waitFor(() -> cities.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCountryOriginListsItsRoutesAndARouteOpensTheResults() throws Exception {
        // A one-way search from a country (-1 skips the return date) opens the origin route list
        // instead of the results.
        Intent routes = AppHost.searchFlights("india", "India", "lon", "London(Any)", 10, -1);
        assertEquals(ExploreOriginFlightRoutesActivity.class.getName(), routes.getComponent().getClassName());
        ExploreOriginFlightRoutesActivity routeList = Robolectric.buildActivity(ExploreOriginFlightRoutesActivity.class, routes).setup().get();
        RecyclerView rows = routeList.findViewById(R.id.recycler_view);
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        AppHost.tapRow(rows, "Mumbai");
        Intent results = started(routeList);
        // Tapping the Mumbai route starts the results with Mumbai's place id as the departure.
        assertEquals("BOMB-sky", ((FlightWayPojo) results.getSerializableExtra("FlightWayPojo")).getDepartId());
    }
}
