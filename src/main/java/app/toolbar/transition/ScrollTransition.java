/*
 * Transition between two scrolling layouts that pairs items by index and cross-fades their text
 * views through bitmap snapshots in the end layout's overlay. It records each view's scrollY and
 * pins the end scene to the start scene's scroll. It blocks touch and generic motion input on both
 * scenes until the combined animator ends. For each end item whose text lies in bounds, it builds
 * either an EditText fade-in path or a plain TextView fade-out path. initialScrollY and
 * scrollTopPadding are overwritten on every createAnimator call and feed the overlay positions.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.renneto.R;
import com.renneto.drawable.TextDrawable;
import com.renneto.widget.viewgroup.ScrollView;

import java.util.ArrayList;

import app.bitmap.BitmapPool;
import app.zalrevan.AppLogger;

public class ScrollTransition extends Transition {
    /**
     * Key under which captureScrollY stores the scroll offset; both capture passes and
     * createAnimator must use this same key.
     */
    private static final String PROPNAME_SCROLL = "com.conceal:scroll";
    /**
     * The start scene's scrollY from the latest createAnimator call, added to each location to
     * place the overlays.
     */
    public int initialScrollY;
    /**
     * The top padding of the start ScrollView from the latest call, subtracted from each overlay
     * y.
     */
    public int scrollTopPadding;

    public final static int DEFAULT_OFFSET = 0;

    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    public final void captureScrollY(TransitionValues values) {
        View view = values.view;
        // Do not capture if the view has not been laid out
        if(!view.isLaidOut() && view.getWidth() == 0 && view.getHeight() == 0) return;

        // Views are skipped only when they are neither laid out nor sized. With no value stored,
        // createAnimator's unboxing fails and it returns null.
        values.values.put(PROPNAME_SCROLL, view.getScrollY());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureScrollY(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureScrollY(transitionValues);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if(startValues == null || endValues == null) return null;

        int startY;
        int endY;
        // These casts unbox Integer values. A missing entry makes the unboxing throw, which is
        // caught so the pair simply gets no animator.
        try {
            startY = (int) startValues.values.get(PROPNAME_SCROLL);
            endY = (int) endValues.values.get(PROPNAME_SCROLL);
        } catch(Exception e) {
            return null;
        }
        // Keep the end scene at the scroll position of the start scene
        if(startY != endY)
            endValues.view.setScrollY(startY);

        // The start view must be the imported ScrollView type, or this cast throws.
        ScrollView scrollView = (ScrollView) startValues.view;
        scrollTopPadding = scrollView.getTopPadding();
        initialScrollY = startY;

        // Input is blocked on both scenes while items animate; the end listener below sets all
        // four listeners back to null.
        startValues.view.setOnTouchListener(TouchBlocker.INSTANCE);
        endValues.view.setOnTouchListener(TouchBlocker.INSTANCE);
        startValues.view.setOnGenericMotionListener(GenericMotionBlocker.INSTANCE);
        endValues.view.setOnGenericMotionListener(GenericMotionBlocker.INSTANCE);

        LinearLayout startItemContainer = startValues.view.findViewById(R.id.itemContainer);
        LinearLayout endItemContainer = endValues.view.findViewById(R.id.itemContainer);
        final ViewGroup endGroup = (ViewGroup) endValues.view;
        final int height = sceneRoot.getHeight();
        // Items are paired by index over the end container's children. The start container must
        // hold at least as many items, and each item's child at index 1 must be a TextView.
        int count = endItemContainer.getChildCount();
        ArrayList<Animator> animators = new ArrayList<>();
        for(int i=0;i<count;i++) {
            ViewGroup startItem = (ViewGroup) startItemContainer.getChildAt(i);
            ViewGroup endItem = (ViewGroup) endItemContainer.getChildAt(i);
            TextView startTextView = (TextView) startItem.getChildAt(1);
            TextView endTextView = (TextView) endItem.getChildAt(1);
            final Animator animator;

            if(endTextView instanceof EditText) {
                boolean isPassword =
                        startTextView.getTransformationMethod() instanceof PasswordTransformationMethod;
                // Position of the end text view, shifted by the captured scroll
                int[] location = AppLogger.getLocation(endTextView);
                float x = location[0];
                // Overlay y is the location y plus the captured scroll minus the top padding: a
                // view at 200 with scroll 300 and padding 50 gets y 450.
                float y = location[1] + initialScrollY - this.scrollTopPadding;

                // If within the visible screen bounds of the end scene, do overlay animations
                if(y > -startTextView.getHeight() && y < height) {
                    int snapshotWidth = AppLogger.getScreenWidth();
                    int snapshotHeight = startTextView.getHeight();
                    Bitmap snapshot = null;
                    if(snapshotWidth != 0 && snapshotHeight != 0) {
                        Drawable background = startTextView.getBackground();
                        // The background is removed only for the draw and restored right after, so
                        // the snapshot holds just the text. The negative translate crops the
                        // padding so the content starts at the bitmap's top-left.
                        startTextView.setBackground(null);
                        snapshot = BitmapPool.obtain(snapshotWidth, snapshotHeight);
                        Canvas canvas = new Canvas(snapshot);
                        canvas.translate(-startTextView.getPaddingLeft(),-startTextView.getPaddingTop());
                        startTextView.draw(canvas);
                        startTextView.setBackground(background);
                    }
                    final TextDrawable overlayDrawable = new TextDrawable(snapshot, x, y);
                    endGroup.getOverlay().add(overlayDrawable);
                    // Fade in the end text view
                    endTextView.setAlpha(0);
                    ObjectAnimator end = ObjectAnimator.ofFloat(endTextView, View.ALPHA, 0, 1);
                    // Binds the start view, the end view and the overlay to this fade, so hiding
                    // and cleanup follow its start and end callbacks.
                    end.addListener(new TextFadeListener(this,startTextView,isPassword,endTextView,endGroup,overlayDrawable));
                    if(isPassword) {
                        AnimatorSet set = new AnimatorSet();
                        // For passwords the overlay's alpha also runs to 0. A single-value ofInt
                        // reads its start from the drawable's current alpha.
                        set.playTogether(end, ObjectAnimator.ofInt(overlayDrawable, "alpha", 0));
                        animator = set;
                    }
                    else animator = end;
                }
                else animator = null;
            }
            else {
                // The end view is a plain TextView
                boolean isPassword =
                        endTextView.getTransformationMethod() instanceof PasswordTransformationMethod;

                // Here the password state is read from the end view, unlike the EditText branch,
                // which reads it from the start view.
                int[] location = new int[2];
                endTextView.getLocationOnScreen(location);
                float x = location[0];
                float y = location[1] + initialScrollY - this.scrollTopPadding;

                // If within the visible screen bounds of the end scene, do overlay animations
                if(y > -startTextView.getHeight() && y < height) {
                    int snapshotWidth = AppLogger.getScreenWidth();
                    int snapshotHeight = startTextView.getHeight();
                    Bitmap snapshot = null;
                    // A password snapshot keeps its masked text. Otherwise the text color is made
                    // transparent for the draw and then restored, so the snapshot shows the view
                    // without its text.
                    if (isPassword) {
                        if(snapshotWidth != 0 && snapshotHeight != 0) {
                            snapshot = BitmapPool.obtain(snapshotWidth, snapshotHeight);
                            Canvas canvas = new Canvas(snapshot);
                            startTextView.draw(canvas);
                        }
                    } else {
                        if(snapshotWidth != 0 && snapshotHeight != 0) {
                            ColorStateList color = startTextView.getTextColors();
                            startTextView.setTextColor(Color.TRANSPARENT);
                            snapshot = BitmapPool.obtain(snapshotWidth, snapshotHeight);
                            Canvas canvas = new Canvas(snapshot);
                            startTextView.draw(canvas);
                            startTextView.setTextColor(color);
                        }
                    }
                    final TextDrawable overlayDrawable = new TextDrawable(snapshot,x,y);
                    endGroup.getOverlay().add(overlayDrawable);
                    // The overlay fades from its current alpha to 0, and
                    // OverlayTextDrawableListener removes and destroys it at the end.
                    ObjectAnimator bitmapStartOut = ObjectAnimator.ofInt(overlayDrawable, "alpha", 0);
                    bitmapStartOut.addListener(new OverlayTextDrawableListener(this,endGroup,overlayDrawable));

                    // For passwords the end view also fades in from 0 to 1 alongside the overlay;
                    // otherwise only the overlay animates.
                    if(isPassword) {
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(bitmapStartOut, ObjectAnimator.ofFloat(endTextView,View.ALPHA,0,1));
                        animator = set;
                    }
                    else animator = bitmapStartOut;
                }
                else animator = null;
            }
            if(animator != null) animators.add(animator);
        }
        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animators);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                startValues.view.setOnTouchListener(null);
                endValues.view.setOnTouchListener(null);
                startValues.view.setOnGenericMotionListener(null);
                endValues.view.setOnGenericMotionListener(null);
            }
        });
        return animSet;
    }
}
