/*
 * Dialog click listener that, for any button, marks the authentication activity's result as
 * cancelled and then finishes it; setResult has to come before finish for the caller to receive
 * it.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;

import com.renneto.autofill.AuthActivity;

public final class AuthFailListener implements DialogInterface.OnClickListener {
    public final AuthActivity activity;

    public AuthFailListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
