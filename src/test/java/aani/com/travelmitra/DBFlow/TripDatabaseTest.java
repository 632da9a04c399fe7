/*
 * Saves, queries, updates and deletes trips, trip stops and recent searches through DBFlow, with
 * the database set up by the app's Application under Robolectric. Each test works only on rows it
 * creates.
 */
package aani.com.travelmitra.DBFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The trips database as the app's Application sets it up, through the checked-in adapters. */
@RunWith(RobolectricTestRunner.class)
public class TripDatabaseTest {

    /**
     * Saves a stop linked to a trip only by the trip id, with a name derived from its code, such
     * as "DXB airport".
     */
    private static TripStopTable stop(int tripId, String code) {
        TripStopTable stop = new TripStopTable();
        stop.setTripId(tripId);
        stop.setStopPlaceCode(code);
        stop.setStopPlaceName(code + " airport");
        stop.save();
        return stop;
    }

    @Test
    public void tripIsSavedWithItsStopsReadBackAndDeleted() {
        // An empty trip saved first gives the database a second trip and a stop that isn't ours,
        // so the tripId filter below has something to exclude.
        TripTable other = new TripTable();
        other.save();
        TripTable trip = new TripTable();
        trip.setOutBoundOriginStation("DEL");
        trip.setOutBoundDestinationStation("LHR");
        trip.setDirect(false);
        trip.save();
        // Ids are assigned on save, so two saved trips must get different ids.
        assertNotEquals(other.getId(), trip.getId());
        stop(trip.getId(), "DXB");
        stop(other.getId(), "BOM");
        stop(trip.getId(), "IST");

        // There is no ORDER BY, so the order checked below is the order the stops were saved in,
        // DXB then IST; BOM belongs to the other trip and is filtered out.
        List<TripStopTable> stops = SQLite.select().from(TripStopTable.class)
                .where(TripStopTable_Table.tripId.eq(trip.getId())).queryList();
        assertEquals(2, stops.size());
        assertEquals("DXB", stops.get(0).getStopPlaceCode());
        assertEquals("IST", stops.get(1).getStopPlaceCode());

        // Index 1 is the second saved trip, the one with stations set, since the empty trip was
        // saved first.
        TripTable stored = SQLite.select().from(TripTable.class).queryList().get(1);
        assertEquals("LHR", stored.getOutBoundDestinationStation());

        for (TripStopTable stop : stops) {
            stop.delete();
        }
        trip.delete();
        // Deleting the trip's stops and then the trip leaves only the empty trip.
        assertEquals(1, SQLite.select().from(TripTable.class).queryList().size());
        assertTrue(SQLite.select().from(TripStopTable.class)
                .where(TripStopTable_Table.tripId.eq(trip.getId())).queryList().isEmpty());
    }

    @Test
    public void savingAgainUpdatesTheStoredRow() {
        RecentSearch search = new RecentSearch();
        search.setOriginId("DEL-sky");
        search.setOutbound("2027-01-05");
        search.save();
        search.setInbound("2027-01-09");
        // The second save on the same object updates its row, so only one row matches the origin
        // and outbound date, and it holds the new inbound date.
        search.save();
        List<RecentSearch> rows = SQLite.select().from(RecentSearch.class)
                .where(RecentSearch_Table.originId.eq("DEL-sky"))
                .and(RecentSearch_Table.outbound.eq("2027-01-05")).queryList();
        assertEquals(1, rows.size());
        assertEquals("2027-01-09", rows.get(0).getInbound());
    }
}
