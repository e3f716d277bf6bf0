/*
 * Visibility transition that fades and scales views. Appearing views grow from alpha 0 at the
 * scale factor to full size and opacity. Disappearing views run the reverse, shrinking to the
 * scale factor while fading out.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class ScaleFadeTransition extends Visibility {
    /**
     * The starting scale for appear and the final scale for disappear. The no-argument constructor
     * uses 0.8, so a view grows from 80% to 100% on both axes.
     */
    public final float scaleFactor;

    public ScaleFadeTransition() {
        scaleFactor = 0.8f;
    }

    public ScaleFadeTransition(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Alpha is set to 0 at once so the view does not flash fully visible before the animator
        // starts.
        view.setAlpha(0.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFactor, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFactor, 1);
        return ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, scaleFactor);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, scaleFactor);
        return ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
    }
}
