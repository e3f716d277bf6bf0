/*
 * Animates text from one TextView to another by moving, resizing and recoloring a bitmap of the
 * text in the scene root's overlay. The caller sets fromView and toView. When the animation is
 * created, both views are drawn into pooled bitmaps and their color, size and padded screen
 * position are recorded. An ObjectAnimator then drives the overlay drawable's left, top, fontSize
 * and textColor from the start values to the end values. The real views are hidden while it runs.
 * At the end the overlay is removed, its bitmaps are returned to BitmapPool and both views are
 * shown again.
 */
package com.renneto.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.TextView;

import androidx.annotation.Keep;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import app.zalrevan.AppLogger;
import app.bitmap.BitmapPool;

import app.helper.FragmentHelper;

public class TextScaleTransition extends Transition {
	public static final int ZERO = 0;

	/**
	 * Both views must be assigned before the transition runs. If either is null, createAnimator
	 * returns null and no animation happens.
	 */
	public TextView fromView;
	public TextView toView;

    @Override
	public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
		if (fromView == null || toView == null) {
			return null;
		}
		TextSnapshot textSnapshotBefore = new TextSnapshot(fromView);
		TextSnapshot textSnapshotAfter = new TextSnapshot(toView);

		int maximumWidth = AppLogger.getScreenWidth();
		// Both captures use the height of fromView, so a taller toView is cut off at that height
		// in its bitmap.
		int maximumHeight = fromView.getHeight();

		Bitmap beforeBitmap = captureView(fromView, maximumWidth, maximumHeight);
		Bitmap afterBitmap = captureView(toView, maximumWidth, maximumHeight);
		// captureView returns null when the width or height is zero, so this covers views that
		// have not been laid out.
		if (beforeBitmap == null || afterBitmap == null) {
			return null;
		}
		float textSizeBefore = textSnapshotBefore.textSize;
		float textSizeAfter = textSnapshotAfter.textSize;
		// These are the widths of the whole text on one line, measured with each view's own paint.
		// The drawable uses them to turn its interpolated width into a scale factor.
		float beforeWidth = fromView.getPaint().measureText(fromView.getText().toString());
		float afterWidth = toView.getPaint().measureText(toView.getText().toString());

		final ScaledTextDrawable overlay = new ScaledTextDrawable(sceneRoot, beforeBitmap, textSizeBefore,
				beforeWidth, afterBitmap, textSizeAfter, afterWidth);
		ViewGroupOverlay groupOverlay = sceneRoot.getOverlay();
		groupOverlay.add(overlay);

		// The overlay draws in the scene root's coordinates, so the screen positions are taken
		// relative to the scene root.
		int[] rootLocation = new int[2];
		sceneRoot.getLocationOnScreen(rootLocation);
		PropertyValuesHolder left = PropertyValuesHolder.ofFloat("left",
				textSnapshotBefore.location[0] - rootLocation[0], textSnapshotAfter.location[0] - rootLocation[0]);
		PropertyValuesHolder top = PropertyValuesHolder.ofFloat("top",
				textSnapshotBefore.location[1] - rootLocation[1], textSnapshotAfter.location[1] - rootLocation[1]);
		PropertyValuesHolder fontSize = PropertyValuesHolder.ofFloat("fontSize",
				textSizeBefore, textSizeAfter);
		PropertyValuesHolder textColor = PropertyValuesHolder.ofObject("textColor",
				new ArgbEvaluator(), textSnapshotBefore.textColor, textSnapshotAfter.textColor);

