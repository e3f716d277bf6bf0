/*
 * Follows sin(28t - 6.16) / (5t - 1.1), capped at 1 so the curve never overshoots its target.
 */
package app.transition.interpolator;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.min(1, Math.sin(28 * input - 6.16) / (5 * input - 1.1));
    }

}
