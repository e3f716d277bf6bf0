/*
 * Finishes the autofill picker as cancelled when a dialog's Cancel button is pressed, by calling
 * the fragment's cancel.
 */
package app.auth.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final CredentialDialogFragment fragment;

    public CancelClickListener(CredentialDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.cancel();
    }
}
