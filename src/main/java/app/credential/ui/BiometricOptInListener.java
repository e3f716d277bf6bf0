/*
 * Guards the login form's biometric checkbox behind the backup manager's premium check. As a
 * result, the stored "biometric_auth" setting can only change for premium users, and every other
 * user is sent back to the fragment through an event.
 */
package app.credential.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import app.databinding.FormItemBinding;
import app.ui.PrefsStore;

import app.helper.FragmentHelper;

public final class BiometricOptInListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {

        LoginFragment fragment = this.fragment;

        // The preference is written only when isPremium is true. Otherwise the box is forced off
        // and event 2006 is sent instead.
        if (fragment.viewModel.backupManager.isPremium()) {
            FragmentHelper.putBoolean(PrefsStore.getInstance(fragment.requireContext()).prefs, "biometric_auth", isChecked);
        } else {
            ((FormItemBinding) fragment.binding).checkBox.setChecked(false);

            // Event 2006 travels under the "mEvent" key. DetailEditClickListener uses the same key
            // when it hands event 1006 to the edit screen.
            final Bundle data = new Bundle();
            data.putInt("mEvent", 2006);
            fragment.notifyState(data);
        }
    }

    public BiometricOptInListener(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
