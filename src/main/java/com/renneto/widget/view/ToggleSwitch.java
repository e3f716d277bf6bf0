/*
 * Toggle switch view that draws a rounded track with a round thumb on top. onLayout sizes both
 * from the view's height. setChecked does not change the state right away; it posts a
 * ToggleSwitchStateRunnable to the view's message queue to apply it later.
 */
package com.renneto.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.anim.ToggleSwitchStateRunnable;

public class ToggleSwitch extends View {

	public boolean checked;
	public OnCheckedChangeListener listener;
	public final Paint thumbPaint;
	public final Paint trackPaint;
	public final RectF thumbBounds = new RectF();
	public final RectF trackBounds = new RectF();
	public int[] colors;
	public float offset;
	public float trackWidth;
	public float trackRadius;
	public float thumbSize;

	public ToggleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0);
		// Index 1 is the thumb color when the view is created.
		colors = new int[] {Color.WHITE, Color.BLACK};

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(colors[1]);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.BLACK);
		trackPaint.setAlpha(80);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(trackBounds, trackRadius, trackRadius, trackPaint);
		canvas.drawOval(thumbBounds, thumbPaint);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The track is inset by a third of the height on each side horizontally and by an eighth
		// vertically, so it is narrower and thinner than the thumb.
		float insetX = (getHeight() / 3.0f);
		float insetY = (getHeight() / 8.0f);
		// The thumb is a circle with the view's height as its diameter, placed at the left edge.
		thumbSize = offset = getHeight();
		trackWidth = getHeight();

		trackBounds.set(insetX, insetY, getWidth() - insetX, getHeight() - insetY);
		// A corner radius of half the height gives the track fully rounded ends.
		trackRadius = trackBounds.height() / 2;
		thumbBounds.set(0.0f, 0.0f, thumbSize, 0.0f + thumbSize);
	}

	public void setChecked(boolean checked) {
		// Posting to the view delays the change until the view's message queue runs it, so checked
		// is unchanged when this call returns.
		this.post(new ToggleSwitchStateRunnable(this, checked));
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean checked);
	}
}
