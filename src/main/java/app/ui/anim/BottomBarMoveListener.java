/*
 * Moves a bottom bar background vertically on each animation frame, using the animator's Float
 * value stored under the name MOVE.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.BottomBarBackground;

public final class BottomBarMoveListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomBarBackground target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // Unboxing fails if the animator has no MOVE holder.
        target.setTranslationY((Float) valueAnimator.getAnimatedValue("MOVE"));
    }

    public BottomBarMoveListener(BottomBarBackground target)
    {
        this.target = target;
    }
}
