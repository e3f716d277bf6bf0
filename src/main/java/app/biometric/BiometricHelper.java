package app.biometric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.p;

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
	public static int getSecurityLevel(final Context context) {
		return new p(new p.a_2(context)).a(255);
	}
}
