/*
 * AddItemPanel callback that only keeps a reference to its CredentialFormFragment and declares no
 * methods of its own.
 */
package app.credential.ui;

import app.dialog.AddItemPanel;

public final class CallbackHolder implements AddItemPanel.Callback {
    public final CredentialFormFragment fragment;

    public CallbackHolder(CredentialFormFragment fragment) {
        this.fragment = fragment;
    }
}
