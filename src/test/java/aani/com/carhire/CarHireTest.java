/*
 * Drives the car hire flow under Robolectric against a local API server: the search form, the
 * result list, retries, filters, currency and a car's offers. search() fills CMainActivity and
 * returns the intent its search button starts. results() opens CarResultActivity with that intent
 * and waits until the list has rows. Each test builds on those two helpers. AppHost runs the main
 * looper so network replies arrive, and finds and taps rows by their text.
 */
package aani.com.carhire;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import aani.com.carhire.AdapterPojo.CarsPojo;
import aani.com.carhire.AdapterPojo.LocationPojo;
import aani.com.carhire.AdapterPojo.MergePojo;
import aani.com.travelmitra.AppHost;
import aani.com.travelmitra.Retrofit.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car hire from its search form to a car's offers, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class CarHireTest {

    /**
     * Holds the server root so a test can point the app at a failing address and then switch back.
     */
    private String root;

    @Before
    public void setUp() throws Exception {
        root = AppHost.prepare();
        // Fixes the currency, so prices render with "$" and the assertions on amounts hold.
        PreferenceManager.getInstance().putString("currency", "USD");
    }

    /** Fills the form for a car in Dubai for five people, returned at 11:00 three days later. */
    private static Intent search() throws Exception {
        CMainActivity form = Robolectric.buildActivity(CMainActivity.class).setup().get();
        View content = form.findViewById(android.R.id.content);
        // Typing "dub" brings up suggestions; tapping "Dubai(Any)" sets the pick-up place id that
        // the first test checks as "DXBA-sky".
        AppHost.pick(content, R.id.pick_up_place, R.id.pick_up_recycler_view, "dub", "Dubai(Any)");
        AppHost.pick(content, R.id.drop_off_place, R.id.drop_off_recycler_view, "dubai i", "Dubai International");
        ((EditText) form.findViewById(R.id.pick_up_date)).setText(AppHost.dayText(5));
        ((EditText) form.findViewById(R.id.drop_off_date)).setText(AppHost.dayText(8));
        ((EditText) form.findViewById(R.id.drop_off_time)).setText("11:00");
        ((EditText) form.findViewById(R.id.passenger)).setText("5");
        // The click only records a started activity; nothing runs CarResultActivity until
        // results() builds it from the returned intent.
        form.findViewById(R.id.search_cars).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    private static CarResultActivity results(Intent search) throws Exception {
        CarResultActivity results = Robolectric.buildActivity(CarResultActivity.class, search).setup().get();
        RecyclerView cars = results.findViewById(R.id.cars_recycler_view);
        // Rows come from an asynchronous request, so the helper waits rather than reading the
        // adapter right away.
        AppHost.waitFor(() -> cars.getAdapter().getItemCount() > 0);
        return results;
    }

    @Test
    public void theFormSearchesAndTheResultsGroupCarsCheapestFirstThatSeatEveryone() throws Exception {
        Intent search = search();
        // The place id comes from the tapped suggestion row, not from the typed text.
        assertEquals("DXBA-sky", search.getStringExtra(aani.com.carhire.Constants.Constants.PICKUP_PLACE));
        // The default of 1 makes a dropped passenger extra fail this check, since the form sent 5.
        assertEquals(5, search.getIntExtra("passenger", 1));
        CarResultActivity results = results(search);
        RecyclerView cars = results.findViewById(R.id.cars_recycler_view);
        // Expects four groups. Fiat 500 is missing from the text, so cars that can't seat five are
        // left out. Corolla before Mercedes E-Class checks that the cheapest car comes first.
        assertEquals(4, cars.getAdapter().getItemCount());
        String shown = AppHost.texts(cars);
        assertTrue(shown.indexOf("Toyota Corolla") < shown.indexOf("Mercedes E-Class"));
        assertFalse(shown.contains("Fiat 500"));
        assertTrue(shown.contains("$142"));
    }

    @Test
    public void retryAfterAFailedSearchHidesThePanelOnceCarsCome() throws Exception {
        Intent search = search();
        // The results screen is built while the API root points at a local address where the
        // request is expected to fail, so it shows the retry panel.
        System.setProperty(ApiClient.API_ROOT_SETTING, "http://127.0.0.1:9/");
        CarResultActivity results = Robolectric.buildActivity(CarResultActivity.class, search).setup().get();
        AppHost.waitFor(() -> results.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
        // Restores the working root before retrying, so the retry's request succeeds.
        System.setProperty(ApiClient.API_ROOT_SETTING, root);
        results.findViewById(R.id.retry).performClick();
        RecyclerView cars = results.findViewById(R.id.cars_recycler_view);
        AppHost.waitFor(() -> cars.getAdapter().getItemCount() > 0);
        // The panel must hide once cars arrive, not just when retry is tapped.
        assertEquals(View.GONE, results.findViewById(R.id.retryLayout).getVisibility());
    }

    @Test
    public void aRefusedSearchOrAnUnknownSessionStopsLoadingAndOffersRetry() throws Exception {
        // Adds a driver age of 17 to an otherwise valid search, which this test expects the server
        // to refuse.
        CarResultActivity results = Robolectric.buildActivity(CarResultActivity.class, search().putExtra("driver_age", "17")).setup().get();
        View retry = results.findViewById(R.id.retryLayout);
        AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.loadingLayout).getVisibility());
        // Hiding the panel by hand lets the wait below see it become visible again because of the
        // unknown session.
        retry.setVisibility(View.GONE);
        // Polls a session id the server doesn't know, so the session failure path is checked on
        // its own.
        results.pollSession("no-such-session", "");
        AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void theFilterSheetKeepsTheCheckedClassAndACurrencyRunsTheSearchAgain() throws Exception {
        CarResultActivity results = results(search());
        RecyclerView cars = results.findViewById(R.id.cars_recycler_view);
        shadowOf(results).clickMenuItem(R.id.action_filter);
        // Applying the sheet unchanged must keep the same four groups, so the filter doesn't bring
        // back the car that can't seat five.
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
        assertEquals(4, cars.getAdapter().getItemCount());
        assertFalse(AppHost.texts(cars).contains("Fiat 500"));

        shadowOf(results).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The full-size box is visible because a full-size car is in the results; unchecking the
        // other five classes leaves one group, the Toyota Innova.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.isFullsize).getVisibility());
        for (int box : new int[]{R.id.isMini, R.id.isEconomy, R.id.isCompact, R.id.isIntermediate, R.id.isPremium}) {
            ((CheckBox) filter.findViewById(box)).setChecked(false);
        }
        filter.findViewById(R.id.apply_filter).performClick();
        AppHost.waitFor(() -> cars.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.texts(cars).contains("Toyota Innova"));

        shadowOf(results).clickMenuItem(R.id.action_currency);
        // Choosing AED runs the search again; the wait ends once prices show the new currency.
        AppHost.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "AED");
        AppHost.waitFor(() -> AppHost.texts(cars).contains("AED"));
    }

    @Test
    public void aCarShowsItsOffersWithMoreAndGoToSite() throws Exception {
        CarResultActivity results = results(search());
        AppHost.tapRow(results.findViewById(R.id.cars_recycler_view), "Toyota Innova");
        Intent car = shadowOf(results).getNextStartedActivity();
        // The first car in the passed MergePojo carries separate pick-up and drop-off locations,
        // and only the drop-off address ends with "Dubai International".
        LocationPojo where = ((CarsPojo) ((MergePojo) car.getSerializableExtra("CarsPojo")).getCarsList().get(0)).getLocation();
        assertFalse(where.getPickUp().getAddress().endsWith("Dubai International"));
        assertTrue(where.getDropOff().getAddress().endsWith("Dubai International"));
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, car).setup().get();
        RecyclerView offers = detail.findViewById(R.id.agents_recycler_view);
        AppHost.waitFor(() -> offers.getAdapter().getItemCount() == 3);
        // Finds one bound holder that shows the "Full to full" text, then reuses it for every
        // offer.
        RecyclerView.ViewHolder fullToFull = offers.findContainingViewHolder(AppHost.withText(offers, "Full to full"));
        int fullToFullOffers = 0;
        for (int offer = 0; offer < 3; offer++) {
            // Rebinding one holder to positions 0, 1 and 2 reads each offer's text without
            // scrolling or needing three attached rows; two of the three offers show "Full to
            // full".
            offers.getAdapter().bindViewHolder(fullToFull, offer);
            fullToFullOffers += AppHost.texts(fullToFull.itemView).contains("Full to full") ? 1 : 0;
        }
        assertEquals(2, fullToFullOffers);
        // Tapping the offer row that mentions the shuttle bus brings up its "More" control, which
        // toggles to "Exit More" once expanded.
        AppHost.tapRow(offers, "Free shuttle bus");
        View more = AppHost.withText(offers, "More");
        more.performClick();
        AppHost.waitFor(() -> AppHost.withText(offers, "Exit More") != null);
        AppHost.withText(offers, "Go to site").performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // "Go to site" opens a VIEW intent whose path starts with the booking path for cars.
        assertTrue(site.getData().getPath().startsWith("/book/car/"));
    }
}
