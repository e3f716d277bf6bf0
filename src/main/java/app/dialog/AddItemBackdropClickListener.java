package app.dialog;

import android.view.View;

/**
 * Any click on the view this is set on dismisses the given AddItemPanel.
 */
public final class AddItemBackdropClickListener implements View.OnClickListener {
    public final AddItemPanel panel;

    public AddItemBackdropClickListener(AddItemPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
