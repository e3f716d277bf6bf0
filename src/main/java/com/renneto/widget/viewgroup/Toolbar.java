/*
 * Lays out toolbar items in one of two modes chosen by the gravity attribute, with onMeasure and
 * onLayout branching on the same test. In START mode child 0 sits at the left edge, the middle
 * children follow in a row, and the last two share one column, one against the top and one against
 * the bottom. In any other mode child 0 is centered, or pinned right for END, and the remaining
 * children follow in a row. The view's own top margin tracks the window's top inset.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.StyleableAttrs;

public class Toolbar extends ViewGroup {

    /**
     * Scratch rectangle for the slot each child is placed in, reused across children by both
     * layout methods; gravityBounds receives where Gravity.apply puts the child within that slot.
     */
    public final Rect childBounds = new Rect();
    public final Rect gravityBounds = new Rect();
    /**
     * START selects the row-plus-stacked-pair path; any other value takes the centered path, where
     * END also pins child 0 to the right.
     */
    public final int gravity;
    public final int insetOffset;
    public final int itemSpacing;
    public final int reservedWidth;
    public int topInset;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Toolbar);

        // Indexes 12 and 1 are positions within StyleableAttrs.Toolbar; without these attributes
        // spacing is 0 and gravity is CENTER_HORIZONTAL, which takes the centered path.
        itemSpacing = a.getDimensionPixelOffset(12, 0);
        gravity = a.getInt(1, Gravity.CENTER_HORIZONTAL);

        a.recycle();

        final Resources res = getResources();
        // applyDimension turns dp into pixels and the int cast truncates; at density 2.625, 20dp
        // gives 52px and 216dp gives 567px.
        insetOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, res.getDisplayMetrics());
        reservedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                216, res.getDisplayMetrics());
    }

    /**
     * Coordinates are relative to this view, so only the width and height are used. Child 0 is
     * laid out whatever its visibility; later children are placed left to right, skipping GONE
     * ones.
     */
    public final void layoutCentered(int left, int top, int right, int bottom) {
        final int itemSpacing = this.itemSpacing;
        final Rect childBounds = this.childBounds;

        childBounds.top = 0;
        childBounds.bottom = bottom - top;

        View v = getChildAt(0);

        if (gravity == Gravity.END) {
            childBounds.left = right - left - v.getMeasuredWidth();
            childBounds.right = right - left;
        } else {
            // e.g. a 1080px wide toolbar and a 300px child 0 give left 540 - 150 = 390 and right
            // 690.
            childBounds.left = (right - left) / 2 - v.getMeasuredWidth() / 2;
            childBounds.right = childBounds.left + v.getMeasuredWidth();
        }
        v.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);

        // Only child 0's layoutInset offset is used. The row starts from child 0's left edge,
        // not its right edge.
        int position = childBounds.left + ((ToolbarLayoutParams) v.getLayoutParams()).layoutInset + itemSpacing;

        final int count = getChildCount();
        for (int i = 1; i < count; i++) {
            v = getChildAt(i);

            if (v.getVisibility() == GONE) {
                continue;
            }

            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            MarginLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();

            // e.g. position 100, margins 8 and 4 and width 48 give a slot from 108 to 156 and a
            // next position of 160.
            childBounds.left = position + lp.leftMargin;
            position = childBounds.right = position + w + lp.leftMargin;
            position += lp.rightMargin;

            Gravity.apply(Gravity.CENTER_VERTICAL, w, h, childBounds, gravityBounds);

            v.layout(gravityBounds.left, gravityBounds.top, gravityBounds.right, gravityBounds.bottom);
        }
    }

    /**
     * The middle row starts at itemSpacing from the left edge rather than after child 0, and both
     * stacked children start where the row ends, each after its own left margin.
     */
    public final void layoutStart(int left, int top, int bottom) {
        final int itemSpacing = this.itemSpacing;
        final int height = bottom - top;
        final Rect childBounds = this.childBounds;
        childBounds.top = 0;
        childBounds.bottom = height;

        View v = getChildAt(0);
        ToolbarLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();

        // Child 0 starts at this toolbar's own left edge.
        childBounds.left = 0;
        childBounds.right = childBounds.left + v.getMeasuredWidth();

        v.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);

        // Child 0's layoutInset insets the stacked pair from the top and bottom.
        final int offset = lp.layoutInset;

        int position = itemSpacing;

        final int count = getChildCount();
        // max is the index of the second-to-last child, so the loop stops before the stacked pair;
        // with 6 children it places 1 to 3 and stacks 4 and 5.
        final int max = count - 2;
        for (int i = 1; i < max; i++) {
            v = getChildAt(i);

            if (v.getVisibility() == GONE) {
                continue;
            }

            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            lp = (ToolbarLayoutParams) v.getLayoutParams();

            childBounds.left = position + lp.leftMargin;
            position = childBounds.right = position + w + lp.leftMargin;
            position += lp.rightMargin;

            Gravity.apply(Gravity.CENTER_VERTICAL, w, h, childBounds, gravityBounds);

            v.layout(gravityBounds.left, gravityBounds.top, gravityBounds.right, gravityBounds.bottom);
        }

        // The last two children are stacked: the last at the bottom, the one before it at the top
        childBounds.top = childBounds.top + offset;
        // The slot shrinks by offset at both ends; e.g. height 112 and layoutInset 16 give a slot
        // from 16 to 96.
        childBounds.bottom = height - offset;
        v = getChildAt(count - 1);
        lp = (ToolbarLayoutParams) v.getLayoutParams();

        childBounds.left = position + lp.leftMargin;
        childBounds.right = childBounds.left + v.getMeasuredWidth();

        Gravity.apply(Gravity.BOTTOM, v.getMeasuredWidth(), v.getMeasuredHeight(), childBounds, gravityBounds);

        v.layout(gravityBounds.left, gravityBounds.top, gravityBounds.right, gravityBounds.bottom);

        // Child max is the one before last; it reuses the shrunken slot and sits against its top.
        v = getChildAt(max);
        lp = (ToolbarLayoutParams) v.getLayoutParams();

        childBounds.left = position + lp.leftMargin;
        childBounds.right = childBounds.left + v.getMeasuredWidth();

        Gravity.apply(Gravity.TOP, v.getMeasuredWidth(), v.getMeasuredHeight(), childBounds, gravityBounds);

        v.layout(gravityBounds.left, gravityBounds.top, gravityBounds.right, gravityBounds.bottom);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ToolbarLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ToolbarLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ToolbarLayoutParams(getContext(), attrs);
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Requires a FrameLayout parent; topMargin is overwritten on each call and stays 0 until
        // the view is attached.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) super.getLayoutParams();
        p.topMargin = topInset;
        return p;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // e.g. a 63px inset at density 2.625, where insetOffset is 52, leaves 11px.
        topInset = getRootWindowInsets().getSystemWindowInsetTop() - insetOffset;
        // A window without a status bar inset would push the bar out at the top, so it stops at 0.
        topInset = Math.max(topInset, 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (gravity != Gravity.START) {
            layoutCentered(l, t, r, b);
        } else {
            layoutStart(l, t, b);
        }
    }

    /**
     * Both modes report the full size from the width spec and take the height from child 0 alone;
     * the other children's widths only decide how wide child 0 is measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gravity != Gravity.START) {
            int height = 0;
            int width = itemSpacing * 2;

            int count = getChildCount();
            // Children are visited from last to first, so child 0 is measured after the total is
            // known; e.g. itemSpacing 16 and two visible 48px children with 4px side margins give
            // child 0 an exact width of 32 + 2 * 56 = 144.
            while (count > 0) {
                if (--count == 0) {
                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    View v = getChildAt(count);
                    measureChild(v, widthSpec, heightMeasureSpec);
                    height += v.getMeasuredHeight();
                } else {
                    View v = getChildAt(count);
                    // GONE children take no space in layout, so they add no width here.
                    if (v.getVisibility() == GONE) continue;
                    measureChild(v, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();
                    width += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            int height = 0;
            int width = itemSpacing * 2;
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int count = getChildCount();

            // Each stacked child is capped at the available width minus 216dp and re-measured at
            // exactly that width if wider. lastWidth and secondLastWidth hold widths including
            // margins.
            final int maxStackedWidth = widthSize - reservedWidth;
            final int lastIndex = count - 1;
            final int secondLastIndex = count - 2;
            int secondLastWidth = 0;
            int lastWidth = 0;

            while (count > 0) {
                if (--count == lastIndex) {
                    View v = getChildAt(count);
                    measureChild(v, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();
                    lastWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

                    // e.g. a 1080px spec and 567px reservedWidth give a cap of 513. The EXACTLY
                    // spec is combined with the child's width parameter and this view's padding,
                    // so a wrap_content child gets at most that width, and the margins added
                    // afterwards can take the total past the cap.
                    if (lastWidth > maxStackedWidth) {
                        measureChild(v, MeasureSpec.makeMeasureSpec(maxStackedWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                        lastWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    }
                } else if (count == secondLastIndex) {
                    View v = getChildAt(count);
                    measureChild(v, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();
                    secondLastWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

                    if (secondLastWidth > maxStackedWidth) {
                        measureChild(v, MeasureSpec.makeMeasureSpec(maxStackedWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                        lp = (ToolbarLayoutParams) v.getLayoutParams();
                        secondLastWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    }
                } else if (count == 0) {
                    // The stacked pair shares one column, so only the wider counts; e.g.
                    // itemSpacing 16, middle children totalling 200 and stacked widths 300 and 180
                    // give child 0 an exact width of 32 + 200 + 300 = 532.
                    width += Math.max(lastWidth, secondLastWidth);

                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    View v = getChildAt(count);
                    measureChild(v, widthSpec, heightMeasureSpec);
                    height += v.getMeasuredHeight();
                } else {
                    View v = getChildAt(count);
                    // GONE children take no space in layout, so they add no width here.
                    if (v.getVisibility() == GONE) continue;
                    measureChild(v, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams lp = (ToolbarLayoutParams) v.getLayoutParams();
                    width += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }

            setMeasuredDimension(widthSize, height);
        }
    }

    /**
     * Returning false lets children show their pressed state at once on touch instead of after the
     * tap delay.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public static class ToolbarLayoutParams extends MarginLayoutParams {
        public int layoutInset;

        public ToolbarLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Toolbar_Layout);

            // Index 1 within StyleableAttrs.Toolbar_Layout, defaulting to 0; the margins come from
            // the MarginLayoutParams constructor.
            layoutInset = a.getDimensionPixelOffset(1, 0);

            a.recycle();
        }

        /**
         * layoutInset stays 0 for params created in code.
         */
        public ToolbarLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
