/*
 * Shows a short toast with the given message in the given context.
 */
package aani.com.travelmitra.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void MToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