		// These property names must match the @Keep getters and setters on ScaledTextDrawable, which the
		// animator finds by name. Renaming either side stops that property from animating.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(overlay, left, top,
				textColor, fontSize);

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ViewGroupOverlay groupOverlay = sceneRoot.getOverlay();
				groupOverlay.remove(overlay);
				// This runs after the overlay is removed, so no later draw can use the bitmaps
				// once they go back to the pool.
				overlay.onDestroy();

				fromView.setAlpha(1f);
				toView.setAlpha(1f);

			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);

				// Both real views are hidden for the whole run, so only the overlay bitmap is
				// visible.
				fromView.setAlpha(0f);
				toView.setAlpha(0f);

			}

		});

		return animator;
	}

	/**
	 * Records a TextView's color, text size and the screen position of its content origin. Padding
	 * is added so the position matches the padding-shifted bitmap that captureView produces.
	 */
	public static class TextSnapshot {

		public final int textColor;
		public final float textSize;
		public final int[] location = new int[2];

		public TextSnapshot(TextView view) {
			textColor = view.getCurrentTextColor();
			textSize = view.getTextSize();
			view.getLocationOnScreen(location);
			location[0] += view.getPaddingStart();
			location[1] += view.getPaddingTop();
		}
	}

	public static class ScaledTextDrawable extends Drawable {

		public final Paint paint = new Paint();
		public final View view;

		public final Bitmap startBitmap;
		public final Bitmap endBitmap;
		public final float startFontSize;
		public final float endFontSize;
		public final float startWidth;
		public final float endWidth;
		public float left;
		public float top;
		public float right;
		public float bottom;
		public float fontSize;
		public int textColor;

		public ScaledTextDrawable(View view, Bitmap beforeBitmap, float beforeFontSize,
							float beforeWidth, Bitmap afterBitmap, float afterFontSize,
							float afterWidth) {
			this.view = view;
			this.startBitmap = beforeBitmap;
			this.endBitmap = afterBitmap;
			this.startFontSize = beforeFontSize;
			this.endFontSize = afterFontSize;
			this.startWidth = beforeWidth;
			this.endWidth = afterWidth;
		}

		@Override
		public void draw(Canvas canvas) {

			int saveCount = canvas.save();

			// This is the progress at which the drawing switches from the start bitmap to the end
			// bitmap. With start size 20 and end size 40, swapPoint = 20 / 60 ≈ 0.333. At fontSize
			// 28, progress = (28 − 20) / 20 = 0.4, which is past the swap point, so the end bitmap
			// is drawn.
			float swapPoint = startFontSize / (endFontSize + startFontSize);
			// 0 at the start font size, 1 at the end font size. Equal sizes keep 0, as 0 / 0 would
			// give NaN and draw nothing.
			float progress = endFontSize == startFontSize ? 0f
					: (getFontSize() - startFontSize) / (endFontSize - startFontSize);

			float scale = FragmentHelper.interpolate(endWidth, startWidth, progress, startWidth);

			if (progress < swapPoint) {
				// Dividing by the width the bitmap was captured at gives a uniform scale factor.
				// When scale equals startWidth the bitmap is drawn at its captured size.
				float ratio = scale / startWidth;
				canvas.translate(left, top);
				canvas.scale(ratio, ratio);
				canvas.drawBitmap(startBitmap, 0, 0, paint);
			} else {
				float ratio = scale / endWidth;
				canvas.translate(left, top);
				canvas.scale(ratio, ratio);
				canvas.drawBitmap(endBitmap, 0, 0, paint);
			}

			// Restoring to the saved count undoes both the translate and the scale, so the canvas
			// the overlay shares is left as it was.
			canvas.restoreToCount(saveCount);

		}

		@Keep
		public float getBottom() {
			return bottom;
		}

		@Keep
		public float getFontSize() {
			return fontSize;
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

		/**
		 * The host view is invalidated as well, so each animated setter leads to a redraw of the
		 * overlay.
		 */
		@Override
		public void invalidateSelf() {
			super.invalidateSelf();
			view.invalidate();
		}

		public void onDestroy() {
			BitmapPool.release(startBitmap);
			BitmapPool.release(endBitmap);
		}

		/**
		 * createAnimator never animates bottom or right, and draw does not read them.
		 */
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
		public void setFontSize(float fontSize) {
			this.fontSize = fontSize;
			invalidateSelf();
		}

		@Keep
		public void setLeft(float left) {
			this.left = left;
			invalidateSelf();
		}

		@Override
		public void setAlpha(int alpha) {}

		@Keep
		public void setRight(float right) {
			this.right = right;
			invalidateSelf();
		}

		/**
		 * The SRC_IN color filter replaces the color of every non-transparent pixel in the bitmaps
		 * with textColor while keeping their alpha, which is how the text color is animated.
		 */
		@Keep
		public void setTextColor(int textColor) {
			this.textColor = textColor;
			setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
			invalidateSelf();
		}

		@Keep
		public void setTop(float top) {
			this.top = top;
			invalidateSelf();
		}

	}
	/**
	 * Draws the view into a pooled bitmap of the given size and returns that bitmap, or returns
	 * null when either size is zero. The caller owns the bitmap and has to release it to
	 * BitmapPool.
	 */
	public static Bitmap captureView(TextView view, int maximumWidth, int maximumHeight) {
		if (maximumWidth == ZERO || maximumHeight == ZERO) {
			return null;
		}

		// The background is removed during the capture so that only the text is drawn, and the
		// same drawable is put back afterwards.
		Drawable background = view.getBackground();
		view.setBackground(null);

		Bitmap bitmap = BitmapPool.obtain(maximumWidth, maximumHeight);
		Canvas canvas = new Canvas(bitmap);

		// Shifting by the padding puts the start of the content at the bitmap's (0, 0), which
		// matches the padded location in TextSnapshot.
		canvas.translate(-view.getPaddingStart(), -view.getPaddingTop());
		view.draw(canvas);

		view.setBackground(background);

		return bitmap;
	}

	/**
	 * Nothing is captured here. createAnimator reads everything it needs from fromView and toView.
	 */
	@Override
	public void captureEndValues(TransitionValues transitionValues) {}

	@Override
	public void captureStartValues(TransitionValues transitionValues) {}

	/**
	 * Returning true makes the framework call createAnimator even though no values were captured.
	 */
	@Override
	public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
		return true;
	}

}
