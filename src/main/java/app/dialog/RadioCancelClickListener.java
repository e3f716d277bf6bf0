/*
 * Cancel handler for RadioSelectionPanel: a click dismisses the panel, and dismiss never calls the
 * selection listener.
 */
package app.dialog;

import android.view.View;

public final class RadioCancelClickListener implements View.OnClickListener {
    public final RadioSelectionPanel panel;

    public RadioCancelClickListener(RadioSelectionPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
