/*
 * Runs as a Robolectric test with native graphics, so drawing the window gives real pixels rather
 * than a blank bitmap. AppHost.prepare() runs before any activity is built, and its return value
 * is only printed. The launcher activity is found by resolving a MAIN/LAUNCHER intent through the
 * package manager, then taken through setup(). The main looper is drained before the window is
 * drawn and its texts are read.
 */
package aani.com.travelmitra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in API server, points the app at it, starts
 * the launcher activity as Android does, saves a screenshot of its window to
 * target/start-screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String root = AppHost.prepare();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution goes by intent filter, so this picks whichever activity the manifest marks as
        // launcher. If there is none, info is null and the next line throws a
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() takes the activity through create, start, post-create, resume and visible, which
        // attaches the decor view to a window.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Runs the tasks posted to the main looper, such as those queued during setup, before
        // anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height with an IllegalArgumentException, so this
        // relies on the decor view having been measured and laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder is missing,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcherClass.getName() + " against " + root);
        System.out.println("Screenshot: target/start-screen.png");
        printTexts(window, "screen");
        // Gives the last dialog shown in this run, or null. isShowing() skips one that has already
        // been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView(), "sheet");
        }
    }

    /**
     * Takes AppHost.texts as one text per line and drops empty lines. Each other line is printed
     * after its place, so a line Hello with where = "screen" prints "screen: Hello".
     */
    private static void printTexts(View view, String where) {
        for (String text : AppHost.texts(view).split("\n")) {
            if (!text.isEmpty()) {
                System.out.println(where + ": " + text);
            }
        }
    }
}
