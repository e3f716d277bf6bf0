/*
 * Per-frame listener that sets a background's left edge directly from the animated value.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Update {@link ToolbarBackground}'s left bound.
 */
public final class ToolbarLeftUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ToolbarBackground background;

    public ToolbarLeftUpdater(ToolbarBackground background) {
        this.background = background;
    }

    /**
     * The animator must produce Integer values, as the ValueAnimator.ofInt in
     * ToolbarBackgroundTransition does.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.background.setLeft((int) valueAnimator.getAnimatedValue());
    }
}
