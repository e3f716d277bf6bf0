package app.ui.anim;

import android.animation.ValueAnimator;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Each frame, both cap control x offsets, the bulge and both cap control y offsets become the
 * animated fraction times their factors. The edge offsets are left unchanged.
 */
public final class ToolbarCollapseListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ToolbarBackground toolbar;
    public final float widthFactor;
    public final float heightFactor;
    public final float radiusFactor;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        Float percent = (Float) valueAnimator.getAnimatedValue();

        toolbar.leftControlX = toolbar.rightControlX = percent * widthFactor;
        toolbar.bulge = percent * heightFactor;
        toolbar.leftControlY = toolbar.rightControlY = percent * radiusFactor;
        toolbar.invalidate();
    }


    public ToolbarCollapseListener(ToolbarBackground toolbar, float widthFactor, float heightFactor, float radiusFactor)
    {
        this.toolbar = toolbar;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.radiusFactor = radiusFactor;
    }
}
