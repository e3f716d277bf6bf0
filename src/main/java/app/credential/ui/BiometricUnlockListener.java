/*
 * Receives the biometric result for LoginFragment and restores AppTheme in both cases. On success
 * the returned bytes become a SecureString that unlocks the vault; an error is only logged.
 */
package app.credential.ui;

import android.util.Log;

import com.renneto.R;

import app.biometric.AuthResultListener;
import app.crypto.SecureString;

public class BiometricUnlockListener implements AuthResultListener {
    public final LoginFragment loginFragment;

    public BiometricUnlockListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override // app.biometric.AuthResultListener
    public void onSuccess(byte[] password) {
        this.loginFragment.requireActivity().setTheme(R.style.AppTheme);
        SecureString secureString = new SecureString(password);
        this.loginFragment.unlockVault(secureString);
    }

    @Override // app.biometric.AuthResultListener
    public void onError(int errorCode, CharSequence message) {
        this.loginFragment.requireActivity().setTheme(R.style.AppTheme);
        // An error does not unlock or retry; logging is all that happens here.
        Log.i("StudioLogger", errorCode + ": " + ((Object) message));
    }
}
