/*
 * Cleanup for animations that show two SwitchBitmapDrawable snapshots in a scene root's overlay
 * above an end view. On end, both snapshots are detached and then have onDestroy called.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.renneto.drawable.SwitchBitmapDrawable;

/**
 * Restores the view and removes both snapshot drawables when the animation is complete
 */
public class SnapshotPairCleanupListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewGroup group;
    public final SwitchBitmapDrawable firstDrawable;
    public final SwitchBitmapDrawable secondDrawable;

    public SnapshotPairCleanupListener(ConcealVisibility visibility, View endView, ViewGroup sceneRoot, SwitchBitmapDrawable drawableStart, SwitchBitmapDrawable drawableEnd) {
        view = endView;
        group = sceneRoot;
        firstDrawable = drawableStart;
        secondDrawable = drawableEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clickable is forced to true and alpha to 1, regardless of the values they held before
        // the animation.
        view.setClickable(true);
        view.setAlpha(1);

        final ViewGroupOverlay overlay = group.getOverlay();
        overlay.remove(firstDrawable);
        overlay.remove(secondDrawable);
        firstDrawable.onDestroy();
        secondDrawable.onDestroy();
    }
}
