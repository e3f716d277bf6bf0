/*
 * Handles the confirmation alert's Confirm button. When pressed, it builds the fill response from
 * the datasets the fragment prepared and returns it as the authentication result. The activity is
 * finished with RESULT_OK, and only then does the response leave the picker.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.service.autofill.FillResponse;
import android.view.autofill.AutofillManager;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final CredentialDialogFragment fragment;
    public final FillResponse.Builder builder;

    public ConfirmClickListener(CredentialDialogFragment fragment, FillResponse.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The builder is built here, not when the alert is shown, so nothing is built unless the
        // user confirms.
        FillResponse response = builder.build();
        Intent intent = new Intent();
        intent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
        fragment.requireActivity().finish();
    }
}
