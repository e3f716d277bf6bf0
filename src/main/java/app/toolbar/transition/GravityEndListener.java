/*
 * Animator listener paired with ToolbarTranslateTransition's hide path: at start it tells the
 * background which way it is moving, and at end it undoes the overlay setup that path made.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.ViewGroup;

import com.renneto.widget.view.ToolbarBackground;

/**
 * {@link ToolbarBackground} is translated to gravity's off-screen x-position.
 */
public class GravityEndListener extends AnimatorListenerAdapter {
    final int gravity;
    final ToolbarBackground target;
    final ViewGroup container;

    public GravityEndListener(ToolbarTranslateTransition toolbarTranslateTransition, int gravity,
                              ToolbarBackground target, ViewGroup container) {
        this.gravity = gravity;
        this.target = target;
        this.container = container;
    }

    /**
     * Resets the Z raised to 1 by the hide path and removes the background from the overlay it was
     * added to.
     */
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        target.setTranslationZ(0F);
        container.getOverlay().remove(target);
    }

    /**
     * START gravity slides off to the left and END to the right; any other gravity reports no
     * direction.
     */
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (gravity == Gravity.START)
            target.onMoveLeft();
        if (gravity == Gravity.END)
            target.onMoveRight();
    }
}
