/*
 * Shows or hides the main fragment's empty-list hint and text with a 300 ms fade. hidden true sets
 * both to GONE, and false sets both to VISIBLE.
 */
package app.credential.ui;

import android.view.View;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public final class ToggleVisibilityRunnable implements Runnable {
    public final MainFragment fragment;

    public final boolean hidden;

    @Override
    public void run() {

        MainFragment fragment = this.fragment;

        final boolean hidden = this.hidden;

        final Transition transition = new Fade();
        transition.setDuration(300L);

        transition.addTarget(fragment.binding.emptyHint);
        transition.addTarget(fragment.binding.emptyText);

        // beginDelayedTransition must run before the visibility changes below, so the fade
        // captures the old state and animates to the new one. Only the two labels are targeted, so
        // other changes under rootLayout are not faded by it.
        TransitionManager.beginDelayedTransition(fragment.binding.rootLayout, transition);

        if(!hidden) {

            // Only emptyHint's visibility is checked. Both labels are expected to change
            // together, and nothing happens if they are already in the target state.
            if(fragment.binding.emptyHint.getVisibility() != View.VISIBLE) {

                fragment.binding.emptyHint.setVisibility(View.VISIBLE);
                fragment.binding.emptyText.setVisibility(View.VISIBLE);
            }
        } else {

            if(fragment.binding.emptyHint.getVisibility() != View.GONE) {

                fragment.binding.emptyHint.setVisibility(View.GONE);
                fragment.binding.emptyText.setVisibility(View.GONE);
            }
        }
    }

    public ToggleVisibilityRunnable(MainFragment fragment, boolean hidden) {
        super();
        this.fragment = fragment;
        this.hidden = hidden;
    }

}
