package app.auth.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.service.autofill.FillResponse;
import android.view.autofill.AutofillManager;

import java.util.Objects;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final CredentialDialogFragment fragment;
    public final FillResponse.Builder builder;

    public ConfirmClickListener(CredentialDialogFragment fragment, FillResponse.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CredentialDialogFragment credentialDialogFragment = this.fragment;
        FillResponse.Builder builder = this.builder;
        Objects.requireNonNull(credentialDialogFragment);
        // The response is built only at click time. Everything added to the builder before the
        // dialog was shown is included.
        FillResponse response = builder.build();
        Intent intent = new Intent();
        // Returned under the platform's authentication-result extra, which the autofill framework
        // reads from the result.
        intent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
        credentialDialogFragment.requireActivity().setResult(-1, intent);
        credentialDialogFragment.requireActivity().finish();
    }
}
