package com.renneto.floatmode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.renneto.R;

import app.zalrevan.OverlayFrameLayout;

/**
 * The floating bubble window. While collapsed it can be dragged around the screen, onto the trash
 * to close float mode, and a tap expands it into the credential panel. Released or collapsed, it
 * slides to targetX when it sticks to the wall.
 */
public class BubbleLayout extends OverlayFrameLayout
{
    /**
     * The host of the bubble: WidgetService, whose trash window this bubble can be dropped on.
     */
    public interface Listener
    {
        boolean isInsideTrash(BubbleLayout bubble);

        void showTrash(boolean visible);

        void stopSelf();
    }

    public final Display display;
    public final Point displaySize = new Point();
    public final int touchSlop;
    public int targetX;
    public boolean expanded;
    public boolean shouldStickToWall = true;
    public Listener listener;

    private float downRawX, downRawY;
    private int downX, downY;
    private boolean dragging;

    public BubbleLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(displaySize);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public void setShouldStickToWall(boolean shouldStickToWall)
    {
        this.shouldStickToWall = shouldStickToWall;
    }

    /**
     * Slides the window to targetX when the bubble sticks to the wall, else applies the current
     * params as they are.
     */
    public void updatePosition()
    {
        if (windowManager == null || viewParams == null || !isAttachedToWindow()) return;

        if (shouldStickToWall && viewParams.x != targetX)
        {
            final ValueAnimator animator = ValueAnimator.ofInt(viewParams.x, targetX);
            animator.setDuration(250L);
            animator.addUpdateListener(animation -> {
                if (isAttachedToWindow())
                {
                    viewParams.x = (Integer) animation.getAnimatedValue();
                    windowManager.updateViewLayout(this, viewParams);
                }
            });
            animator.start();
        }
        else windowManager.updateViewLayout(this, viewParams);
    }

    /**
     * Only the collapsed bubble is dragged; the expanded panel leaves touches to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return !expanded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (expanded || viewParams == null) return super.onTouchEvent(event);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = viewParams.x;
                downY = viewParams.y;
                dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                final float dx = event.getRawX() - downRawX;
                final float dy = event.getRawY() - downRawY;
                if (!dragging && Math.abs(dx) + Math.abs(dy) > touchSlop)
                {
                    dragging = true;
                    if (listener != null) listener.showTrash(true);
                }
                if (dragging)
                {
                    viewParams.x = downX + (int) dx;
                    viewParams.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, viewParams);
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (!dragging)
                {
                    performClick();
                    return true;
                }
                dragging = false;
                if (listener != null && listener.isInsideTrash(this))
                {
                    listener.stopSelf();
                    return true;
                }
                if (listener != null) listener.showTrash(false);
                // Sticks to the nearer side of the screen
                display.getSize(displaySize);
                targetX = viewParams.x + getWidth() / 2 < displaySize.x / 2 ? 0 : displaySize.x - getWidth();
                updatePosition();
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) listener.showTrash(false);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap on the collapsed bubble opens the credential panel in its place.
     */
    @Override
    public boolean performClick()
    {
        super.performClick();
        if (!expanded)
        {
            findViewById(R.id.bubble).setVisibility(View.GONE);
            findViewById(R.id.expand_container).setVisibility(View.VISIBLE);
            setShouldStickToWall(false);
            setExpanded(true);
        }
        return true;
    }
}
