package app.credential.ui;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final CredentialEditFragment owner;

    public ConfirmClickListener(CredentialEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CredentialEditFragment fragment = owner;
        fragment.hideKeyboard();
        // The keyboard is hidden first. The screen closes only when saveCredential accepts the
        // credential, and otherwise it stays open.
        if (fragment.saveCredential(fragment.credential)) {
            fragment.popBackStack();
        }
    }
}
