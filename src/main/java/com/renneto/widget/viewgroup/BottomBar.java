/*
 * Arranges its children by index into a bottom panel: child 0 is pinned near the bottom, children
 * 3, 4 and 5 sit along the bottom edge at the left, centre and right, and children 1 and 2 stack
 * from child 0's upper area down to child 4. onFinishInflate looks up the parts by id, hides the
 * title and scroll view, and hands the add button a toggle click listener that receives this bar.
 * close() clears expanded and runs several 250 ms animations together, plus a 166 ms title fade.
 * While expanded is true, any touch on the bar closes it.
 */
package com.renneto.widget.viewgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import com.renneto.R;
import com.renneto.widget.view.BottomBarBackground;

import app.StyleableAttrs;
import app.zalrevan.AppLogger;
import app.ui.anim.BottomBarShiftListener;
import app.ui.click.BottomBarIconsListener;
import app.ui.click.BottomBarToggleClickListener;

public class BottomBar extends ViewGroup {

  /**
   * Scratch rect reused for every child in onLayout, so its values are only meaningful right after
   * each assignment.
   */
  public final Rect bounds = new Rect();
  /**
   * Caps the exact height given to child 0 in onMeasure.
   */
  public final int maxContentHeight;
  public final int spacing;
  /**
   * Distance the title and scroll view slide down while fading out on close.
   */
  public final float translationDistance;
  public View titleView;
  public android.widget.ScrollView scrollView;
  public BottomBarContent content;
  public AppCompatImageButton addButton;
  public AppCompatImageButton colorButton;
  public AppCompatImageButton exitButton;
  public BottomBarBackground background;
  public boolean expanded = false;
  public int color;

  public BottomBar(final Context context, final AttributeSet attrs) {
    super(context, attrs, 0, 0);

    // Index 0 gives the spacing and index 1 the height cap, both in pixels, with 0 when the
    // attribute is missing.
    final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableSearch, 0, 0);
    spacing = ta.getDimensionPixelOffset(0, 0);
    maxContentHeight = ta.getDimensionPixelOffset(1, 0);
    ta.recycle();

