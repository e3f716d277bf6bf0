/*
 * Per-frame listener that sets a background's right edge directly from the animated value.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Update {@link ToolbarBackground}'s right bound.
 */
public final class ToolbarRightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ToolbarBackground background;

    public ToolbarRightUpdater(ToolbarBackground background) {
        this.background = background;
    }

    /**
     * The animator must produce Integer values, as the ValueAnimator.ofInt in
     * ToolbarBackgroundTransition does.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.background.setRight((int) valueAnimator.getAnimatedValue());
    }
}
