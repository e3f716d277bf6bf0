/*
 * Per-frame listener that moves two drawables to the same left offset and cross-fades them so
 * their alphas always sum to 255.
 */
package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.drawable.SwitchBitmapDrawable;

public final class SwitchCrossfadeUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SwitchBitmapDrawable fadingOut;

    public final SwitchBitmapDrawable fadingIn;

    /**
     * The animator must supply Integer values named TRANSLATE_X and ALPHA; e.g. ALPHA 64 gives the
     * outgoing drawable 191 and the incoming one 64.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int translateX = ((Integer) valueAnimator.getAnimatedValue("TRANSLATE_X")).intValue();
        int alpha = ((Integer) valueAnimator.getAnimatedValue("ALPHA")).intValue();
        float left = (float) translateX;
        fadingOut.setLeft(left);
        fadingIn.setLeft(left);
        fadingOut.setAlpha(255 - alpha);
        fadingIn.setAlpha(alpha);
    }

    public SwitchCrossfadeUpdater(SwitchBitmapDrawable fadingOut, SwitchBitmapDrawable fadingIn) {
        this.fadingOut = fadingOut;
        this.fadingIn = fadingIn;
    }
}
