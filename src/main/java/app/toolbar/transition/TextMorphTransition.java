/*
 * Morphs a text snapshot between the given textView and a view that enters or leaves. The snapshot
 * sits in the scene root's overlay and animates its left, top and text color from one view's
 * location and color to the other's. On appear it starts at textView and ends at the new TextView;
 * on disappear, an EditText's snapshot travels to textView. Each path returns null when the view
 * has the wrong type or a snapshot size is zero. Each path removes the snapshot and calls
 * onDestroy on it when its animator ends.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.transition.TransitionValues;

import com.renneto.drawable.SwitchBitmapDrawable;

import app.bitmap.BitmapPool;
import app.zalrevan.AppLogger;

public class TextMorphTransition extends ConcealTransition {
    /**
     * The fixed counterpart view: the snapshot source on appear and the destination on disappear.
     */
    public final TextView textView;

    public TextMorphTransition(TextView textView) {
        this.textView = textView;
    }

    public static SwitchBitmapDrawable createSnapshotDrawable(ViewGroup parent, TextView view, int width, int height) {
        // A zero width or height returns null before any bitmap is taken, and callers treat that
        // as no animation.
        if(width == 0 || height == 0) return null;
        // remember the background and temporarily remove it so it does not appear in the snapshot
        Drawable background = view.getBackground();
        view.setBackground(null);

        Bitmap bitmap = BitmapPool.obtain(width, height);
        Canvas canvas = new Canvas(bitmap);
        // account for any padding offsets
        canvas.translate(-view.getPaddingLeft(),-view.getPaddingTop());
        view.draw(canvas);
        // The background is put back right after the draw, so the view itself is left unchanged.
        view.setBackground(background);
        return new SwitchBitmapDrawable(parent, bitmap);
    }

    @Override
    public Animator createAppearAnimator(final ViewGroup sceneRoot, View view, TransitionValues endValues) {
        if(!(view instanceof TextView)) return null;

        int[] start = AppLogger.getLocation(textView);
        int[] end = AppLogger.getLocation(view);

        TextView other = (TextView) view;
        int startTextColor = textView.getCurrentTextColor();
        int endTextColor = other.getCurrentTextColor();

        // The snapshot is screen-wide and as tall as textView.
        int width = AppLogger.getScreenWidth();
        int height = textView.getHeight();
        final SwitchBitmapDrawable snapshotDrawable = createSnapshotDrawable(sceneRoot,textView,width,height);
        if(snapshotDrawable == null) return null;

        snapshotDrawable.setLeft(start[0]);
        snapshotDrawable.setTop(start[1]);
        sceneRoot.getOverlay().add(snapshotDrawable);

        // Example: start (10, 200) and end (40, 500) move the snapshot 30 px right and 300 px
        // down, while ArgbEvaluator blends startTextColor into endTextColor.
        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("left", start[0], end[0]);
        PropertyValuesHolder top = PropertyValuesHolder.ofFloat("top", start[1], end[1]);
        TypeEvaluator colorEvaluator = new ArgbEvaluator();
        PropertyValuesHolder textColor = PropertyValuesHolder.ofObject("textColor", colorEvaluator, startTextColor,endTextColor);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(snapshotDrawable, left, top, textColor);
        // Removing and destroying the snapshot at the end keeps the overlay from holding it after
        // the morph.
        animator.addListener(new AnimatorListenerAdapter() {
            // remove the snapshot from the overlay
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sceneRoot.getOverlay().remove(snapshotDrawable);
                snapshotDrawable.onDestroy();
            }
        });
        return animator;
    }

    @Override
    public Animator createDisappearAnimator(final ViewGroup sceneRoot, View view, TransitionValues endValues) {
        // Only an EditText disappears with a morph; any other view gets no animator.
        if(!(view instanceof EditText)) return null;

        int[] start = AppLogger.getLocation(view);
        int[] end = AppLogger.getLocation(textView);
        EditText editText = (EditText) view;
        int startTextColor = editText.getCurrentTextColor();
        int endTextColor = textView.getCurrentTextColor();

        int width = AppLogger.getScreenWidth();
        // Here the height comes from the disappearing field, not from textView.
        int height = editText.getHeight();
        final SwitchBitmapDrawable snapshotDrawable = createSnapshotDrawable(sceneRoot,editText,width,height);
        if(snapshotDrawable == null) return null;

        snapshotDrawable.setLeft(start[0]);
        snapshotDrawable.setTop(start[1]);
        sceneRoot.getOverlay().add(snapshotDrawable);

        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("left", start[0], end[0]);
        PropertyValuesHolder top = PropertyValuesHolder.ofFloat("top", start[1], end[1]);
        TypeEvaluator colorEvaluator = new ArgbEvaluator();
        PropertyValuesHolder textColor = PropertyValuesHolder.ofObject("textColor", colorEvaluator, startTextColor,endTextColor);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(snapshotDrawable, left, top, textColor);
        animator.addListener(new AnimatorListenerAdapter() {
            // remove the snapshot from the overlay
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sceneRoot.getOverlay().remove(snapshotDrawable);
                snapshotDrawable.onDestroy();
            }
        });
        return animator;
    }
}
