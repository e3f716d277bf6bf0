/*
 * Drawable that paints one bitmap at an offset set by left and top, with alpha and a tint colour
 * held in one Paint. Each @Keep setter stores its value, then calls invalidateSelf, which also
 * invalidates the host view. onDestroy passes the bitmap to BitmapPool.release.
 */
package com.renneto.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Keep;

import app.bitmap.BitmapPool;

public class SwitchBitmapDrawable extends Drawable {

	public final Bitmap bitmap;
	public final Paint paint = new Paint();
	public final View view;
	public int saveCount;
	public float left;
	public float top;
	public float right;
	public float bottom;
	public int textColor;

	public SwitchBitmapDrawable(View view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		// Saving and restoring to the returned count keeps the translate from affecting later
		// drawing on the same canvas.
		saveCount = canvas.save();

		canvas.translate(left, top);

		canvas.drawBitmap(bitmap, 0f, 0f, paint);
		
		canvas.restoreToCount(saveCount);
	}

	@Override
	@Keep
	public int getAlpha() {
		return paint.getAlpha();
	}

	@Keep
	public float getBottom() {
		return bottom;
	}

	@Keep
	public float getLeft() {
		return left;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Keep
	public float getRight() {
		return right;
	}

	@Keep
	public int getTextColor() {
		return textColor;
	}

	@Keep
	public float getTop() {
		return top;
	}

	@Override
	public void invalidateSelf() {
		super.invalidateSelf();
		// Besides the callback notification from super, the view given at construction is
		// invalidated directly.
		view.invalidate();
	}

	public void onDestroy() {
		BitmapPool.release(bitmap);
	}

	@Override
	@Keep
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Keep
	public void setBottom(float bottom) {
		this.bottom = bottom;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Keep
	public void setLeft(float left) {
		this.left = left;
		invalidateSelf();
	}

	@Keep
	public void setRight(float right) {
		this.right = right;
		invalidateSelf();
	}

	@Keep
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		// SRC_IN keeps the bitmap's alpha but replaces its colour. A white glyph drawn with a red
		// textColor therefore shows red wherever it has coverage.
		setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		invalidateSelf();
	}

	@Keep
	public void setTop(float top) {
		this.top = top;
		invalidateSelf();
	}
}