    translationDistance = spacing;
    setClickable(false);
  }

  public void close() {
    expanded = false;

    background.startOscillation(-1);

    // background motion.
    final PropertyValuesHolder shift = PropertyValuesHolder.ofFloat("MOVE", background.waveOffset, 0);

    final ValueAnimator shiftAnimator = new ValueAnimator();
    shiftAnimator.setValues(shift);
    shiftAnimator.setDuration(250);
    shiftAnimator.addUpdateListener(new BottomBarShiftListener(background));
    shiftAnimator.start();

    // title translation.
    final PropertyValuesHolder titleAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
    final PropertyValuesHolder titleTranslation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, translationDistance);

    final ObjectAnimator titleAnimator = ObjectAnimator.ofPropertyValuesHolder(titleView, titleAlpha, titleTranslation);
    titleAnimator.setDuration(166);
    titleAnimator.start();

    // scroll view translation
    final PropertyValuesHolder scrollAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
    final PropertyValuesHolder scrollTranslation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, translationDistance);

    final ObjectAnimator scrollAnimator = ObjectAnimator.ofPropertyValuesHolder(scrollView, scrollAlpha, scrollTranslation);
    scrollAnimator.setDuration(250);
    scrollAnimator.start();

    // icons rotation.
    final PropertyValuesHolder iconAlpha = PropertyValuesHolder.ofFloat("ALPHA", 0, 1f);
    final PropertyValuesHolder iconRotation = PropertyValuesHolder.ofFloat("ROTATION", 45, 0);

    final ValueAnimator iconAnimator = new ValueAnimator();
    iconAnimator.setValues(iconAlpha, iconRotation);
    iconAnimator.setDuration(250);
    iconAnimator.addUpdateListener(new BottomBarIconsListener(this));
    iconAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        super.onAnimationStart(animation);
        // The title and scroll view are removed from layout only after the icon animation ends, so
        // their fade-out is visible first.
        titleView.setVisibility(GONE);
        scrollView.setVisibility(GONE);

        setClickable(false);
      }

      @Override
      public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        // The colour and exit buttons are made visible at the start so they can be seen during the
        // fade-in.
        colorButton.setVisibility(VISIBLE);
        exitButton.setVisibility(VISIBLE);
      }
    });

    iconAnimator.start();
  }

  public int getColor() {
    return color;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // The rest of the class uses these references, so setColor and the other setters only work
    // after inflation has finished.
    titleView = findViewById(R.id.bottomBarTitle);
    scrollView = findViewById(R.id.scrollView);
    content = findViewById(R.id.content);
    addButton = findViewById(R.id.btnAdd);
    colorButton = findViewById(R.id.btnColor);
    exitButton = findViewById(R.id.btnExit);
    background = findViewById(R.id.background);

    titleView.setVisibility(GONE);
    scrollView.setVisibility(GONE);

    addButton.setOnClickListener(new BottomBarToggleClickListener(this));
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {

    final int contentLeft = getPaddingStart();
    final int contentRight = (r - l) - getPaddingEnd();

    // Offsets are relative to this view, so the right and bottom edges come from its own width and
    // height minus padding.
    final int contentBottom = (b - t) - getPaddingBottom();
    final View actionBar = getChildAt(0);

    bounds.left = contentLeft;
    bounds.right = bounds.left + actionBar.getMeasuredWidth();
    // Child 0's top is twice the spacing above the content bottom. For a bottom of 1000 and
    // spacing 16 its top is 968.
    bounds.top = contentBottom - spacing * 2;
    bounds.bottom = bounds.top + actionBar.getMeasuredHeight();
    actionBar.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);

    // Computed here from child 0's measured height: with a bottom of 1000, a height of 400 and
    // spacing 16, menuTop is 616.
    int menuTop = contentBottom - actionBar.getMeasuredHeight() + spacing;

    final View cancel = getChildAt(3);
    if (cancel.getVisibility() != GONE) {
      bounds.left = contentLeft;
      bounds.right = bounds.left + cancel.getMeasuredWidth();
      bounds.top = contentBottom - cancel.getMeasuredHeight();
      bounds.bottom = contentBottom;

      cancel.layout(bounds.left, bounds.top, bounds.right, contentBottom);
    }

    final View addBtn = getChildAt(4);
    // Centres child 4 between the padded edges. From 0 to 360 with width 56, left is 152.
    bounds.left = (contentLeft + contentRight - addBtn.getMeasuredWidth()) / 2;
    bounds.right = bounds.left + addBtn.getMeasuredWidth();
    bounds.top = contentBottom - addBtn.getMeasuredHeight();
    bounds.bottom = contentBottom;
    addBtn.layout(bounds.left, bounds.top, bounds.right, contentBottom);

    // Saved before bounds is reused, because child 2 needs it as its bottom edge.
    final int addButtonTop = bounds.top;

    final View tints = getChildAt(5);
    if (tints.getVisibility() != GONE) {
      bounds.right = contentRight;
      bounds.left = contentRight - tints.getMeasuredWidth();
      bounds.top = contentBottom - tints.getMeasuredHeight();
      bounds.bottom = contentBottom;
      tints.layout(bounds.left, bounds.top, bounds.right, contentBottom);
    }

    final View menu = getChildAt(1);
    bounds.left = contentLeft;
    bounds.right = bounds.left + menu.getMeasuredWidth();
    bounds.top = menuTop;
    bounds.bottom = bounds.top + menu.getMeasuredHeight();
    menu.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);

    final int menuBottom = bounds.bottom;
    final View contentScroll = getChildAt(2);
    bounds.left = contentLeft;
    bounds.right = bounds.left + contentScroll.getMeasuredWidth();
    bounds.top = menuBottom;
    // Child 2 takes whatever height lies between child 1's bottom and child 4's top, not its own
    // measured height.
    bounds.bottom = addButtonTop;
    contentScroll.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    int contentHeight = 0;
    int firstChildHeightSpec;
    final int childCount = getChildCount();

    // Children 1, 2 and 4 are always measured and their heights bound the first child's height.
    for (int i = 1; i < childCount; ++i) {
      final View child = getChildAt(i);

      if (i == 1 || i == 2 || i == 4) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        contentHeight += child.getMeasuredHeight();
      } else if (child.getVisibility() != GONE) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
      }
    }

    // Example: heights 80, 300 and 56 add up to 436, which a cap of 400 cuts to an exact 400. An
    // empty sum gives child 0 a height of 0.
    firstChildHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(contentHeight, maxContentHeight), MeasureSpec.EXACTLY);

    measureChild(getChildAt(0), widthMeasureSpec, firstChildHeightSpec);
    // The bar always reports the full size from the specs, whatever its children measure.
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The first touch event clears expanded through close(), so the events after it in the same
    // gesture reach normal handling.
    if (expanded) {
      close();
      return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * One listener serves both buttons, so it has to tell them apart by the clicked view.
   */
  public void setButtonClickListener(final OnClickListener listener) {
    colorButton.setOnClickListener(listener);
    exitButton.setOnClickListener(listener);
  }

  public void setCategorySelectListener(final OnBarSelectedListener categorySelectListener) {
    content.setCategorySelectListener(categorySelectListener);
  }

  public void setColor(final int color) {
    this.color = color;

    background.setColor(color);
    AppLogger.applyColor(scrollView, color);
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }

  public interface OnBarSelectedListener {

  }
}
