package app.credential.ui;

import android.util.Log;

import com.renneto.R;

import app.biometric.AuthResultListener;
import app.crypto.SecureString;

/**
 * Receives the biometric prompt result for LoginFragment.
 */
public class BiometricAuthCallback implements AuthResultListener {
    public final LoginFragment loginFragment;

    public BiometricAuthCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override // app.biometric.AuthResultListener
    public void onSuccess(byte[] bArr) {
        // Both paths restore AppTheme, undoing the AppFingerprint theme set before the prompt.
        this.loginFragment.requireActivity().setTheme(R.style.AppTheme);
        SecureString secureString = new SecureString(bArr);
        this.loginFragment.unlockVault(secureString);
    }

    @Override // app.biometric.AuthResultListener
    public void onError(int i, CharSequence charSequence) {
        this.loginFragment.requireActivity().setTheme(R.style.AppTheme);
        // Errors are only logged. The password form stays available.
        Log.i("StudioLogger", i + ": " + ((Object) charSequence));
    }
}
