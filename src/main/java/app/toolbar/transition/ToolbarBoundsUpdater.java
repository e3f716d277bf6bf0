/*
 * Per-frame listener that moves both horizontal edges of a background linearly, used for the
 * outgoing background when it stretches to the end.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Update's {@link ToolbarBackground}'s bounds.
 */
public final class ToolbarBoundsUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ToolbarBackground target;
    final int startLeft, leftDelta;
    final int startRight, rightDelta;

    public ToolbarBoundsUpdater(ToolbarBackground target,
                                int startLeft, int leftDelta,
                                int startRight, int rightDelta) {
        this.target = target;
        this.startLeft = startLeft;
        this.leftDelta = leftDelta;
        this.startRight = startRight;
        this.rightDelta = rightDelta;
    }

    /**
     * The fraction must be a Float; at 1 each edge reaches start - delta, e.g. startRight 200 and
     * delta -120 end at 320.
     */
    public final void onAnimationUpdate(ValueAnimator animator) {
        final float fraction = (float) animator.getAnimatedValue();

        this.target.setLeft(this.startLeft - (int) (this.leftDelta * fraction));
        this.target.setRight(this.startRight - (int) (this.rightDelta * fraction));
    }
}
