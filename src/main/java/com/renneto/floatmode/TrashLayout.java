/*
 * Overlay container for the trash target that plays a shown or hide animator on its first child
 * when its visibility really changes while it is in a window. Attachment is tracked through the
 * window callbacks, so a visibility set before the view is added, such as the initial hidden
 * state, takes effect without any animation.
 */
package com.renneto.floatmode;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renneto.R;

import app.zalrevan.OverlayFrameLayout;

public class TrashLayout extends OverlayFrameLayout
{
    public boolean animating = false;
    /**
     * Set on attach and cleared on detach; while false, setVisibility plays no animation.
     */
    public boolean attached = false;

    public boolean dragging = false;

    public TrashLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Loads a new animator set on each call and aims it at the first child; in the layout editor
     * preview nothing is played.
     */
    public final void playAnimation(int animatorId)
    {
        if(!isInEditMode())
        {
            final AnimatorSet animation = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),animatorId);
            animation.setTarget(getChildAt(0));
            animation.start();
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Example: going from GONE to VISIBLE while attached plays the shown animator, any other
        // change plays the hide animator, and an unchanged value or a detached view plays none;
        // the super call below runs in every case.
        if(!attached || visibility == getVisibility()) {/* NOP*/}
        else if(visibility == View.VISIBLE) playAnimation(R.animator.bubble_trash_shown_animator);
        else playAnimation(R.animator.bubble_trash_hide_animator);

        super.setVisibility(visibility);
    }
}
