/*
 * Fades the end view's background colour between fully clear and a fixed alpha of 0x78 out of
 * 0xFF. Nothing is captured, so the animator is built whenever the view exists in both scenes.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Transition that fades the end view's background colour in (direction 0) or out.
 */
public class ToolbarBackgroundFadeTransition extends Transition {
    /**
     * 0 fades in; any other value fades out.
     */
    public final int direction;

    public ToolbarBackgroundFadeTransition(int direction) {
        this.direction = direction;
    }

    /**
     * Forced true because no values are captured, so there is nothing to compare.
     */
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {

    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {

    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view must be present in both scenes to get an animator.
        if (startValues == null || endValues == null)
            return null;

        Drawable drawable = endValues.view.getBackground();
        // Non-colour backgrounds are replaced by black so the animator always drives a
        // ColorDrawable's int alpha property.
        if (!(drawable instanceof ColorDrawable)) {
            drawable = new ColorDrawable(Color.BLACK);
            endValues.view.setBackground(drawable);
        }

        if (direction == 0)
            return ObjectAnimator.ofInt(drawable, "alpha", 0x00, 0x78);
        return ObjectAnimator.ofInt(drawable, "alpha", 0x78, 0x00);
    }
}
