/*
 * Animator listener for ToolbarBackgroundTransition's bounds animation on a gravity change,
 * marking the background as animating for the run and reporting its direction once at start.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renneto.widget.view.ToolbarBackground;

public class ToolbarSlideListener extends AnimatorListenerAdapter {
    final ToolbarBackground background;
    final int targetLeft;
    final int startLeft;

    public ToolbarSlideListener(ToolbarBackgroundTransition toolbarBackgroundTransition, ToolbarBackground background,
                                int targetLeft, int startLeft) {
        this.background = background;
        this.targetLeft = targetLeft;
        this.startLeft = startLeft;
    }

    /**
     * Clears the animating flag set at start, even if the animation was cancelled before ending
     * normally.
     */
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.background.setAnimating(false);
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.background.setAnimating(true);
        // A targetLeft greater than startLeft reports a move right; equal values report a move left.
        if (this.targetLeft > this.startLeft) {
            this.background.onMoveRight();
        } else {
            this.background.onMoveLeft();
        }
    }
}
