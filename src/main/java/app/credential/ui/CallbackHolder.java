package app.credential.ui;

import app.dialog.PasswordGeneratorPanel;

/**
 * Holds the form fragment for the generator panel. This class declares no methods of its own.
 */
public final class CallbackHolder implements PasswordGeneratorPanel.Callback {
    public final CredentialFormFragment session;

    public CallbackHolder(CredentialFormFragment credentialFormFragment) {
        this.session = credentialFormFragment;
    }
}
