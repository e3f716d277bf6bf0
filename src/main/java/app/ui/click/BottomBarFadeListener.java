/*
 * On each frame, applies the animator's ALPHA value to the exit and color buttons and its ROTATION
 * value to the add button.
 */
package app.ui.click;

import android.animation.ValueAnimator;

import com.renneto.widget.viewgroup.BottomBar;

public final class BottomBarFadeListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomBar bar;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        float alpha = (Float) valueAnimator.getAnimatedValue("ALPHA");
        float rotation = (Float) valueAnimator.getAnimatedValue("ROTATION");

        // With ALPHA running from 1 to 0 and ROTATION from 0 to 45, both buttons fade out while
        // the add button turns 45 degrees.
        bar.exitButton.setAlpha(alpha);
        bar.colorButton.setAlpha(alpha);
        bar.addButton.setRotation(rotation);
    }

    public BottomBarFadeListener(BottomBar bar) {
        this.bar = bar;
    }
}
