/*
 * Traces half a sine wave: 0 at the start, 1 at the midpoint and back to 0 at the end.
 */
package app.transition.interpolator;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI);
    }

}
