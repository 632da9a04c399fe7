package aani.com.carhire.Utils;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the native-ad service: no ad SDK is named in the app, so there is no ad to show
 * and the container stays empty.
 */
public class NativeAdsUtils {

    public static void loadNative(Activity activity, RelativeLayout container) {
    }
}
