package aani.com.carhire.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the interstitial-ad service: no ad SDK is named in the app, so there is never an
 * ad to show and the screen is opened straight away.
 */
public class InterstialAdUtils {

    public static void loadAd(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
