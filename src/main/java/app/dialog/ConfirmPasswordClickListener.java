/*
 * Confirm-button handler for PasswordEntryPanel that wraps the typed text in a SecureString and
 * passes it to the panel's listener.
 */
package app.dialog;

import android.view.View;

import app.crypto.SecureString;

public final class ConfirmPasswordClickListener implements View.OnClickListener {
    public final PasswordEntryPanel panel;

    public ConfirmPasswordClickListener(PasswordEntryPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SecureString password = new SecureString(panel.binding.input.getText());
        char[] chars = password.chars;
        // A null or zero-length char array puts an error on the field; otherwise the password goes
        // to the listener, and with no listener set the click does nothing.
        boolean isPasswordEmpty = chars == null || chars.length == 0;
        if (isPasswordEmpty) {
            panel.binding.input.setError("Password cannot be empty");
        } else if (panel.listener != null) {
            panel.listener.onPasswordReady(password);
        }
    }
}
