/*
 * Animator listener that, when the animation ends, detaches a TextDrawable from a view group's
 * overlay and calls its onDestroy. This removes a transition snapshot once its fade finishes;
 * ScrollTransition attaches it to its overlay fade-outs.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.renneto.drawable.TextDrawable;

public class OverlayTextDrawableListener extends AnimatorListenerAdapter {
    public final ViewGroup overlayGroup;
    public final TextDrawable overlayDrawable;

    public OverlayTextDrawableListener(ScrollTransition transition, ViewGroup group, TextDrawable drawable) {
        this.overlayGroup = group;
        this.overlayDrawable = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        overlayGroup.getOverlay().remove(overlayDrawable);
        overlayDrawable.onDestroy();
    }
}
