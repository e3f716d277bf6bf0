/*
 * Keeps a CredentialFormFragment so it can act as a TextInputPanel callback; its body adds no
 * methods.
 */
package app.credential.ui;

import app.dialog.TextInputPanel;

public final class ConfigCallbackHolder implements TextInputPanel.Callback {
    public final CredentialFormFragment owner;

    public ConfigCallbackHolder(CredentialFormFragment owner) {
        this.owner = owner;
    }
}
