/*
 * Per-frame listener that applies one drawable's left offset and alpha from named animator values.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.drawable.SwitchBitmapDrawable;

public final class SwitchDrawableSlideUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SwitchBitmapDrawable drawable;

    /**
     * Here TRANSLATE_X must be a Float and ALPHA an Integer, unlike the crossfade listener, which
     * reads both as Integer.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float left = ((Float) valueAnimator.getAnimatedValue("TRANSLATE_X")).floatValue();
        drawable.setAlpha(((Integer) valueAnimator.getAnimatedValue("ALPHA")).intValue());
        drawable.setLeft(left);
    }

    public SwitchDrawableSlideUpdater(SwitchBitmapDrawable drawable) {
        this.drawable = drawable;
    }
}
