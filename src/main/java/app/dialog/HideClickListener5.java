package app.dialog;

import android.view.View;

/**
 * Any click on the view this is set on dismisses the given RadioSelectionPanel.
 */
public final class HideClickListener5 implements View.OnClickListener {
    public final RadioSelectionPanel panel;

    public HideClickListener5(RadioSelectionPanel radioSelectionPanel) {
        this.panel = radioSelectionPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
