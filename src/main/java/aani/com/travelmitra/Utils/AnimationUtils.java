/*
 * Animates a panel's height between 0 and its natural height with a ValueAnimator that rewrites
 * its layout params on each frame. When the animation ends, the height goes back to WRAP_CONTENT
 * and the final visibility is set. The slide helpers return view Animations that move a field
 * sideways by whole parent widths.
 */
package aani.com.travelmitra.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Expanding and collapsing panels (GONE means collapsed), and the slide of the return-date field.
 */
public class AnimationUtils {

    public static void expand(final View view) {
        // Measures at the parent's exact width with no height limit, to learn the height the panel
        // wants once expanded.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is set to 0 before the panel is made visible, so it does not flash at full
        // size for one frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    public static void collapse(View view) {
        // Starts from the current drawn height, so it collapses from wherever the panel is now.
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    private static void animateHeight(final View view, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the height in pixels and asks for a new layout; without
                // requestLayout the new height would not take effect.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setHasTransientState(false);
                view.setVisibility(endVisibility);
                // Going back to WRAP_CONTENT lets later content changes resize the panel, instead
                // of it staying at the last animated value.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(300);
        // Marks the panel (and so its parents) as animating until the animation ends.
        view.setHasTransientState(true);
        animator.start();
    }

    public static Animation inFromRightAnimation() {
        // RELATIVE_TO_PARENT values are fractions of the parent's width. With a parent 400 px
        // wide, the field starts 400 px to the right and ends at 0.
        return slide(1f, 0f);
    }

    public static Animation outToRightAnimation() {
        // The reverse slide, from 0 to one parent width to the right.
        return slide(0f, 1f);
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(300);
        return animation;
    }
}
