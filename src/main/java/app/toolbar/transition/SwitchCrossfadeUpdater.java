package app.toolbar.transition;

import android.animation.ValueAnimator;

import com.renneto.drawable.SwitchBitmapDrawable;

public final class SwitchCrossfadeUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SwitchBitmapDrawable fadingOut;

    public final SwitchBitmapDrawable fadingIn;

    /**
     * Here "TRANSLATE_X" must be an Integer, unlike the Float the slide updater expects. Both
     * drawables share the same left position.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SwitchBitmapDrawable switchBitmapDrawable = this.fadingOut;
        SwitchBitmapDrawable switchBitmapDrawable2 = this.fadingIn;
        int intValue = ((Integer) valueAnimator.getAnimatedValue("TRANSLATE_X")).intValue();
        int intValue2 = ((Integer) valueAnimator.getAnimatedValue("ALPHA")).intValue();
        float f = (float) intValue;
        switchBitmapDrawable.setLeft(f);
        switchBitmapDrawable2.setLeft(f);
        // The two alphas always sum to 255, e.g. ALPHA 200 gives the outgoing drawable 55.
        switchBitmapDrawable.setAlpha(255 - intValue2);
        switchBitmapDrawable2.setAlpha(intValue2);
    }

    public SwitchCrossfadeUpdater(SwitchBitmapDrawable switchBitmapDrawable, SwitchBitmapDrawable switchBitmapDrawable2) {
        this.fadingOut = switchBitmapDrawable;
        this.fadingIn = switchBitmapDrawable2;
    }
}
