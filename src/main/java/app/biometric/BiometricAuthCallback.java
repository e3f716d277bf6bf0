package app.biometric;

import androidx.biometric.BiometricPrompt;

import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * The callback functions for handling biometric authentication results,
 * forwarded to the listener on the main thread.
 */
public class BiometricAuthCallback
		extends BiometricPrompt.AuthenticationCallback {
	public final BiometricHelper helper;
	public final AuthResultListener listener;
	
	public BiometricAuthCallback(final BiometricHelper helper, final AuthResultListener listener) {
		this.helper = helper;
		this.listener = listener;
	}
	
	/**
	 * Receives errors that occur during biometric authentication.
	 *
	 * @param errCode Integer ID identifying the error.
	 * @param errString Human-readable error string for logging and debugging.
	 */
	@Override
	public void onAuthenticationError(final int errCode, final CharSequence errString) {
		// Posted to the main looper, so the listener always runs on the main thread.
		helper.mainHandler.post(() -> listener.onError(errCode, errString));
	}
	
	/**
	 * Receives success results for biometric authentication.
	 *
	 * @param result Result object encapsulating the
	 * {@link BiometricPrompt.CryptoObject crypto object} used during authentication.
	 */
	@Override
	public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
		final BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
		// Success needs a prompt started with a crypto object that holds a cipher. Otherwise
		// requireNonNull throws with these messages.
		Objects.requireNonNull(cryptoObject, "AppBiometric.class : getCryptoObject null");
		final Cipher cipher = cryptoObject.getCipher();
		Objects.requireNonNull(cipher, "AppBiometric.class : cipher null");
		final byte[] password;
		try {
			// doFinal with no input finishes the cipher that authentication unlocked. The
			// resulting bytes go to the listener.
			password = cipher.doFinal();
			// With no listener, the decrypted bytes are not delivered.
			if (listener != null) {
				helper.mainHandler.post(() -> listener.onSuccess(password));
			}
		}
		catch (final BadPaddingException | IllegalBlockSizeException exception) {
			// A decrypt failure is reported through onError, so the listener can fall back to the
			// password.
			onAuthenticationError(BiometricPrompt.ERROR_VENDOR, "AppBiometric.class : decrypt failed"
					+ System.lineSeparator() + exception);
		}
	}
}
