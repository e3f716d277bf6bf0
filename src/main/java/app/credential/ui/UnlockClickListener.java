/*
 * Checks the typed unlock password against stored data. A match unlocks the vault after a short
 * delay; a mismatch counts a failed attempt and may raise an event once the configured attempt
 * limit is reached. Input shorter than six characters is rejected before any stored data is read,
 * and it is not counted as an attempt.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import com.renneto.R;

import java.util.Arrays;

import app.backup.BackupCrypto;
import app.crypto.SecureString;
import app.ui.PrefsStore;

// Handles unlock button click.
public final class UnlockClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public UnlockClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Collect password input
        SecureString password = new SecureString(fragment.binding.valueInput.getText());
        
        // Basic length validation
        if (password.chars.length < 6) {
            fragment.binding.descriptionText.setVisibility(View.VISIBLE);
            fragment.binding.descriptionText.setText(R.string.invalid_password);
            return;
        }
        
        fragment.binding.descriptionText.setVisibility(View.INVISIBLE);
        PrefsStore preferences = PrefsStore.getInstance(fragment.requireContext());
        
        // Compare against the stored password data
        if (Arrays.equals(BackupCrypto.decryptBlob(preferences.readBytes("data_l")), password.toBytes())) {
            fragment.hideKeyboard();
            // Unlock after a short delay
            fragment.binding.scrollView.postDelayed(() -> fragment.unlockVault(password), 80L);
        } else {
            // Handle incorrect login attempts
            fragment.loginCount++;
            // The count lives on the fragment and is incremented before this check. wipe_data
            // stores an index into wipe_data_val, default 0, and the array entry is the limit. A
            // limit of 0 turns the check off; with a limit of 5, the fifth failure sends a bundle
            // with mEvent 2001 instead of showing the error text.
            int maxAttemptsIndex = preferences.prefs.getInt("wipe_data", 0);
            int maxAttempts = fragment.getResources().getIntArray(R.array.wipe_data_val)[maxAttemptsIndex];
            
            if (maxAttempts != 0 && fragment.loginCount >= maxAttempts) {
                Bundle bundle = new Bundle();
                bundle.putInt("mEvent", 2001);
                fragment.notifyState(bundle);
            } else {
                fragment.binding.descriptionText.setVisibility(View.VISIBLE);
                fragment.binding.descriptionText.setText(R.string.invalid_password);
            }
        }
    }
}
