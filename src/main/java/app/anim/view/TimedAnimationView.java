/*
 * Base class for views that redraw every animation frame. Attaching creates and starts a
 * TimeAnimator with the view as its listener. Each tick calls the subclass's advance with the
 * milliseconds since the previous frame and then invalidates. Detaching cancels and drops the
 * animator.
 */
package app.anim.view;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract
class TimedAnimationView extends View implements
        TimeAnimator.TimeListener {

    public TimeAnimator animator;

    public TimedAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setColor(int color);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        animator = new TimeAnimator();
        animator.setTimeListener(this);
        animator.start();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check lets a detach without a matching attach pass. Clearing the listener and
        // the field means a later attach starts a fresh animator.
        if (animator == null) return;
        animator.cancel();
        animator.setTimeListener(null);
        animator = null;

    }

    public abstract void advance(long deltaMS);

    @Override
    public void onTimeUpdate(TimeAnimator animator, long totalTime, long deltaTime) {
        // Don't bother updating if we haven't been laid out yet
        if (!isLaidOut()) return;

        // advance the animation(s)
        advance(deltaTime);

        // request another frame
        invalidate();

    }
}
