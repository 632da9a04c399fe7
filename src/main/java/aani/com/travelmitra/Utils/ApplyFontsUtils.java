/*
 * Creates typefaces from the platform's font families by name, and walks a toolbar's children to
 * restyle its title view. The context arguments are passed through, but the typeface is built from
 * the family name.
 */
package aani.com.travelmitra.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's three typefaces, taken from the platform's sans-serif family.
 */
public class ApplyFontsUtils {

    public static Typeface applyBoldFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface applyMediumFont(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface applyRegularFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /** Sets the bold typeface on the toolbar's title view. */
    public static void changeToolbarFont(Toolbar toolbar, Context context) {
        // The toolbar does not expose its title view, so every child is checked and the title is
        // matched by its text.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            // A TextView whose text happens to equal the title, such as a subtitle, is restyled as
            // well.
            if (view instanceof TextView && ((TextView) view).getText().equals(toolbar.getTitle())) {
                ((TextView) view).setTypeface(applyBoldFont(context));
            }
        }
    }
}
