package app.dialog;

import android.view.View;

import c.u.i_2;
import c.u.l_2;

/**
 * Same body as the listener TextInputPanel.dismiss builds inline, so a change to one belongs in
 * both.
 */
public class ClearTransitionListener extends l_2 {

    public final TextInputPanel owner;

    public ClearTransitionListener(TextInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void c(i_2 transition) {
        owner.binding.field.setHint(null);
        owner.binding.field.setText(null);
    }

    @Override
    public void e(i_2 transition) {
        owner.textView.setVisibility(View.VISIBLE);
        // Container children are removed here, not by the caller.
        owner.container.removeAllViews();
    }
}
