/*
 * Turns biometric prompt results into actions on the autofill authentication activity: success
 * wraps the password bytes in a SecureString and delivers them, while errors either close the
 * activity or return to the prompt.
 */
package app.backup;

import android.app.Activity;

import androidx.biometric.BiometricPrompt;

import app.biometric.AuthResultListener;
import app.crypto.SecureString;

import com.renneto.autofill.AuthActivity;

public class AuthCallbackAdapter implements AuthResultListener {
    public final AuthActivity activity;

    public AuthCallbackAdapter(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public void onSuccess(byte[] password) {
        this.activity.deliverPayload(new SecureString(password));
    }

    @Override
    public void onError(int errorCode, CharSequence message) {
        // 10: the user cancelled the prompt
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        } else {
            // Every other error code reopens the prompt fragment rather than ending the activity.
            this.activity.showPromptFragment();
        }
    }
}
