/*
 * Draws a filled bar whose top edge is a quadratic curve that can bulge upward, and lets that
 * bulge spring back with an elastic animation. The view is barSize taller than its measured
 * height, and the bar starts barSize below the top, which leaves room for the bulge. Whenever
 * oscillation changes, the view redraws. startOscillation animates it from 0 to animationDistance
 * through BottomBarBackgroundListener and sets it back to 0 when done. Touches below the bar's top
 * edge are consumed.
 */
package com.renneto.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;

import app.transition.interpolator.ElasticInterpolator;
import app.ui.anim.BottomBarBackgroundListener;
import app.StyleableAttrs;

public class BottomBarBackground extends View {
	/**
	 * The property goes through the static helpers to the private accessors, so animators can set
	 * oscillation by name and each change calls invalidate.
	 */
	public static final Property<BottomBarBackground, Float> OSCILLATION = new Property(
			Float.class, "oscillation") {
		@Override
		public Object get(Object object) {
			return readOscillation((BottomBarBackground) object);
		}

		@Override
		public void set(Object object, Object value) {
			writeOscillation((BottomBarBackground) object, (Float) value);
		}
	};

	public final Path path = new Path();
	/**
	 * The bar's own area within the view, set in onLayout. Its top is at barSize, and the curve
	 * rises above it.
	 */
	public final RectF bounds = new RectF(); // dimensions
	public final Paint paint;
	public final float barSize;
	/**
	 * How far above bounds.top the curve's control point sits, in pixels. At 0 the top edge is
	 * straight.
	 */
	public float oscillation = 0f;
	public final float animationDistance;
	public static void writeOscillation(BottomBarBackground background, Float value) {
		background.setOscillation(value);
	}

	public static Float readOscillation(BottomBarBackground background) {
		return background.getOscillation();
	}

	private Float getOscillation() {
		return oscillation;
	}

	private void setOscillation(Float value) {
		oscillation = value;
		invalidate();
	}

	public float waveOffset = 0f;

	public BottomBarBackground(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0, 0);

		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				StyleableAttrs.styleableBorder, 0, 0);

		try {
			// Index 0 is the bar size and index 1 is the oscillation distance. Both default to 0
			// when not set, and a zero animationDistance gives no visible bulge.
			barSize = typedArray.getDimension(0, 0);
			animationDistance = typedArray.getDimensionPixelSize(1, 0);
		} finally {
			typedArray.recycle();
		}

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		paint.setAntiAlias(true);
	}

	public final void startOscillation(final int direction) {
		ValueAnimator oscillationAnimator = ValueAnimator.ofFloat(0f, animationDistance);
		// The length is fixed at 1100 ms. The direction argument only reaches the update listener.
		oscillationAnimator.setDuration(1100);
		TimeInterpolator timeInterpolator = new ElasticInterpolator();
		oscillationAnimator.setInterpolator(timeInterpolator);
		oscillationAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Oscillation is reset to 0 explicitly at the end, so the bar settles flat
				// whatever the interpolator's last value was.
				oscillation = 0;
				invalidate();
			}
		});
		oscillationAnimator.addUpdateListener(new BottomBarBackgroundListener(this, direction));
		oscillationAnimator.start();
	}

	public float getBarSize() {
		return barSize;
	}

	// Handled the drawing of the path
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With barSize 20 and oscillation 30, the control point is at y = −10. A quadratic curve
		// reaches half the control offset, so the peak of the edge is at 20 − 15 = 5.
		float controlPointY = bounds.top - oscillation;
		float controlPointX = bounds.width() / 2;
		path.moveTo(bounds.right, bounds.top);
		path.lineTo(bounds.right, bounds.bottom);
		path.lineTo(bounds.left, bounds.bottom);
		path.lineTo(bounds.left, bounds.top);
		path.quadTo(controlPointX, controlPointY, bounds.right, bounds.top);
		canvas.drawPath(path, paint);
		// The path is reused on every draw, so it has to be reset or the next frame would add to
		// the old outline.
		path.reset();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The bar fills the view from barSize down to the bottom, which leaves barSize pixels
		// above it for the bulge.
		bounds.set(0, barSize, getMeasuredWidth(), getMeasuredHeight());
		waveOffset = -getHeight() + (barSize * 2);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height offered by the parent is increased by barSize to make room for the curve
		// above the bar.
		int height = (int) (MeasureSpec.getSize(heightMeasureSpec) + barSize);
		setMeasuredDimension(width, height);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Touches in the bar are consumed. Touches in the strip above it go to View's default
		// handling.
		if (event.getY() > bounds.top) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}
}
