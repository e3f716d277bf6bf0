/*
 * Lays out its children as a wrapping flow: left to right, starting a new row whenever the next
 * child would pass the right padding edge. onMeasure and onLayout apply the same wrap test, so the
 * measured height matches the rows that get placed. Each child added through addView(View) gets a
 * click listener bound to this container. Each child that is laid out is tagged with the 1-based
 * number of the row it landed in. setCategorySelectListener only stores the listener in
 * selectListener.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.StyleableAttrs;
import app.ui.click.BottomBarContentClickListener;

public class BottomBarContent extends FrameLayout {
  public final Rect bounds = new Rect();
  /**
   * Horizontal gap between neighbours in a row; rowSpacing is the vertical gap between rows. Both
   * are read from attribute indexes 0 and 1.
   */
  public int spacing;
  public int rowSpacing;
  public BottomBar.OnBarSelectedListener selectListener;

  public BottomBarContent(final Context context, final AttributeSet attrs) {
    super(context, attrs, 0, 0);

    final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableTint, 0, 0);
    spacing = ta.getDimensionPixelOffset(0, 0);
    rowSpacing = ta.getDimensionPixelOffset(1, 0);
    ta.recycle();
  }

  @Override
  public void addView(final View child) {
    child.setOnClickListener(new BottomBarContentClickListener(this));
    super.addView(child);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int rows = 1;

    final int count = getChildCount();

    int x = getPaddingStart();
    int y = getPaddingTop();

    final int width = r - l - getPaddingEnd();

    int cw, ch;
    for (int i = 0; i < count; ++i) {
      final View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        cw = child.getMeasuredWidth();
        ch = child.getMeasuredHeight();

        // A row break moves down by the height of the child that wraps, not the tallest child of
        // the row above. Example: width 300, no padding, spacing 8, children 100 wide: they start
        // at 0 and 108, and the third would end at 316, so it wraps to row 2.
        if (x + cw > width) {
          y += ch + rowSpacing;
          rows++;
          x = getPaddingStart();
        }

        bounds.left = x;
        bounds.right = bounds.left + cw;
        bounds.top = y;
        bounds.bottom = bounds.top + ch;

        // The spacing is added after every child, including the last one in a row, so the wrap
        // test counts the trailing gap.
        x += cw + spacing;

        // Tag each child with the 1-based row it was placed in.
        child.setTag(0X04000000, rows);
        child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int size = MeasureSpec.getSize(widthMeasureSpec);
    int x = getPaddingStart();
    // Starts at 0 rather than the top padding; the padding is added once in the final height
    // instead.
    int y = 0;
    int ch = 0;
    int cw = 0;

    final int end = size - getPaddingEnd();

    final int count = getChildCount();
    for (int i = 0; i < count; ++i) {
      final View child = getChildAt(i);

      if (child.getVisibility() != GONE) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        cw = child.getMeasuredWidth();
        ch = child.getMeasuredHeight();

        if (x + cw > end) {
          y += ch + rowSpacing;
          x = getPaddingStart();
        }

        x += cw + spacing;
      }
    }

    // Height is the accumulated row offsets plus the last measured child's height plus padding.
    // Two rows 40 tall with rowSpacing 10 give 50 + 40 = 90 plus padding. With no visible children
    // only the padding remains.
    setMeasuredDimension(size, ch + y + getPaddingBottom() + getPaddingTop());
  }

  public void setCategorySelectListener(final BottomBar.OnBarSelectedListener categorySelectListener) {
    this.selectListener = categorySelectListener;
  }

  @Override
  public LayoutParams generateDefaultLayoutParams() {
    // Children without their own params wrap their content, which suits the measured widths the
    // flow depends on.
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }
}
