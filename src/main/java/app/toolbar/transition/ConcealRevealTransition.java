/*
 * Extends ConcealTransition with a sideways reveal. An appearing view slides in from one
 * view-width to the right while fading in. A disappearing text view is replaced by a bitmap
 * snapshot in the scene root's overlay, which slides one view-width right while its text color
 * fades to transparent. The disappear path needs a screen location stored in the end values under
 * the key read below, and it removes the snapshot and calls onDestroy on it when its animator
 * ends.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.TransitionValues;

import com.renneto.drawable.SwitchBitmapDrawable;

import app.bitmap.BitmapPool;
import app.zalrevan.AppLogger;

public class ConcealRevealTransition extends ConcealTransition {
    @Override
    public Animator createAppearAnimator(ViewGroup sceneRoot, View view, TransitionValues endValues) {
        // The starting offset equals the view's width, so a 300 px view starts 300 px to the right
        // of its resting translation.
        float x = view.getWidth();
        float translation = view.getTranslationX();

        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x, translation);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        return ObjectAnimator.ofPropertyValuesHolder(view,translateX,alpha);
    }

    @Override
    public Animator createDisappearAnimator(final ViewGroup sceneRoot, View view, TransitionValues endValues) {
        int[] location = (int[]) endValues.values.get("conceal:visibility:screenLocation");
        // Without a two-element location there is nowhere to place the snapshot, so no disappear
        // animation is made.
        if(location == null || location.length < 2) return null;

        // The snapshot is screen-wide and as tall as the view; a zero in either size leaves
        // snapshotDrawable null and returns no animator.
        int width = AppLogger.getScreenWidth();
        int height = view.getHeight();
        SwitchBitmapDrawable snapshotDrawable = null;
        if(width != 0 && height != 0) {
            Bitmap bitmap = BitmapPool.obtain(width, height);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            snapshotDrawable = new SwitchBitmapDrawable(sceneRoot, bitmap);
        }
        if(snapshotDrawable == null) return null;
        TextView textView = (TextView) view;
        final SwitchBitmapDrawable overlayDrawable = snapshotDrawable;
        int textColor = textView.getCurrentTextColor();
        int finalTextColor = Color.TRANSPARENT;

        overlayDrawable.setLeft(location[0]);
        overlayDrawable.setTop(location[1]);
        sceneRoot.getOverlay().add(overlayDrawable);

        // The overlay moves from location x to x plus the view width, e.g. 40 to 340 for a 300 px
        // view, while textColor blends through ArgbEvaluator from the current color to
        // transparent.
        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("left", location[0], location[0]+view.getWidth());
        PropertyValuesHolder textColorProperty = PropertyValuesHolder.ofObject("textColor", new ArgbEvaluator(), textColor, finalTextColor);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(overlayDrawable, left, textColorProperty);
        animator.addListener(new AnimatorListenerAdapter() {
            // remove the snapshot from the overlay
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sceneRoot.getOverlay().remove(overlayDrawable);
                overlayDrawable.onDestroy();
            }
        });
        return animator;
    }
}
