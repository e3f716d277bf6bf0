/*
 * Animator listener for ToolbarBackgroundTransition's same-START-gravity swap, where the outgoing
 * background's right edge animates in the overlay while the incoming one is hidden. It flags both
 * backgrounds as animating for the run and tells them the direction from the two right positions.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.renneto.widget.view.ToolbarBackground;

public class SwapRightListener extends AnimatorListenerAdapter {
    final ToolbarBackground incoming;
    final ToolbarBackground outgoing;
    final ViewGroup container;
    final int startRight;
    final int targetRight;

    public SwapRightListener(ToolbarBackgroundTransition toolbarBackgroundTransition,
                             ToolbarBackground outgoing, ToolbarBackground incoming, int targetRight, int startRight,
                             ViewGroup container) {
        this.outgoing = outgoing;
        this.incoming = incoming;
        this.targetRight = targetRight;
        this.startRight = startRight;
        this.container = container;
    }

    /**
     * Restores the incoming background's alpha, which ToolbarBackgroundTransition set to 0, and
     * drops the outgoing one from the overlay it was moved into.
     */
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.outgoing.setAnimating(false);
        this.incoming.setAnimating(false);
        this.incoming.setAlpha(1.0f);
        this.container.getOverlay().remove(this.outgoing);
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.outgoing.setAnimating(true);
        this.incoming.setAnimating(true);
        // A larger target right reports a move right; equal or smaller values report a move left,
        // e.g. 300 to 250 is left, 250 to 250 is also left.
        if (this.targetRight > this.startRight) {
            this.outgoing.onMoveRight();
            this.incoming.onMoveRight();
            return;
        }
        this.outgoing.onMoveLeft();
        this.incoming.onMoveLeft();
    }
}
