package app.backup;

import android.service.autofill.FillResponse;

import app.crypto.SecureString;

/**
 * Completion, payload delivery and error display for an autofill authentication flow.
 */
public interface AuthHandler {
    void completeAuth(boolean success, String message, FillResponse fillResponse);

    void deliverPayload(SecureString secureString);

    void showError(String message);
}
