/*
 * Applies the named ALPHA and ROTATION animated values on each frame: the alpha to the exit and
 * color buttons, the rotation to the add button.
 */
package app.ui.click;

import android.animation.ValueAnimator;

import com.renneto.widget.viewgroup.BottomBar;

public final class BottomBarIconsListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomBar bar;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // Both names must be present as Float holders on the animator, or the unboxing throws.
        float alpha = (Float) valueAnimator.getAnimatedValue("ALPHA");
        float rotation = (Float) valueAnimator.getAnimatedValue("ROTATION");

        bar.exitButton.setAlpha(alpha);
        bar.colorButton.setAlpha(alpha);
        bar.addButton.setRotation(rotation);
    }

    public BottomBarIconsListener(BottomBar bar)
    {
        this.bar = bar;
    }
}
