/*
 * Closes the authentication activity whenever its dialog is dismissed, for any reason; no result
 * is set here, so the activity ends with any earlier result or the default cancelled one.
 */
package app.backup;

import android.content.DialogInterface;

import com.renneto.autofill.AuthActivity;

public final class AuthDismissListener implements DialogInterface.OnDismissListener {
    public final AuthActivity activity;

    public AuthDismissListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
