package aani.com.travelmitra;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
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
     * Robolectric only on first use, and keeps Picasso's instance from the previous test's app.
     */
    public static String prepare() throws IOException, ReflectiveOperationException {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty(ApiClient.API_ROOT_SETTING, server.getRoot());
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso").close();
        return server.getRoot();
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
