/*
 * Shifts a bottom bar background on each animation frame, setting its translation Y from the
 * animator's MOVE value.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.BottomBarBackground;

public final class BottomBarShiftListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomBarBackground target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animator must carry a holder named MOVE, or the unboxing here throws.
        target.setTranslationY((Float) valueAnimator.getAnimatedValue("MOVE"));
    }

    public BottomBarShiftListener(BottomBarBackground target)
    {
        this.target = target;
    }
}
