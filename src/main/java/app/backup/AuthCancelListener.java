/*
 * Dialog click listener that reacts to any button by calling the authentication activity's
 * showError with a null message, ignoring which button was pressed.
 */
package app.backup;

import android.content.DialogInterface;

import com.renneto.autofill.AuthActivity;

public final class AuthCancelListener implements DialogInterface.OnClickListener {
    public final AuthActivity activity;

    public AuthCancelListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showError(null);
    }
}
