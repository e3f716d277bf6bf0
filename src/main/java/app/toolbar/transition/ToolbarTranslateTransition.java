/*
 * Slides a ToolbarBackground in or out horizontally when it appears or disappears. An appearing
 * view starts one width off its gravity side and moves to its current translation. A disappearing
 * view moves into the scene root's overlay and slides one width off its gravity side.
 * GravityStartListener and GravityEndListener report direction and undo the overlay setup.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Transition translating {@link ToolbarBackground} position.
 *
 * @see ToolbarBackgroundTransition
 */
public class ToolbarTranslateTransition extends Transition {

    /**
     * Nothing is captured, so createAnimator only distinguishes which of the two value sets is
     * null.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues != null || endValues != null) {

            // Show background.
            if (startValues == null) {
                // Only ToolbarBackground views can be animated; anything else throws.
                if (!(endValues.view instanceof ToolbarBackground))
                    throw new IllegalStateException("targetView must be ToolbarBackground.class");

                // Gravity other than START or END leaves both values at 0, giving an animator that
                // does not move.
                float start = 0F, end = 0F;

                // Read gravity and set the proper start value.
                final ToolbarBackground target = (ToolbarBackground) endValues.view;
                final int gravity = target.getGravity();
                if (gravity == Gravity.START) {
                    // E.g. width 200 starts the view at -200 and ends it at its current
                    // translationX.
                    start = -target.getWidth();
                    end = target.getTranslationX();
                } else if (gravity == Gravity.END) {
                    start = target.getWidth();
                    end = target.getTranslationX();
                }

                final ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, start, end);
                animator.addListener(new GravityStartListener(this, gravity, target));
                return animator;
            }


            // Hide background.
            if (endValues == null) {
                if (!(startValues.view instanceof ToolbarBackground))
                    throw new IllegalStateException("targetView must be ToolbarBackground.class");

                float start = 0F, end = 0F;

                // Configuring hiding bounds and reparenting to the scene root's overlay.
                final ToolbarBackground target = (ToolbarBackground) startValues.view;
                // The parent's top and bottom are read before removal because the view, once in
                // the overlay, has no parent to lay it out.
                final ViewGroup parent = (ViewGroup) target.getParent();
                final int top = parent.getTop();
                parent.removeView(target);
                sceneRoot.getOverlay().add(target);
                target.setTop(top);
                target.setBottom(parent.getBottom());
                // Z of 1 draws it above other overlay content; GravityEndListener resets it to 0.
                target.setTranslationZ(1F);

                // Read gravity and set the proper end value.
                final int gravity = target.getGravity();
                if (gravity == Gravity.START) {
                    start = target.getTranslationX();
                    // E.g. width 200 moves a START view to -200 and an END view to +200.
                    end = -target.getWidth();
                } else if (gravity == Gravity.END) {
                    start = target.getTranslationX();
                    end = target.getWidth();
                }

                final ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, start, end);
                animator.addListener(new GravityEndListener(this, gravity, target, sceneRoot));
                return animator;
            }
        }
        return null;
    }
}
