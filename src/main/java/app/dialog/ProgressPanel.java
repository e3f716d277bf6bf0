package app.dialog;

import android.view.ViewGroup;

import app.databinding.ProgressBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import c.u.c_2;
import c.u.i_2;
import c.u.m;

/**
 * Modal progress overlay; dismiss uses 200L where the other panels use 300L.
 */
public class ProgressPanel extends BaseDialog {

    public ProgressBinding progressBar;
    public ViewGroup container;
    public boolean showing = false;

    public ProgressPanel() {
        modal = true;
    }

    @Override
    public void dismiss() {
        i_2 fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.g.add(container);
        fadeTransition.d_5 = 200L;
        i_2 boundsTransition = new c_2();
        boundsTransition.g.add(progressBar.progressBar);
        boundsTransition.d_5 = 200L;
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(fadeTransition, boundsTransition);
        m.a(container, set);
        container.removeAllViews();
        // setClickable(false) lets taps reach the views below once the overlay is gone.
        container.setClickable(false);
        showing = false;
    }

    @Override
    public boolean isVisible() {
        return showing;
    }
}
