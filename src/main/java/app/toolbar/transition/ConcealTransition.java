/*
 * Base transition that records each view's on-screen location under a single property key in both
 * capture passes, then routes createAnimator to an appear or disappear hook depending on which
 * value sets exist. Views with only end values count as appearing; any view with start values,
 * even if it also has end values, counts as disappearing.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class ConcealTransition extends Transition {

    /**
     * Same key that both capture methods write; the framework uses this list to know which
     * captured values belong to this transition.
     */
    public static final String[] TRANSITION_PROPERTIES = {
            "conceal:visibility:screenLocation"
    };

    /**
     * getLocationOnScreen fills the two-element array with x then y.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        transitionValues.values.put("conceal:visibility:screenLocation", location);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        transitionValues.values.put("conceal:visibility:screenLocation", location);
    }

    @Override
    public String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }

    /**
     * Both value sets null yields null, so nothing animates.
     */
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (endValues != null && startValues == null) {
            final View appearingView = endValues.view;

            return this.createAppearAnimator(sceneRoot, appearingView, endValues);
        }
        if (startValues != null) {
            final View disappearingView = startValues.view;

            return this.createDisappearAnimator(sceneRoot, disappearingView, startValues);
        }
        return null;
    }

    public Animator createAppearAnimator(ViewGroup sceneRoot, final View view, TransitionValues values) {
        throw null;
    }


    public Animator createDisappearAnimator(ViewGroup sceneRoot, final View view, TransitionValues values) {
        throw null;
    }
}
