/*
 * Set by PasswordEntryPanel.show on the container behind the dialog, so a click on that backdrop
 * dismisses the panel.
 */
package app.dialog;

import android.view.View;

public final class PasswordBackdropClickListener implements View.OnClickListener {
    public final PasswordEntryPanel panel;

    public PasswordBackdropClickListener(PasswordEntryPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
