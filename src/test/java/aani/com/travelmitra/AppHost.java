package aani.com.travelmitra;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.timessquare.CalendarCellView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import aani.com.travelmitra.Retrofit.ApiClient;
import travelapi.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host the app runs in under Robolectric: the stand-in API server (one for the whole run) as
 * the app's API root, Android's start-up work that Robolectric leaves out, and waiting for the
 * network.
 */
public final class AppHost {

    private static StandInServer server;

    private AppHost() {
    }

    /**
     * Points the app at the stand-in server, starting it once. Android creates the manifest's
     * content providers (Picasso's keeps the context Picasso.get() uses) when the process starts;
     * Robolectric only on first use, and keeps Picasso's instance and the share provider's paths
     * from the previous test's app.
     */
    public static String prepare() throws IOException, ReflectiveOperationException {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty(ApiClient.API_ROOT_SETTING, server.getRoot());
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field sharePaths = FileProvider.class.getDeclaredField("sCache");
        sharePaths.setAccessible(true);
        ((Map<?, ?>) sharePaths.get(null)).clear();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso").close();
        return server.getRoot();
    }

    /** Types into a place field and taps the suggestion row that shows the given text. */
    public static void pick(View form, int field, int list, String typed, String row) throws Exception {
        EditText text = form.findViewById(field);
        text.requestFocus();
        text.setText(typed);
        tapRow(form.findViewById(list), row);
    }

    /**
     * Runs a flight search from the flight search tab, as a user does, and gives the intent it
     * opens the results with. inDays below 0 searches one-way.
     */
    public static Intent searchFlights(String from, String fromRow, String to, String toRow, int outDays, int inDays) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mode", 0)).setup().get();
        waitFor(() -> true);
        View form = main.getFragmentManager().findFragmentByTag("SEARCH_FLIGHT").getView();
        if (inDays >= 0) {
            form.findViewById(R.id.twoWay).performClick();
            ((EditText) form.findViewById(R.id.inboundPartialDate)).setText(dayText(inDays));
        }
        pick(form, R.id.depart_from, R.id.deploy_recycler_view, from, fromRow);
        pick(form, R.id.flying_to, R.id.flying_recycler_view, to, toRow);
        ((EditText) form.findViewById(R.id.outboundPartialDate)).setText(dayText(outDays));
        form.findViewById(R.id.find_flights).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The text of every visible TextView under the view, joined with new lines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The first view under root whose own text contains the given text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list whose text contains the given text, once the list shows it. */
    public static void tapRow(RecyclerView list, String text) throws Exception {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 400, list.getMeasuredHeight());
            return withText(list, text) != null;
        });
        View row = withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Taps the day of a calendar (a times-square cell) under root. */
    public static void tapDay(View root, Date day) throws Exception {
        waitFor(() -> cell(root, day) != null);
        cell(root, day).performClick();
    }

    private static View cell(View view, Date day) throws ReflectiveOperationException {
        if (view instanceof CalendarCellView && view.getTag() != null) {
            Method date = view.getTag().getClass().getMethod("getDate");
            date.setAccessible(true);
            if (date.invoke(view.getTag()).equals(day)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Midnight of the day a number of days from today, as the calendars hold it. */
    public static Date day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String dayText(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(fromToday));
    }

    /** Runs the main looper until the condition holds, letting network replies arrive. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
