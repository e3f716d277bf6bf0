/*
 * Per-frame listener that moves both horizontal edges of a background linearly from start values
 * toward start minus delta, driven by a Float fraction from 0 to 1.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Interpolates {@link ToolbarBackground}'s {@link ToolbarBackground#getRight()} and
 * {@link ToolbarBackground#getLeft()} using provided distances.
 */
public final class ToolbarBoundsInterpolator implements ValueAnimator.AnimatorUpdateListener {
    final ToolbarBackground background;
    final int startLeft, leftDelta;
    final int startRight, rightDelta;

    public ToolbarBoundsInterpolator(ToolbarBackground background, int startLeft, int leftDelta,
                                     int startRight, int rightDelta) {
        this.background = background;
        this.startLeft = startLeft;
        this.leftDelta = leftDelta;
        this.startRight = startRight;
        this.rightDelta = rightDelta;
    }

    /**
     * Each edge is start - (int)(delta * fraction), e.g. startLeft 0, delta -100 and fraction 0.5
     * give 50; the int cast truncates toward zero.
     */
    public final void onAnimationUpdate(ValueAnimator animator) {
        final float fraction = (float) animator.getAnimatedValue();

        this.background.setLeft(this.startLeft - (int) (this.leftDelta * fraction));
        this.background.setRight(this.startRight - (int) (this.rightDelta * fraction));
    }
}
