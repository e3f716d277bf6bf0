/*
 * Animator listener paired with ToolbarTranslateTransition's show path, reporting the direction of
 * travel at start and requesting a redraw at end.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;

import com.renneto.widget.view.ToolbarBackground;

/**
 * {@link ToolbarBackground} is translated to gravity's stable x-position.
 */
public class GravityStartListener extends AnimatorListenerAdapter {
    final int gravity;
    final ToolbarBackground target;

    public GravityStartListener(ToolbarTranslateTransition toolbarTranslateTransition, int gravity,
                                ToolbarBackground target) {
        this.gravity = gravity;
        this.target = target;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        target.invalidate();
    }

    /**
     * Directions are the reverse of the hide listener: a START background enters from the left, so
     * it moves right, and END enters from the right, so it moves left.
     */
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (gravity == Gravity.START)
            target.onMoveRight();
        if (gravity == Gravity.END)
            target.onMoveLeft();
    }
}
