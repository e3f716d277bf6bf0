/*
 * Image view that flips a checked state on each click, adds state_checked to its drawable state
 * while checked, and reports each toggle to an optional listener.
 */
package com.renneto.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Described as a View that can be in a "checked" state or not.
 *
 * Refreshes the drawable state whenever the checked state changes.
 **/
public class CheckableImageView extends AppCompatImageView implements Checkable,
		View.OnClickListener {
	public static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
	public OnToggleListener toggleListener;
	public boolean checked;

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		toggle();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState;
		// One extra slot is requested so that state_checked can be merged into the array.
		drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value returns early, so the drawable state is refreshed only on a real
		// change.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		refreshDrawableState();
	}

	/**
	 * Despite its name, this sets the listener that toggle notifies.
	 */
	public void setVisibilityListener(OnToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
		if (null != toggleListener) {
			// The listener receives the parent view, not this view, together with the new checked
			// value. A view with no parent causes a ClassCastException here.
			toggleListener.onToggled((View) getParent(), checked);
		}
	}

	public interface OnToggleListener {
		void onToggled(View source, boolean checked);
	}
}
