/*
 * Slides toolbar child views in and out horizontally from the parent's edge on the toolbar's
 * gravity side while fading them. Appearing views animate in place. Disappearing views are moved
 * from the toolbar into the parent's overlay at their captured screen location, animated out, then
 * removed from the overlay.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import com.renneto.widget.viewgroup.Toolbar;

public class SlideVisibility extends ConcealTransition {

    @Override
    public Animator createAppearAnimator(final ViewGroup parent, final View view, TransitionValues values) {
        // The view's parent must be a Toolbar or this cast throws.
        Toolbar toolbar = ((Toolbar) view.getParent());

        final float xStart;
        final float xEnd;

        int gravity = toolbar.getGravity();

        if (gravity == Gravity.START) {
            // Example: parent left 0 and view right 200 give a start translation of -200. END uses
            // the parent's right minus the view's left. Any other gravity leaves the view unmoved
            // and only fades it.
            xStart = parent.getLeft() - view.getRight();
            xEnd = view.getTranslationX();
        } else if (gravity == Gravity.END) {
            xStart = parent.getRight() - view.getLeft();
            xEnd = view.getTranslationX();
        } else {
            xStart = 0;
            xEnd = 0;
        }

        // Taps are blocked until the slide ends, when the listener re-enables them.
        view.setClickable(false);

        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, xStart, xEnd);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view, translate, alpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setClickable(true);
            }
        });
        return animator;
    }

    @Override
    public Animator createDisappearAnimator(final ViewGroup parent, final View view, TransitionValues values) {
        int[] startPosition = (int[]) values.values.get("conceal:visibility:screenLocation");
        if (startPosition == null) return null;

        // The toolbar is read before the view is removed from it, because its gravity is still
        // needed below.
        Toolbar toolbar = ((Toolbar) view.getParent());
        // Bottom and right are taken before the view is moved, because setTop and setLeft alone
        // change the size. Setting them afterwards restores the original size.
        int bottom = startPosition[1] + view.getHeight();
        int right = startPosition[0] + view.getWidth();

        toolbar.removeView(view);

        parent.getOverlay().add(view);

        view.setLeft(startPosition[0]);
        view.setRight(right);
        view.setTop(startPosition[1]);
        view.setBottom(bottom);
        // translationZ 1 keeps the view above other overlay content during the slide; the end
        // listener resets it.
        view.setTranslationZ(1);

        float valueStart = 0;
        float valueEnd = 0;

        int gravity = toolbar.getGravity();

        if (gravity == Gravity.START) {
            // Example: parent left 0 and view right 250 give an end translation of -250. Under
            // END, parent right 1080 and view left 900 give 180.
            valueEnd = parent.getLeft() - view.getRight();
            valueStart = view.getTranslationX();
        } else if (gravity == Gravity.END) {
            valueStart = view.getTranslationX();
            valueEnd = parent.getRight() - view.getLeft();
        }

        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, valueStart, valueEnd);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translate, alpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setTranslationZ(0);

                // The view was already taken out of the toolbar, so leaving the overlay removes it
                // from display.
                parent.getOverlay().remove(view);
            }
        });
        return animator;
    }

}
