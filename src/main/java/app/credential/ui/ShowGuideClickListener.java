package app.credential.ui;

import android.view.View;

/**
 * Forwards every click to showGuide. The clicked view is ignored.
 */
public final class ShowGuideClickListener implements View.OnClickListener {
    public final CredentialFormFragment fragment;

    public ShowGuideClickListener(CredentialFormFragment credentialFormFragment) {
        this.fragment = credentialFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showGuide();
    }
}
