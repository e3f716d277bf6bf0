/*
 * Animates the thumb toward its on position by copying the LEFT, RIGHT and COLOR values from the
 * animator into the thumb bounds and paint before each redraw.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToggleSwitch;

public final class ToggleSwitchOnListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ToggleSwitch toggle;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // LEFT starts at minus four track widths, so clamping at 0 stops the left edge from going
        // below 0.
        Float left = Math.max(0.0F, (Float) valueAnimator.getAnimatedValue("LEFT"));
        toggle.thumbBounds.left = left;
        toggle.thumbBounds.right = (Float) valueAnimator.getAnimatedValue("RIGHT");

        toggle.thumbPaint.setColor((Integer) valueAnimator.getAnimatedValue("COLOR"));
        toggle.invalidate();
    }

    public ToggleSwitchOnListener(ToggleSwitch toggle)
    {
        this.toggle = toggle;
    }
}
