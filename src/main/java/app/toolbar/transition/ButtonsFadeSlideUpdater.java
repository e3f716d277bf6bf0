/*
 * Per-frame listener that fades three buttons in together and slides them up by the same amount.
 * It expects an animator producing Float values from 0 to 1, as BottomBarSlideVisibility creates.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatImageButton;

public final class ButtonsFadeSlideUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Offset of the buttons at fraction 0; it shrinks linearly to 0 at fraction 1.
     */
    public final float distance;

    public final AppCompatImageButton firstButton;

    public final AppCompatImageButton secondButton;

    public final AppCompatImageButton thirdButton;

    /**
     * Alpha equals the fraction and the offset is (1 - fraction) * distance, e.g. distance 112 and
     * fraction 0.25 give alpha 0.25 and translationY 84 for all three buttons.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float offset = (1.0f - fraction) * distance;
        firstButton.setAlpha(fraction);
        secondButton.setAlpha(fraction);
        thirdButton.setAlpha(fraction);
        firstButton.setTranslationY(offset);
        secondButton.setTranslationY(offset);
        thirdButton.setTranslationY(offset);
    }

    public ButtonsFadeSlideUpdater(float distance, AppCompatImageButton firstButton, AppCompatImageButton secondButton, AppCompatImageButton thirdButton) {
        this.distance = distance;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
}
