/*
 * Cancel-button handler set by PasswordEntryPanel.show; it dismisses the panel without calling the
 * password listener.
 */
package app.dialog;

import android.view.View;

public final class PasswordCancelClickListener implements View.OnClickListener {
    public final PasswordEntryPanel panel;

    public PasswordCancelClickListener(PasswordEntryPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
