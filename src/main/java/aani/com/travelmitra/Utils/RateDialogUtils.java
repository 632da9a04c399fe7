/*
 * Shows a two-button dialog asking the user to rate the app; "Rate now" hands off to
 * ShareUtils.rateApp, and "Later" has no listener, so it only dismisses the dialog.
 */
package aani.com.travelmitra.Utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The prompt that asks the user to rate the app.
 */
public class RateDialogUtils {

    /**
     * The anonymous listener captures the activity, so the store link opens from the same activity
     * that showed the dialog.
     */
    public static void rateUS(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtils.rateApp(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
