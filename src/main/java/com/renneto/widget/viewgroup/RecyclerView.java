/*
 * Places itself below the action bar and the status bar by rewriting its top margin whenever its
 * layout params are read. The action bar height comes from the theme's actionBarSize, and the top
 * inset is read from the root window insets when the view is attached. The parent must use
 * FrameLayout.LayoutParams.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public final int actionBarHeight;
    /**
     * Stays 0 until the view is attached, so params read before attachment get only the action bar
     * height.
     */
    public int topInset;

    public RecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // The margin is rewritten on the shared params object each time this is called. A 56-pixel
        // action bar and a 24-pixel status bar give a margin of 80.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) super.getLayoutParams();
        params.topMargin = actionBarHeight + topInset;
        return params;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        topInset = getRootWindowInsets().getSystemWindowInsetTop();
    }
}
