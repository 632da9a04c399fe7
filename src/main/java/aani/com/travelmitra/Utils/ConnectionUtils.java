/*
 * Asks the platform's connectivity service whether an active network is connected; a missing
 * service or no active network gives false. showSnack posts a long snackbar on the activity's
 * content root.
 */
package aani.com.travelmitra.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.snackbar.Snackbar;

/**
 * Network check before a request, and the message shown when there is no network.
 */
public class ConnectionUtils {

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected is false when there is no active network at all.
        return info != null && info.isConnected();
    }

    public static void showSnack(Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), "No internet connection", Snackbar.LENGTH_LONG).show();
    }
}
