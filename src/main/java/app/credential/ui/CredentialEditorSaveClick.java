package app.credential.ui;

import android.view.View;

/**
 * Sends the save button straight to CredentialAddFragment.save().
 */
public final class CredentialEditorSaveClick implements View.OnClickListener {

    public final CredentialAddFragment fragment;

    public CredentialEditorSaveClick(CredentialAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.save();
    }
}
