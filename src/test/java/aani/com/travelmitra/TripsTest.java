/*
 * Drives the trips screens under Robolectric, with AppHost prepared and the currency preference
 * fixed before each test. Activities are not launched by the app here: each next one is built by
 * hand from the intent the previous one recorded, read back with getNextStartedActivity. The first
 * test follows main screen, new trip, main screen, trip detail; the second follows trip detail
 * back to main. Saved trips and stops are checked directly through DBFlow queries, and the AppHost
 * helpers fill the form, tap days and rows, and wait for conditions.
 */
package aani.com.travelmitra;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import aani.com.travelmitra.DBFlow.TripStopTable;
import aani.com.travelmitra.DBFlow.TripStopTable_Table;
import aani.com.travelmitra.DBFlow.TripTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trips tab: saved trips, a new trip from a one-way search, and a trip's detail. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Runs before each test, so every test starts from a prepared AppHost with the currency
     * preference already set to USD when the screens read it.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        PreferenceManager.getInstance().putString("currency", "USD");
    }

    private static MainActivity tripsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        AppHost.waitFor(() -> true);
        return main;
    }

    /**
     * Gives the stop rows whose tripId equals this trip's id, in insertion order, or an empty list
     * when the trip has none.
     */
    private static List<TripStopTable> stops(TripTable trip) {
        return SQLite.select().from(TripStopTable.class).where(TripStopTable_Table.tripId.eq(trip.getId())).queryList();
    }

    @Test
    public void aNewTripIsSavedWithItsStopsAndListed() throws Exception {
        // Saving and then deleting one trip leaves the trip table with zero rows, the case in
        // which the tab shows the "No trip saved" toast asserted below.
        TripTable removed = new TripTable();
        removed.save();
        removed.delete();
        MainActivity main = tripsTab();
        assertEquals("No trip saved", ShadowToast.getTextOfLatestToast());
        // The click only records the start of the new-trip screen on the shadow; the next line
        // builds that activity from the recorded intent.
        main.getFragmentManager().findFragmentByTag("TRIP").getView().findViewById(R.id.fab).performClick();
        NewTripActivity newTrip = Robolectric.buildActivity(NewTripActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View form = newTrip.findViewById(android.R.id.content);
        AppHost.pick(form, R.id.from, R.id.recyclerView_outbound, "delhi", "Delhi(Any)");
        AppHost.pick(form, R.id.to, R.id.recyclerView_inbound, "lon", "London(Any)");
        newTrip.findViewById(R.id.date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The calendar dialog is the latest one shown. Tapping AppHost.day(10) must leave the date
        // field holding the same day in dayText's format.
        AppHost.tapDay(calendar.findViewById(R.id.main), AppHost.day(10));
        assertEquals(AppHost.dayText(10), ((TextView) newTrip.findViewById(R.id.date)).getText().toString());
        // Hiding the add button first makes the wait below pass only once findFlights has shown it
        // again; left visible, the wait would pass before the search had finished.
        newTrip.findViewById(R.id.add).setVisibility(View.GONE);
        newTrip.findFlights("no-such-session");
        AppHost.waitFor(() -> newTrip.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        newTrip.findViewById(R.id.add).performClick();
        // Choosing the result row with this carrier text saves the trip and starts the main screen
        // again.
        AppHost.tapRow(newTrip.findViewById(R.id.recyclerView_flight_result), "IndiGo + Air India");

        Intent back = shadowOf(newTrip).getNextStartedActivity();
        // Exactly one trip is saved, and its first stop in insertion order has the code BOM.
        assertEquals(2, back.getIntExtra("mode", -1));
        List<TripTable> trips = SQLite.select().from(TripTable.class).queryList();
        assertEquals(1, trips.size());
        assertEquals("BOM", stops(trips.get(0)).get(0).getStopPlaceCode());
        // Rebuilding the main screen from the returned intent shows the trips list, where the row
        // showing LHR opens the detail screen carrying the saved TripTable.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        AppHost.waitFor(() -> true);
        RecyclerView list = again.getFragmentManager().findFragmentByTag("TRIP").getView().findViewById(R.id.recycler_view_trip);
        AppHost.tapRow(list, "LHR");
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(trips.get(0).getId(), ((TripTable) detail.getSerializableExtra("tripPojo")).getId());
    }

    @Test
    public void theTripDetailShowsItsStopsSharesRemovesAndGoesBackToTrips() throws Exception {
        // The trip is saved before its stop so that trip.getId() holds the written-back key when
        // the stop's tripId is set.
        TripTable trip = new TripTable();
        trip.setOutBoundOriginStation("DEL");
        trip.setOutBoundOriginStationName("Delhi Indira Gandhi");
        trip.setOutBoundDestinationStation("LHR");
        trip.setOutBoundDestinationStationName("London Heathrow");
        trip.setOutBoundDepartTime(AppHost.dayText(10) + "T06:00:00");
        trip.setOutBoundArrivalTime(AppHost.dayText(10) + "T23:35:00");
        trip.setCarrierName("IndiGo + Air India");
        trip.setCarrierLogo("");
        trip.save();
        TripStopTable stop = new TripStopTable();
        stop.setTripId(trip.getId());
        stop.setStopPlaceName("Mumbai Chhatrapati Shivaji");
        stop.setStopPlaceArriveTime(AppHost.dayText(10) + "T08:10:00");
        stop.setStopPlaceDepartTime(AppHost.dayText(10) + "T13:40:00");
        stop.save();

        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, new Intent().putExtra("tripPojo", trip)).setup().get();
        AppHost.waitFor(() -> true);
        assertEquals("LHR", ((TextView) detail.findViewById(R.id.destination_place_code)).getText().toString());
        // One saved stop gives two timeline rows, so the timeline holds more rows than the trip's
        // stop rows alone.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_timeline)).getAdapter().getItemCount());

        // Granted before the click, so the share runs with both storage permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.shareTrip).performClick();
        // Runs main-looper tasks due within the next second, which the share intent needs before
        // it is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT rather than being it.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Removing the trip deletes the trip row and its stop rows, so both queries come back
        // empty.
        detail.findViewById(R.id.removeTrip).performClick();
        assertTrue(SQLite.select().from(TripTable.class).queryList().isEmpty());
        assertTrue(stops(trip).isEmpty());

        // Going back starts the main screen, whose fragment in R.id.frame must be the one tagged
        // TRIP.
        detail.onBackPressed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> true);
        assertEquals("TRIP", main.getFragmentManager().findFragmentById(R.id.frame).getTag());
    }
}
