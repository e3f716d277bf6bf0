/*
 * Brackets a background animation between two ToolbarBackground objects. On start it flags both as
 * animating and tells both which way the left edge moves. On end it clears the flags, makes the
 * incoming background fully opaque and removes the outgoing one from the overlay group.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.renneto.widget.view.ToolbarBackground;

public class ToolbarFadeListener extends AnimatorListenerAdapter {

    /**
     * Compared once at start to choose the direction; only their order matters.
     */
    public final int targetLeft;
    public final int startLeft;

    public final ToolbarBackground fromBackground;
    public final ToolbarBackground toBackground;

    public final ViewGroup overlayGroup;

    public ToolbarFadeListener(ToolbarBackgroundTransition parent,
                        ToolbarBackground from, ToolbarBackground to, int targetLeft, int startLeft, ViewGroup overlayGroup) {
        this.fromBackground = from;
        this.toBackground = to;
        this.targetLeft = targetLeft;
        this.startLeft = startLeft;
        this.overlayGroup = overlayGroup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fromBackground.setAnimating(false);
        toBackground.setAnimating(false);
        // Leaves the incoming background fully visible, whatever alpha the animation ended at.
        toBackground.setAlpha(1);

        overlayGroup.getOverlay().remove(fromBackground);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        fromBackground.setAnimating(true);
        toBackground.setAnimating(true);
        // A left edge moving to a larger x reports a move right; an equal or smaller one reports a
        // move left.
        if (targetLeft > startLeft) {
            fromBackground.onMoveRight();
            toBackground.onMoveRight();
        } else {
            fromBackground.onMoveLeft();
            toBackground.onMoveLeft();
        }
    }
}
