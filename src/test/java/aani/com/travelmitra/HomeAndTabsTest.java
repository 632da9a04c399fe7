/*
 * Checks how the app opens and the screens reached from home, under Robolectric. launch resolves
 * the launcher intent to HomeActivity and builds it. The tests then read the first-launch currency
 * sheet, the tiles that start MainActivity or CMainActivity, the share and rate links, the rate
 * prompt driven by a launch count, and MainActivity's bottom navigation. Saved state is read and
 * written through PreferenceManager keys such as currency and inAppLaunch, and started activities
 * are taken from the shadow's queue, one per click.
 */
package aani.com.travelmitra;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.techhunt.preferencemanager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import aani.com.carhire.CMainActivity;
import aani.com.travelmitra.Fragments.SearchFlightFragment;
import aani.com.travelmitra.Fragments.TripFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen as the launcher opens it, its first-launch currency sheets, tiles and links, and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndTabsTest {

    /**
     * Tests that should skip the currency sheet store USD themselves before launching.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /**
     * Resolves the same launcher intent the system would send and asserts that it reaches
     * HomeActivity before building it. A manifest change that moves the launcher entry therefore
     * fails here first.
     */
    private static HomeActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        AppHost.waitFor(() -> true);
        return home;
    }

    /**
     * Removes and returns the next queued intent, or null if none is queued. Each tile click is
     * followed by exactly one call, so intents are matched to clicks in order.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * With no saved currency, the sheet opens over the home screen showing USD. Done stores that
     * code and closes the sheet.
     */
    @Test
    public void firstLaunchShowsHomeAndDoneSavesTheDeviceCurrency() throws Exception {
        HomeActivity home = launch();
        assertEquals("\"Traveling the globe, making dreams come true.\"", ((TextView) home.findViewById(R.id.slogan_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.flight_booking_tool).getVisibility());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("USD", ((TextView) sheet.findViewById(R.id.currency_code)).getText().toString());
        sheet.findViewById(R.id.done).performClick();
        assertEquals("USD", PreferenceManager.getInstance().getString("currency"));
        assertFalse(sheet.isShowing());
    }

    /**
     * Close must leave the currency key empty. Because nothing was saved, the sheet appears again
     * on the second launch, and picking the third row of the full list stores that row's code and
     * closes the list.
     */
    @Test
    public void closeSavesNothingAndAPickFromTheListIsSaved() throws Exception {
        launch();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.closeBtn).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("", PreferenceManager.getInstance().getString("currency"));

        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_currency).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list may have no children right after it opens. Reading child 2 below needs at least
        // three rows laid out.
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        TextView code = rows.getChildAt(2).findViewById(R.id.currency_code);
        String picked = code.getText().toString();
        rows.getChildAt(2).performClick();
        assertEquals(picked, PreferenceManager.getInstance().getString("currency"));
        assertFalse(list.isShowing());
    }

    /**
     * With a currency saved, no sheet appears. Each tile click queues one intent: flights with
     * mode 0; trips, whose MainActivity opens on the TRIP fragment with its navigation item
     * selected; car hire, whose CMainActivity shows its search button; a chooser wrapping
     * ACTION_SEND; and an ACTION_VIEW link ending in the package id.
     */
    @Test
    public void tilesOpenTheirScreensAndTheLinksSendTheirIntents() throws Exception {
        PreferenceManager.getInstance().putString("currency", "USD");
        HomeActivity home = launch();
        assertNull(ShadowDialog.getLatestDialog());

        home.findViewById(R.id.flight_booking_tool).performClick();
        Intent flights = nextStarted(home);
        assertEquals(MainActivity.class.getName(), flights.getComponent().getClassName());
        assertEquals(0, flights.getIntExtra("mode", -1));
        home.findViewById(R.id.make_trip).performClick();
        Intent trips = nextStarted(home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, trips).setup().get();
        AppHost.waitFor(() -> true);
        assertTrue(main.getFragmentManager().findFragmentByTag("TRIP") instanceof TripFragment);
        assertEquals(R.id.navigation_trip, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        home.findViewById(R.id.car_hire_tool).performClick();
        Intent carHire = nextStarted(home);
        assertEquals(CMainActivity.class.getName(), carHire.getComponent().getClassName());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(CMainActivity.class, carHire).setup().get()
                .findViewById(R.id.search_cars).getVisibility());

        home.findViewById(R.id.share_app_tool).performClick();
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        home.findViewById(R.id.rate_app_tool).performClick();
        Intent rate = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("id=aani.com.travelmitra"));
    }

    @Test
    public void theRatePromptShowsOnceTheLaunchCountPassesThree() throws Exception {
        PreferenceManager.getInstance().putString("currency", "USD");
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Three extra Application.onCreate calls count as launches two to four. The launch that
        // follows must show an AlertDialog and reset inAppLaunch to 0.
        for (int launches = 2; launches <= 4; launches++) {
            RuntimeEnvironment.getApplication().onCreate();
        }
        launch();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(0, PreferenceManager.getInstance().getInt("inAppLaunch"));
    }

    /**
     * Selecting explore, trip and home in turn must each place the fragment with the matching tag
     * in R.id.frame. tags and items are parallel arrays, matched index for index.
     */
    @Test
    public void bottomNavigationSwapsTheTabs() throws Exception {
        PreferenceManager.getInstance().putString("currency", "USD");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 0)).setup().get();
        AppHost.waitFor(() -> true);
        assertTrue(main.getFragmentManager().findFragmentByTag("SEARCH_FLIGHT") instanceof SearchFlightFragment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        String[] tags = {"EXPLORE_FLIGHT", "TRIP", "SEARCH_FLIGHT"};
        int[] items = {R.id.navigation_explore, R.id.navigation_trip, R.id.navigation_home};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            AppHost.waitFor(() -> true);
            Fragment shown = main.getFragmentManager().findFragmentById(R.id.frame);
            assertEquals(tags[i], shown.getTag());
        }
    }
}
