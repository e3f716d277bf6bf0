/*
 * Animator listener that hands a text field over from a start view to a target view during
 * ScrollTransition's fade. It holds both views, the overlay group and its snapshot drawable. It
 * changes the target's text color only when passwordMode is false.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renneto.drawable.TextDrawable;

// hides the start text view when the animation starts and removes the
// overlaid snapshot when it ends.
public class TextFadeListener extends AnimatorListenerAdapter {
    public final TextView fadingView;
    public final boolean passwordMode;
    public final TextView targetTextView;
    public final ViewGroup overlayGroup;
    public final TextDrawable overlayDrawable;

    public TextFadeListener(ScrollTransition transition, TextView fadingView, boolean passwordMode, TextView targetTextView, ViewGroup overlayGroup, TextDrawable overlayDrawable) {
        this.fadingView = fadingView;
        this.passwordMode = passwordMode;
        this.targetTextView = targetTextView;
        this.overlayGroup = overlayGroup;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The text is set back to plain white, not to the color it had before onAnimationStart
        // made it transparent.
        if(!passwordMode) targetTextView.setTextColor(Color.WHITE);
        overlayGroup.getOverlay().remove(overlayDrawable);
        overlayDrawable.onDestroy();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fadingView.setAlpha(0);
        if(!passwordMode) targetTextView.setTextColor(Color.TRANSPARENT);
    }
}
