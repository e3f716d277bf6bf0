/*
 * Holds one CredentialAddFragment and passes every click it receives on to that fragment,
 * whichever view was clicked.
 */
package app.credential.ui;

import android.view.View;

/**
 * Sends the add button straight to CredentialAddFragment.showAddSheet().
 */
public final class AddNewFieldClickListener implements View.OnClickListener {

    public final CredentialAddFragment fragment;

    public AddNewFieldClickListener(CredentialAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showAddSheet();
    }
}
