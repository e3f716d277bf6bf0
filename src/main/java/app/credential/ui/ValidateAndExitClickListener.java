package app.credential.ui;

import android.view.View;

public final class ValidateAndExitClickListener implements View.OnClickListener {
    public final CredentialAddFragment fragment;

    @Override
    public void onClick(View view) {

        CredentialAddFragment fragment = this.fragment;

        // The keyboard is hidden even when validation fails.
        fragment.hideKeyboard();

        // The screen closes only when saveCredential, called with null, returns true. Otherwise it
        // stays open.
        if(fragment.saveCredential(null)) {

            fragment.popBackStack();
        }
    }

    public ValidateAndExitClickListener(CredentialAddFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
