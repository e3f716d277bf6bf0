/*
 * Animates between the two ToolbarBackground views of a scene change by driving their left and
 * right bounds. When gravity changes to END, the outgoing background stretches to the end inside
 * the overlay; on other gravity changes the incoming background's bounds move from the outgoing
 * ones. When gravity stays START or END, the outgoing background sits in the overlay over the
 * hidden incoming one while a single edge animates. Listeners report direction and restore overlay
 * and alpha state when the animation ends.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Transition between two {@link ToolbarBackground}s that animates their bounds.
 */
public class ToolbarBackgroundTransition extends Transition {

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

    /**
     * Both views are cast to ToolbarBackground, so this transition must only target such views.
     */
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (endValues == null || startValues == null)
            return null;

        final ToolbarBackground target = (ToolbarBackground) endValues.view;
        final ToolbarBackground start = (ToolbarBackground) startValues.view;

        final int gravity = target.getGravity();

        if (start.getGravity() != target.getGravity()) {

            // End gravity is END - move the outgoing background into the overlay and resize it.
            if (gravity == Gravity.END)
                return stretchToEnd(sceneRoot, target, start);

            // Other end gravity - update the target's bounds.
            final int startLeft = start.getLeft();
            final int endLeft = target.getLeft();
            // Right edges are rebuilt from left plus width.
            final int startRight = start.getWidth() + startLeft;
            final int endRight = target.getWidth() + endLeft;

            // Deltas are start minus end, so e.g. startLeft 0 and endLeft 100 give -100 and the
            // interpolated left runs from 0 to 100.
            final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
            animator.addUpdateListener(new ToolbarBoundsInterpolator(target, startLeft, startLeft - endLeft,
                    startRight, startRight - endRight));
            // The listener gets the end left as its target, so a larger end left reports a move
            // right.
            animator.addListener(new ToolbarSlideListener(this, target, endLeft, startLeft));
            return animator;
        }

        // Same gravity START - animate the outgoing right bound.
        if (gravity == Gravity.START) {
            // With START gravity the left edge stays put and only the right edge moves.
            final int startRight = start.getRight();
            final int endRight = target.getRight();
            final ViewGroup parent = (ViewGroup) target.getParent();
            // The outgoing background leaves its parent for the overlay, so its vertical bounds
            // are copied from that parent.
            parent.removeView(start);
            sceneRoot.getOverlay().add(start);
            start.setLeft(target.getLeft());
            start.setTop(parent.getTop());
            start.setBottom(parent.getBottom());
            // The incoming background stays hidden until SwapRightListener restores alpha 1 at the
            // end.
            target.setAlpha(0F);

            final ValueAnimator animator = ValueAnimator.ofInt(startRight, endRight);
            animator.addUpdateListener(new ToolbarRightUpdater(start));
            animator.addListener(new SwapRightListener(this, start, target, endRight, startRight, sceneRoot));
            return animator;
        }

        // Same gravity END - animate the outgoing left bound.
        if (gravity == Gravity.END) {
            // With END gravity the outgoing background takes the target's left and then animates
            // its left edge from its old value to the target's.
            final int startLeft = start.getLeft();
            final int endLeft = target.getLeft();
            final ViewGroup parent = (ViewGroup) target.getParent();
            parent.removeView(start);
            sceneRoot.getOverlay().add(start);
            start.setLeft(target.getLeft());
            start.setTop(parent.getTop());
            start.setBottom(parent.getBottom());
            // The incoming background stays hidden until SwapLeftListener restores alpha 1 at the
            // end.
            target.setAlpha(0F);

            final ValueAnimator animator = ValueAnimator.ofInt(startLeft, endLeft);
            animator.addUpdateListener(new ToolbarLeftUpdater(start));
            animator.addListener(new SwapLeftListener(this, start, target, endLeft, startLeft, sceneRoot));
            return animator;
        }
        // Any other shared gravity gets no animation.
        return null;
    }

    /**
     * The outgoing background moves to the overlay and its bounds interpolate toward the target's
     * left and past the target's right.
     */
    private Animator stretchToEnd(ViewGroup sceneRoot, ToolbarBackground target, ToolbarBackground start) {
        final ValueAnimator animator;

        final int startLeft = start.getLeft();
        final int endLeft = target.getLeft();
        final int startRight = start.getWidth() + startLeft;
        // The right end overshoots by the outgoing inset plus radius, e.g. right 300, inset 8 and
        // radius 12 give 320.
        final int endRight = target.getRight() + start.getInset() + start.getRadius();
        // Unlike the other paths, the parent is read from the outgoing view, before it is removed.
        final ViewGroup parent = (ViewGroup) start.getParent();
        final int top = parent.getTop();

        // Configuring outgoing bounds and reparenting to the scene root's overlay.
        parent.removeView(start);
        sceneRoot.getOverlay().add(start);
        start.setTop(top);
        start.setBottom(parent.getBottom());
        target.setAlpha(0F);

        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.addUpdateListener(new ToolbarBoundsUpdater(start, startLeft, startLeft - endLeft,
                startRight, startRight - endRight));
        animator.addListener(new ToolbarFadeListener(this, start, target, endLeft, startLeft, sceneRoot));
        return animator;
    }
}
