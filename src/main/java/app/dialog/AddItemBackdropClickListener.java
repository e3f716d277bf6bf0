package app.dialog;

import android.view.View;

/**
 * Any click on the view this is set on dismisses the given PasswordGeneratorPanel.
 */
public final class AddItemBackdropClickListener implements View.OnClickListener {
    public final PasswordGeneratorPanel panel;

    public AddItemBackdropClickListener(PasswordGeneratorPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
