/*
 * Drives a bottom bar background's oscillation from an animator, one frame at a time, and redraws
 * the background after each change.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.BottomBarBackground;

public final class BottomBarBackgroundListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomBarBackground background;
    public final int offset;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animated value must be a Float; 0.5 with an offset of 40 sets the oscillation to
        // 20.0.
        background.oscillation = (Float) valueAnimator.getAnimatedValue() * offset;
        background.invalidate();
    }

    public BottomBarBackgroundListener(BottomBarBackground background, int offset)
    {
        this.background = background;
        this.offset = offset;
    }
}
