/*
 * Square HSL color picker that draws a hue and saturation wheel with a ring around it and a small
 * circle marking the current color. Hue sets the angle around the center and saturation sets the
 * distance from it, while lightness stays at 0.5 after setColor. The wheel bitmap is created in
 * onSizeChanged, or taken from the shared BitmapCache when its size matches. Touches set hue and
 * saturation and send the new color to the listener, which must be a ColorThemeFragment. The hsl
 * array is saved and restored with the view state.
 */
package com.renneto.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.credential.ui.ColorThemeFragment;
import app.bitmap.BitmapCache;
import app.bitmap.BitmapPool;
import app.ui.anim.OnColorChangedListener;

/**
 * Displays a quick HSL color picker.
 *
 * Handles the rendering of the color picker.
 **/
public class ColorPickerHsl extends View {
	public Paint wheelPaint;
	public Bitmap wheelBitmap;
	public int wheelRadius; // pixel
	public int ringWidth;   // pixel
	/**
	 * ColorUtils ranges apply: hue from 0 to 360 degrees, and saturation and lightness from 0 to
	 * 1.
	 */
	public float[] hsl = new float[]{0, 1f, 0.5f}; // hue, saturation, lightness
	public OnColorChangedListener colorListener;
	public int center;      // pixel
	public Paint ringPaint;
	public Paint selectorPaint;
	public RectF thumbBounds;
	/**
	 * Used as the width and height of the thumb's oval, so it works as a diameter.
	 */
	public final float thumbRadius; // pixel

	public ColorPickerHsl(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0, 0);
		ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());

		selectorPaint = new Paint();
		selectorPaint.setStyle(Paint.Style.STROKE);
		selectorPaint.setStrokeWidth(4);
		selectorPaint.setARGB(200, 255, 255, 255);

		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setAlpha(128);
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);

		thumbBounds = new RectF();
	}

	public int getColor() {
		return ColorUtils.HSLToColor(hsl);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until onSizeChanged has provided a bitmap that has not been recycled.
		if (null == wheelBitmap || wheelBitmap.isRecycled()) {
			return;
		}
		int x = center;
		int y = x;
		canvas.drawBitmap(wheelBitmap, x - wheelRadius, y - wheelRadius, null);
		ringPaint.setStrokeWidth(ringWidth);
		// The ring is stroked at the middle of the band just outside the wheel, so it covers the
		// space from wheelRadius to wheelRadius + ringWidth.
		canvas.drawCircle(x, y, wheelRadius + (ringWidth >> 1), ringPaint);

		double hueRadians = (float) Math.toRadians(hsl[0]);
		// The cosine and sine are negated to match how onTouchEvent computes hue. With hue 0,
		// saturation 1, radius 90 and center 110, thumbX is −90 + 110 = 20, which is the left edge
		// of the wheel.
		int thumbX = (int) (-Math.cos(hueRadians) * hsl[1] * wheelRadius) + x;
		int thumbY = (int) (-Math.sin(hueRadians) * hsl[1] * wheelRadius) + y;
		float left = (int) (thumbX - thumbRadius / 2f);
		float top = (int) (thumbY - thumbRadius / 2f);
		thumbBounds.set(left, top, left + thumbRadius, top + thumbRadius);
		canvas.drawOval(thumbBounds, selectorPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// The view is made square at the smaller side, which lets the single center value serve as
		// both x and y.
		final int smallest = Math.min(width, height);
		setMeasuredDimension(smallest, smallest);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			final Bundle bundle = (Bundle) state;
			// This replaces the whole hsl array with the saved one.
			hsl = bundle.getFloatArray("color");
			final Parcelable superState = bundle.getParcelable("super");
			super.onRestoreInstanceState(superState);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();

		final Bundle state = new Bundle();
		state.putFloatArray("color", hsl);
		state.putParcelable("super", superState);
		return state;
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// Worked example: width 220 and ringWidth 20 give wheelRadius 90, a 180 by 180 wheel
		// bitmap and a center of 110.
		int halfWidth = width >> 1;
		wheelRadius = halfWidth - ringWidth;
		int wheelWidth = wheelRadius << 1;
		int wheelHeight = wheelRadius << 1;
		// Reuse the cached wheel bitmap when it was made for this size
		BitmapCache cache = BitmapPool.getInstance().cache;
		// A cached bitmap is used only when the cache's current key matches this size. Otherwise a
		// new bitmap is drawn below.
		if (cache.sizeKey(wheelWidth, wheelHeight) == cache.currentKey) {
			synchronized (cache.lock) {
				wheelBitmap = cache.bitmap;
			}
		} else {
			wheelBitmap = null;
		}
		if (null == wheelBitmap) {
			wheelBitmap = Bitmap.createBitmap(wheelWidth, wheelHeight, Bitmap.Config.ARGB_8888);
			int[] colorValues = new int[13];
			float[] hsvStop = new float[]{0, 1, 1};
			// There are 13 stops 30 degrees apart, starting at hue 180. The sweep starts at the
			// positive x axis, so the hue at screen angle θ is θ + 180, which matches the mapping
			// in onTouchEvent.
			for (int j = 0; j < 13; j++) {
				hsvStop[0] = (30 * j + 180) % 360;
				colorValues[j] = Color.HSVToColor(hsvStop);
			}
			// The last stop is set to the first one so the sweep has no seam where it wraps
			// around.
			colorValues[12] = colorValues[0];
			int centerX = wheelWidth >> 1;
			int centerY = wheelHeight >> 1;

			//Fancy accent-sweep
			Shader sweep = new SweepGradient(centerX, centerY, colorValues, null);
			// A gray that fades to transparent at radius wheelHeight / 1.8 is drawn over the hues,
			// which makes the wheel grayer toward the center.
			Shader radial = new RadialGradient(centerX, centerY, wheelHeight / 1.8f, 0xFF808080,
					Color.TRANSPARENT, Shader.TileMode.CLAMP);
			ComposeShader shader = new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
			wheelPaint.setShader(shader);
			Canvas wheelCanvas = new Canvas(wheelBitmap);
			wheelCanvas.drawCircle(centerX, centerY, wheelRadius, wheelPaint);
		}
		center = wheelRadius + ringWidth;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only DOWN and MOVE change the color. UP is consumed, and any other action goes to View's
		// default handling.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			if (action == MotionEvent.ACTION_UP) {
				return true;
			}
		} else {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			int x = touchX - center;
			int y = touchY - center;
			double distance = Math.sqrt(x * x + y * y);
			// atan2 gives an angle from −180 to 180 degrees, so adding 180 puts hue in the range 0
			// to 360.
			hsl[0] = (float) (Math.toDegrees(Math.atan2(y, x)) + 180);
			// Distance is divided by the wheel radius and clamped, so touches on the ring or
			// outside it give full saturation.
			hsl[1] = Math.max(0f, Math.min(1f, (float) (distance / wheelRadius)));
			if (null != colorListener) {
				// The listener must be a ColorThemeFragment. Any other OnColorChangedListener fails on
				// this cast.
				ColorThemeFragment fragment = (ColorThemeFragment) colorListener;
				int color = fragment.initialColor = fragment.currentColor = ColorUtils.HSLToColor(hsl);
				fragment.viewModel.setThemeColor(color);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ColorUtils.colorToHSL(color, hsl);
		} else {
			ColorUtils.colorToHSL(color, hsl);
		}
		// Lightness is always set to 0.5, so only the hue and saturation of the given color are
		// kept.
		hsl[2] = 0.5f;
	}

	public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
		colorListener = onColorChangedListener;
	}
}
