/*
 * Callbacks for an authentication screen: finish with a fill response, take a password as
 * SecureString, or show an error.
 */
package app.backup;

import android.service.autofill.FillResponse;

import app.crypto.SecureString;

public interface AuthHandler {
    void completeAuth(boolean html, String message, FillResponse fillResponse);

    void deliverPayload(SecureString password);

    void showError(String message);
}
