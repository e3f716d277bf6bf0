package app.biometric;

/**
 * Receives the results of biometric authentication.
 */
public interface AuthResultListener {
	/**
	 * Called when authentication fails with an error.
	 *
	 * @param errorCode Integer ID identifying the error.
	 * @param message Human-readable error string for logging and debugging.
	 */
	void onError(int errorCode, final CharSequence message);
	
	/**
	 * Called on successful authentication.
	 *
	 * @param password the bytes decrypted by the authenticated cipher
	 */
	void onSuccess(final byte[] password);
}
