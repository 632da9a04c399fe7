/*
 * Sets the typeface on a view, or recurses through its children, or wraps each top-level menu
 * title in a span that carries the typeface. Submenus are not visited. Views that are neither
 * TextViews nor ViewGroups are left as they are.
 */
package aani.com.travelmitra.Utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a typeface to a text view, to every text view inside a layout, or to menu titles.
 */
public class FontUtils {

    public void applyFontToView(View view, Typeface typeface) {
        // TextView is tested first, so its subclasses such as Button and EditText are restyled
        // directly.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            // Depth-first recursion reaches TextViews nested at any depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyFontToView(((ViewGroup) view).getChildAt(i), typeface);
            }
        }
    }

    public void applyFontToMenu(Menu menu, final Typeface typeface) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Wrapping the title as a SpannableString lets a span change only its font, leaving
            // other text settings as they are.
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new MetricAffectingSpan() {
                @Override
                public void updateMeasureState(TextPaint paint) {
                    // Measurement uses the same typeface as drawing, so the title's width matches
                    // the glyphs that are drawn.
                    paint.setTypeface(typeface);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setTypeface(typeface);
                }
            }, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The item shows the styled title only once this is set back on it.
            item.setTitle(title);
        }
    }
}
