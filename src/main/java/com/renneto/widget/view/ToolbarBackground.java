/*
 * Draws a filled bar whose long edges are gentle quadratic curves and whose ends are cubic
 * half-round caps, built fresh as a path on each draw. onMeasure grows the requested size by the
 * inset, onLayout runs updateBounds to place the straight body and the cap anchor points, and
 * onDraw bends the outline using the public offset fields, which start at zero. onMoveRight and
 * onMoveLeft each start a 600 ms animator whose update listener is given this view. While
 * animating is true, onDraw recomputes bounds every frame and onTouchEvent consumes every touch.
 */
package com.renneto.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.StyleableAttrs;
import app.transition.interpolator.SineInterpolator;
import app.ui.anim.ToolbarCollapseListener;
import app.ui.anim.ToolbarExpandListener;

public class ToolbarBackground extends View {
    /**
     * Straight middle part of the bar. Each end that gets a round cap is pulled in by radius plus
     * inset, so the cap bulges out past this rect.
     */
    public final RectF bounds = new RectF();
    /**
     * Touch area: bounds, widened out to the view edge less the inset on each capped side.
     */
    public final RectF hitRect = new RectF();
    /**
     * Reused on every draw and reset after drawing, so no path is allocated per frame.
     */
    public final Path path = new Path();
    public final Paint paint;
    /**
     * START rounds only the right end, END rounds only the left end, and any other value rounds
     * both ends.
     */
    public final int gravity;
    /**
     * Base control points of the end caps, recomputed in updateBounds. The onDraw offsets are
     * added to them.
     */
    public final PointF rightAnchor;
    public final PointF leftAnchor;
    public final int inset;
    public float rightControlY;
    public float leftControlY;
    /**
     * Vertical offset of the control point of the top and bottom quadratic edges. A quadratic
     * curve's midpoint moves half as far as its control point, so a bulge of 8 sags the middle of
     * the edge by 4 when the edge offsets are zero.
     */
    public float bulge;
    /**
     * Inner height recorded at layout, which getRadius halves.
     */
    public float contentHeight;
    public float rightControlX;
    public float leftControlX;
    public float leftEdgeOffset;
    public float rightEdgeOffset;
    public boolean animating;

    public ToolbarBackground(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.Toolbar_Layout);
        try {
            // Attribute index 1 supplies the inset in pixels and index 0 supplies the gravity,
            // with centred as the default. The finally block recycles the TypedArray even if a
            // read throws.
            inset = ta.getDimensionPixelOffset(1, 0);
            gravity = ta.getInt(0, Gravity.CENTER_HORIZONTAL);

        } finally {
            ta.recycle();
        }

        rightAnchor = new PointF();
        leftAnchor = new PointF();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setColor(final int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Recomputes bounds, the cap anchors and hitRect from the current size. Example: height 100,
     * width 300, inset 10, centred. The inner height is 80, so radius is 40, controlShift is 53.33
     * and extra is 4. Bounds run from 50 to 250 across and from 10 to 90 down. rightAnchor is
     * (303.33, 14), leftAnchor is (-3.33, 86), and hitRect spans 10 to 290.
     */
    public final void updateBounds() {

        final float radius = ((getHeight() - 2 * inset) / 2f);
        // Putting both cubic control points 4/3 of the radius beyond the cap's base makes one
        // cubic approximate a half circle of that radius.
        final float controlShift = radius * 4 / 3;
        // Moves the anchors 5% of the inner height in from the top and bottom edges, which
        // flattens the cap slightly.
        final float extra = (getHeight() - 2 * inset) * 0.05f;

        bounds.top = inset;
        bounds.bottom = getHeight() - inset;
        bounds.left = 0;
        bounds.right = getRight() - getLeft();

        if (gravity == Gravity.START) {
            bounds.right -= (radius + inset);
        } else if (gravity == Gravity.END) {
            bounds.left += (radius + inset);
        } else {
            bounds.left += inset + radius;
            bounds.right -= (inset + radius);
        }

        rightAnchor.x = bounds.right + controlShift;
        rightAnchor.y = bounds.top + extra;

        leftAnchor.x = bounds.left - controlShift;
        leftAnchor.y = bounds.bottom - extra;

        hitRect.set(bounds);

        // A capped side takes the full width less the inset, so taps on the rounded cap still
        // count as hits.
        if (gravity != Gravity.END) {
            hitRect.right = getWidth() - inset;
        }

        if (gravity != Gravity.START) {
            hitRect.left = inset;
        }
    }

    public void onMoveRight() {
        animating = true;
        // The listener receives half, a quarter and two thirds of the inset. An inset of 12 gives
        // 6, 3 and 8.
        final float amplitude = inset;

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new SineInterpolator());
        animator.setDuration(600);
        animator.addUpdateListener(new ToolbarCollapseListener(this,
                amplitude / 2,
                amplitude / 4,
                amplitude / 1.5f));
        // Both cancel and end clear the flag, so touch handling resumes and onDraw stops
        // recomputing bounds however the animation stops.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });

        animator.start();
    }

