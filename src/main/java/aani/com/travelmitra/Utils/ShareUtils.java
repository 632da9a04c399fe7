/*
 * Sends the user to the app's store page, shares a store link as plain text, or renders a scroll
 * view's full content to a PNG and shares it. shareTrip only waits for a layout pass in which the
 * content has no transient state. sharePicture then draws the content, writes the image to the
 * cache directory and shares it through a FileProvider content URI.
 */
package aani.com.travelmitra.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rating and sharing the app, and sharing a trip as a picture of its whole screen.
 */
public class ShareUtils {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void rateApp(Activity activity) {
        try {
            // Tries the market: scheme first, which only resolves when a store app is installed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no activity handles market:, the same package id goes to the web store page
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + activity.getPackageName())));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Search flights, explore and hire cars: " + STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share app"));
    }

    /**
     * Draws the scroll view's whole content into a PNG and shares it, once the panels that are
     * expanding have ended and the content is laid out at its full height.
     */
    public static void shareTrip(NestedScrollView scrollView, final Activity activity) {
        final View content = scrollView.getChildAt(0);
        // The listener removes itself before sharing, so a single call shares once even though
        // global layout fires repeatedly.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Transient state is set while a view is animating, for example while a panel
                // expands; drawing then would capture a half-open screen, so this pass is skipped.
                if (!content.hasTransientState()) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    sharePicture(content, activity);
                }
            }
        });
        // Forces a layout pass, so the listener runs at least once even when nothing else in the
        // tree changes.
        content.requestLayout();
    }

    private static void sharePicture(View content, Activity activity) {
        // createBitmap throws for a zero width or height, so an unmeasured view still yields a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas no view paints would otherwise stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        File file = new File(activity.getCacheDir(), "shared/trip.png");
        // The cache's shared folder may not exist yet; FileOutputStream fails without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Any write failure, including failing to open the file, shows a toast and shares
            // nothing.
            ToastUtils.MToast(activity, "Unable to share this trip");
            return;
        }
        // getUriForFile maps the file to a content URI, and only files under a path the provider
        // exposes can be shared this way.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share trip"));
    }
}
