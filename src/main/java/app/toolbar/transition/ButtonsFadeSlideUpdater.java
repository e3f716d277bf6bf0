package app.toolbar.transition;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Drives three buttons together from one 0..1 animated Float: alpha follows the value, and the
 * vertical offset shrinks from distance to zero.
 */
public final class ButtonsFadeSlideUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final float distance;

    public final AppCompatImageButton firstButton;

    public final AppCompatImageButton secondButton;

    public final AppCompatImageButton thirdButton;

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = this.distance;
        ImageButton imageButton = this.firstButton;
        ImageButton imageButton2 = this.secondButton;
        ImageButton imageButton3 = this.thirdButton;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // This is the offset still to travel, e.g. distance 112 at value 0.25 gives 84; at value 1
        // the buttons sit in place.
        float f2 = (1.0f - floatValue) * f;
        imageButton.setAlpha(floatValue);
        imageButton2.setAlpha(floatValue);
        imageButton3.setAlpha(floatValue);
        imageButton.setTranslationY(f2);
        imageButton2.setTranslationY(f2);
        imageButton3.setTranslationY(f2);
    }

    public ButtonsFadeSlideUpdater(float f, AppCompatImageButton appCompatImageButton, AppCompatImageButton appCompatImageButton2, AppCompatImageButton appCompatImageButton3) {
        this.distance = f;
        this.firstButton = appCompatImageButton;
        this.secondButton = appCompatImageButton2;
        this.thirdButton = appCompatImageButton3;
    }
}
