package app.biometric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricManager;

public class BiometricHelper {
	public final Handler mainHandler;
	
	public BiometricHelper() {
		// Bound to the main looper, so the results it posts run on the main thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Checks if biometric authentication is available on this device
	 *
	 * @return the status code for the given context
	 */
	public static int getBiometricStatus(final Context context) {
		return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
	}
}
