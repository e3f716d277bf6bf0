package app.credential.ui;

import android.view.View;

import java.util.Objects;

import app.databinding.BottomBarBinding;

/**
 * Shows or hides both bottom-bar labels with one 300 ms transition limited to those two labels.
 */
public final class ToggleVisibilityRunnable implements Runnable {
    public final CredentialListFragment fragment;

    public final boolean hidden;

    @Override
    public void run() {

        CredentialListFragment fragment = this.fragment;

        final boolean hidden = this.hidden;

        Objects.requireNonNull(fragment);

        final c.u.i_2 transition = new c.u.c_2();
        transition.d_5 = 300L;

        // Only the two labels are targets, so other bottom-bar changes in the same frame are not
        // animated by this transition.
        transition.g.add(((BottomBarBinding) fragment.binding).secondLabel);
        transition.g.add(((BottomBarBinding) fragment.binding).firstLabel);

        c.u.m.a(((BottomBarBinding) fragment.binding).rootLayout, transition);

        if(!hidden) {

            // Only secondLabel's visibility is checked. Both labels are expected to change
            // together, and nothing happens if they are already in the target state.
            if(((BottomBarBinding) fragment.binding).secondLabel.getVisibility() != View.VISIBLE) {

                ((BottomBarBinding) fragment.binding).secondLabel.setVisibility(View.VISIBLE);
                ((BottomBarBinding) fragment.binding).firstLabel.setVisibility(View.VISIBLE);
            }
        } else {

            // Hidden labels become GONE, not INVISIBLE, so they give up their layout space.
            if(((BottomBarBinding) fragment.binding).secondLabel.getVisibility() != View.GONE) {

                ((BottomBarBinding) fragment.binding).secondLabel.setVisibility(View.GONE);
                ((BottomBarBinding) fragment.binding).firstLabel.setVisibility(View.GONE);
            }
        }
    }

    public ToggleVisibilityRunnable(CredentialListFragment fragment, boolean z) {
        super();
        this.fragment = fragment;
        hidden = z;
    }

}
