package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Marks the background as animating for the slide's duration and tells it which way it moves.
 */
public class ToolbarSlideListener extends AnimatorListenerAdapter {
    final ToolbarBackground background;
    final int fromValue;
    final int toValue;

    public ToolbarSlideListener(ToolbarBackgroundTransition toolbarBackgroundTransition, ToolbarBackground background,
                                int fromValue, int toValue) {
        this.background = background;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.background.setAnimating(false);
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.background.setAnimating(true);
        // A fromValue greater than toValue reports a move right; equal values report a move left.
        if (this.fromValue > this.toValue) {
            this.background.onMoveRight();
        } else {
            this.background.onMoveLeft();
        }
    }
}
