/*
 * Animates a toggle switch thumb toward its off position by copying the LEFT, RIGHT and COLOR
 * animated values into the thumb bounds and paint, then redrawing.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToggleSwitch;

public final class ToggleSwitchOffListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ToggleSwitch toggle;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        toggle.thumbBounds.left = (Float) valueAnimator.getAnimatedValue("LEFT");
        // The right edge is capped at offset plus thumbSize, the right edge of the checked thumb.
        toggle.thumbBounds.right = Math.min((Float) valueAnimator.getAnimatedValue("RIGHT"), toggle.offset + toggle.thumbSize);

        toggle.thumbPaint.setColor((Integer) valueAnimator.getAnimatedValue("COLOR"));
        toggle.invalidate();
    }

    public ToggleSwitchOffListener(ToggleSwitch toggle)
    {
        this.toggle = toggle;
    }
}
