package app.credential.ui;

import android.view.View;

/**
 * Click handler that forwards every click to showAddSheet on the edit fragment. The clicked
 * view is not used.
 */
public final class SecondaryActionListener implements View.OnClickListener {
    public final CredentialEditFragment fragment;

    public SecondaryActionListener(CredentialEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showAddSheet();
    }
}
