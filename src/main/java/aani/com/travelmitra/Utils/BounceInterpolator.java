package aani.com.travelmitra.Utils;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots and settles at 1, faster with a smaller amplitude and with more
 * swings at a higher frequency.
 */
public class BounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