    public void onMoveLeft() {
        animating = true;
        // Same amplitudes and timing as onMoveRight; only the update listener differs.
        final float amplitude = inset;

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new SineInterpolator());
        animator.setDuration(600);
        animator.addUpdateListener(new ToolbarExpandListener(this,
                amplitude / 2,
                amplitude / 4,
                amplitude / 1.5f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });

        animator.start();
    }

    public int getGravity() {
        return gravity;
    }

    public int getInset() {
        return inset;
    }

    public int getRadius() {
        // The cast happens before the division, so the division is integer: a contentHeight of
        // 81.9 gives 81 / 2 = 40.
        return (int) contentHeight / 2;
    }

    /**
     * onDraw only recomputes bounds while animating, so clearing the flag recomputes them once
     * here to settle the final shape.
     */
    public void setAnimating(final boolean animating) {
        this.animating = animating;

        if (!animating) {
            updateBounds();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) {
            updateBounds();
        }

        // The outline is traced clockwise: top edge, right end, bottom edge, then left end back to
        // the start point. Each edge offset shifts a corner vertically, with the top and bottom
        // corners moving in opposite directions.
        path.moveTo(bounds.left, bounds.top + leftEdgeOffset);
        path.quadTo(bounds.centerX(), bounds.top + bulge, bounds.right, bounds.top + rightEdgeOffset);

        // The right side is rounded unless the bar is anchored to the end.
        if (gravity != Gravity.END) {
            // Both control points share one x, pushed out by rightControlX, while their y values
            // are spread from near the top to near the bottom, so the right cap bows outward.
            path.cubicTo(rightAnchor.x + rightControlX, rightAnchor.y - rightControlY, rightAnchor.x + rightControlX, leftAnchor.y + rightControlY, bounds.right, bounds.bottom - rightEdgeOffset);
        } else {
            path.lineTo(bounds.right, bounds.bottom - rightEdgeOffset);
        }

        path.quadTo(bounds.centerX(), bounds.bottom - bulge, bounds.left, bounds.bottom - leftEdgeOffset);

        // The left side is rounded unless the bar is anchored to the start.
        if (gravity != Gravity.START) {
            path.cubicTo(leftAnchor.x - leftControlX, leftAnchor.y + leftControlY, leftAnchor.x - leftControlX, rightAnchor.y - leftControlY, bounds.left, bounds.top + leftEdgeOffset);
        } else {
            path.lineTo(bounds.left, bounds.top + leftEdgeOffset);
        }

        canvas.drawPath(path, paint);
        // Without the reset, the next draw would add its outline on top of this one's.
        path.reset();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // bounds must be current before contentHeight reads its height, which equals the view
        // height minus twice the inset.
        updateBounds();

        contentHeight = bounds.height();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size part of each spec is used. A centred bar gains the inset on both sides and
        // any other bar on one side: width 200 with inset 10 gives 220 when centred and 210
        // otherwise.
        final int measuredWidth = (gravity == Gravity.CENTER_HORIZONTAL) ? widthSize + inset * 2 : widthSize + inset;
        final int measuredHeight = heightSize + inset * 2;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (animating) {
            return true;
        }

        // Touches inside hitRect are consumed without reaching View's own handling. Only touches
        // outside it fall through to the superclass.
        if (hitRect.contains(event.getX(), event.getY())) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
