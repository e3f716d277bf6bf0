package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Each frame, both edge offsets, the bulge and both cap control y offsets become the animated
 * fraction times their factors. A fraction of 0.5 gives half of each. Expects one Float value.
 */
public final class ToolbarExpandListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ToolbarBackground toolbar;
    public final float widthFactor;
    public final float heightFactor;
    public final float radiusFactor;


    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        Float percent = (Float) valueAnimator.getAnimatedValue();

        toolbar.leftEdgeOffset = toolbar.rightEdgeOffset = percent * widthFactor;
        toolbar.bulge = percent * heightFactor;
        toolbar.leftControlY = toolbar.rightControlY = percent * radiusFactor;
        toolbar.invalidate();
    }

    public ToolbarExpandListener(ToolbarBackground toolbar, float widthFactor, float heightFactor, float radiusFactor)
    {
        this.toolbar = toolbar;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.radiusFactor = radiusFactor;
    }
}
