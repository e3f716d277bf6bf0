package app.credential.ui;

import android.view.View;

/**
 * Sends the add button straight to CredentialAddFragment.showAddSheet().
 */
public final class CredentialEditorSaveClick implements View.OnClickListener {

    public final CredentialAddFragment fragment;

    public CredentialEditorSaveClick(CredentialAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showAddSheet();
    }
}
