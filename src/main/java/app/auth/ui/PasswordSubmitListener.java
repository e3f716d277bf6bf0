/*
 * Checks the typed master password when the button is pressed. The value stored under "data_l" is
 * decrypted with BackupCrypto and compared byte for byte with the typed text's bytes. A match
 * hands the password to the fragment's AuthHandler through deliverPayload, if one is attached. A
 * mismatch only shows a toast, leaving the dialog open for another try.
 */
package app.auth.ui;

import android.view.View;
import android.widget.Toast;

import app.backup.AuthHandler;
import app.backup.BackupCrypto;
import app.crypto.SecureString;
import app.ui.PrefsStore;

import java.util.Arrays;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final AuthDialogFragment fragment;

    public PasswordSubmitListener(AuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SecureString password = new SecureString(fragment.binding.input.getText());
        PrefsStore prefs = PrefsStore.getInstance(fragment.requireContext());
        byte[] storedEncrypted = prefs.readBytes("data_l");
        byte[] stored = BackupCrypto.decryptBlob(storedEncrypted);
        byte[] typed = password.toBytes();
        boolean matches = Arrays.equals(stored, typed);
        if (matches) {
            AuthHandler listener = fragment.listener;
            if (null != listener) {
                listener.deliverPayload(password);
            }
        } else {
            Toast.makeText(fragment.requireContext(), "Incorrect password", Toast.LENGTH_SHORT).show();
        }
    }
}
