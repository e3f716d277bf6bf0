/*
 * Keeps a scroll view below the action bar and the window's top system inset. The action bar
 * height is read from the theme at construction and the inset when the view is attached. Each
 * getLayoutParams call writes their sum into the top margin, which is the same value getTopPadding
 * returns.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollView extends android.widget.ScrollView {

    public final int actionBarHeight;
    public int windowInsetTop;

    public ScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });

        actionBarHeight = a.getDimensionPixelSize(0, 0);

        a.recycle();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) super.getLayoutParams();
        // Requires a FrameLayout parent; before attachment the inset is still 0, so only the
        // action bar height applies.
        params.topMargin = actionBarHeight + windowInsetTop;
        return params;
    }

    public int getTopPadding() {
        return actionBarHeight + windowInsetTop;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowInsetTop = getRootWindowInsets().getSystemWindowInsetTop();
    }
}
