/*
 * Animates toolbar child views across scene changes using the parent's overlay. An appearing view
 * is drawn into a pooled bitmap drawable that slides in from the gravity side and fades in while
 * the real view stays hidden. A disappearing view is itself moved into the overlay, then slid and
 * faded out. A view present in both scenes becomes two snapshots animated together. createAnimator
 * picks the path by which of the start and end values exist, and the appear and disappear paths
 * remove what they added to the overlay when their animation ends.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bitmap.BitmapPool;
import app.zalrevan.AppLogger;
import androidx.transition.TransitionValues;
import com.renneto.drawable.SwitchBitmapDrawable;
import com.renneto.widget.viewgroup.Toolbar;

public class ConcealVisibility extends ConcealTransition {

    /**
     * Draws the view into a bitmap taken from BitmapPool and wraps it in a drawable bound to
     * parent. The view's drawing starts at the bitmap's top-left corner.
     */
    public static SwitchBitmapDrawable createSnapshotDrawable(ViewGroup parent, View view, int width, int height) {
        final Bitmap bitmap;
        // text views are captured at the requested size instead of their own bounds
        if (view instanceof TextView) {
            bitmap = BitmapPool.obtain(width, height);
        } else {
            bitmap = BitmapPool.obtain(view.getWidth(), view.getHeight());
        }
        view.draw(new Canvas(bitmap));
        return new SwitchBitmapDrawable(parent, bitmap);
    }

    @Override
    public Animator createAppearAnimator(final ViewGroup parent, final View view, TransitionValues values) {
        // Without a captured screen location no animator is made, and returning null lets the
        // transition framework show the view without animation.
        final int[] newPosition = (int[]) values.values.get("conceal:visibility:screenLocation");
        if (newPosition == null) return null;

        // The view must sit directly in a Toolbar; any other parent makes this cast throw.
        Toolbar toolbar = ((Toolbar) view.getParent());
        float valueStart = 0;
        float valueEnd = 0;

        // The screen width only affects TextView snapshots; other views are captured at their own
        // size.
        int width = AppLogger.getScreenWidth();
        int height = view.getHeight();

        final SwitchBitmapDrawable drawable = createSnapshotDrawable(parent, view, width, height);

        // add overlay
        parent.getOverlay().add(drawable);

        drawable.setLeft(newPosition[0]);
        drawable.setTop(newPosition[1]);

        // get start and end animation position
        int gravity = toolbar.getGravity();

        // Example: location x 300 and width 80 under START slide the snapshot from 220 to 300, and
        // under END from 380 to 300. Any other gravity leaves both values at 0.
        if (gravity == Gravity.START) {
            valueStart = newPosition[0] - view.getWidth();
            valueEnd = newPosition[0];
        } else if (gravity == Gravity.END) {
            valueStart = newPosition[0] + view.getWidth();
            valueEnd = newPosition[0];
        }

        // hide views
        view.setAlpha(0);
        // The real view stays invisible and unclickable while its snapshot animates; the end
        // listener restores both.
        view.setClickable(false);
        drawable.setAlpha(0);

        // setup animation values
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("TRANSLATE_X", valueStart, valueEnd);
        // A bare ValueAnimator with named holders changes no object on its own. These values reach
        // the drawable only through the update listener added below.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("ALPHA", 0, 255);

        ValueAnimator animator = new ValueAnimator();
        animator.setValues(x, alpha);
        animator.addUpdateListener(new SwitchDrawableSlideUpdater(drawable));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setClickable(true);
                view.setAlpha(1);
                parent.getOverlay().remove(drawable);
                drawable.onDestroy();
            }
        });
        return animator;
    }

    @Override
    public Animator createDisappearAnimator(ViewGroup parent, View view, TransitionValues values) {
        int[] startPosition = (int[]) values.values.get("conceal:visibility:screenLocation");
        if (startPosition == null) return null;

        Toolbar toolbar = ((Toolbar) view.getParent());
        // Moving the view from the toolbar into the overlay lets it keep drawing after it leaves
        // the layout. Its bounds are then set from the captured screen location.
        toolbar.removeView(view);
        parent.getOverlay().add(view);

        view.setLeft(startPosition[0]);
        view.setTop(startPosition[1]);
        // translationZ 1 lifts the view above other overlay content while it slides; the end
        // listener resets it to 0.
        view.setTranslationZ(1);

        float valueStart = 0;
        float valueEnd = 0;
        int gravity = toolbar.getGravity();

        // Example: width 80 under START slides from the current translation to -80, and under END
        // to +80, while alpha goes from 1 to 0. Any other gravity keeps both values at 0, so the
        // view only fades.
        if (gravity == Gravity.START) {
            valueEnd = -view.getWidth();
            valueStart = view.getTranslationX();
        } else if (gravity == Gravity.END) {
            valueStart = view.getTranslationX();
            valueEnd = view.getWidth();
        }

        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, valueStart, valueEnd);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translate, alpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setTranslationZ(0);
                parent.getOverlay().remove(view);
            }
        });
        return animator;
    }

    @Override
    public Animator createAnimator(ViewGroup root, TransitionValues startValues, TransitionValues endValues) {
        // Both scenes hold the view. Snapshots of the start and end views are placed at the start
        // location, and x moves from the start x to the end x, e.g. 40 to 120.
        if (startValues != null && endValues != null) {
            final View startView = startValues.view;
            final View endView = endValues.view;

            int[] startLocation = (int[]) startValues.values.get("conceal:visibility:screenLocation");
            int[] endLocation = (int[]) endValues.values.get("conceal:visibility:screenLocation");
            if (startLocation == null || endLocation == null) return null;

            int width = AppLogger.getScreenWidth();
            // Both snapshots use the start view's height.
            int height = startView.getHeight();

            final SwitchBitmapDrawable startDrawable = createSnapshotDrawable(root, startView, width, height);
            final SwitchBitmapDrawable endDrawable = createSnapshotDrawable(root, endView, width, height);

            root.getOverlay().add(startDrawable);
            root.getOverlay().add(endDrawable);

            startDrawable.setLeft(startLocation[0]);
            startDrawable.setTop(startLocation[1]);

            endDrawable.setLeft(startLocation[0]);
            endDrawable.setTop(startLocation[1]);

            startView.setAlpha(0);
            endView.setAlpha(0);
            endView.setClickable(false);

            PropertyValuesHolder x = PropertyValuesHolder.ofInt("TRANSLATE_X", startLocation[0], endLocation[0]);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("ALPHA", 0, 255);

            ValueAnimator animator = new ValueAnimator();
            animator.setValues(x, alpha);
            animator.addUpdateListener(new SwitchCrossfadeUpdater(startDrawable, endDrawable));
            animator.addListener(new SnapshotPairCleanupListener(this, endView, root, startDrawable, endDrawable));
            return animator;
        } else if (startValues == null && endValues != null) {
            return createAppearAnimator(root, endValues.view, endValues);
        } else if (startValues != null) {
            return createDisappearAnimator(root, startValues.view, startValues);
        }
        return null;
    }

}
