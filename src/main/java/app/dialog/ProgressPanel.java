/*
 * Progress overlay with only a dismiss path: it fades the container backdrop and the progress bar
 * over 200 ms, shorter than the other panels' 300 ms, and empties the container at once.
 */
package app.dialog;

import android.view.ViewGroup;

import app.databinding.ProgressBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class ProgressPanel extends BaseDialog {

    public ProgressBinding binding;
    public ViewGroup container;
    public boolean showing = false;

    public ProgressPanel() {
        persistent = true;
    }

    @Override
    public void dismiss() {
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.addTarget(container);
        fadeTransition.setDuration(200L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(binding.progressBar);
        boundsTransition.setDuration(200L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(fadeTransition, boundsTransition);
        // Started before removeAllViews so the set sees the progress bar while it is still
        // attached and fades it out.
        TransitionManager.beginDelayedTransition(container, set);
        container.removeAllViews();
        // The container is left non-clickable, and showing makes isVisible report false from here
        // on.
        container.setClickable(false);
        showing = false;
    }

    @Override
    public boolean isVisible() {
        return showing;
    }
}
