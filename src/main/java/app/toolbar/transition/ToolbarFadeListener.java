package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.renneto.widget.view.ToolbarBackground;

/**
 * Starts and ends the paired background animations during a toolbar background change. The parent
 * argument is not stored.
 */
public class ToolbarFadeListener extends AnimatorListenerAdapter {

    public final int fromColor;
    public final int toColor;

    public final ToolbarBackground fromBackground;
    public final ToolbarBackground toBackground;

    public final ViewGroup overlayGroup;

    public ToolbarFadeListener(ToolbarBackgroundTransition parent,
                        ToolbarBackground from, ToolbarBackground to, int fromColor, int toColor, ViewGroup overlayGroup) {
        this.fromBackground = from;
        this.toBackground = to;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.overlayGroup = overlayGroup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fromBackground.setAnimating(false);
        toBackground.setAnimating(false);
        toBackground.setAlpha(1);

        // Only the outgoing background is removed from the overlay.
        overlayGroup.getOverlay().remove(fromBackground);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        fromBackground.setAnimating(true);
        toBackground.setAnimating(true);
        // Raw ARGB ints are compared as signed values, so a colour with alpha of 0x80 or more is
        // negative. Equal colours take the increase branch.
        if (fromColor > toColor) {
            fromBackground.onMoveRight();
            toBackground.onMoveRight();
        } else {
            fromBackground.onMoveLeft();
            toBackground.onMoveLeft();
        }
    }
}
