/*
 * Saves the biometric switch state under the "biometric_auth" preference key on every change.
 * apply() writes it asynchronously, without blocking the UI thread.
 */
package app.credential.ui;

import com.renneto.widget.view.ToggleSwitch;

public final class BiometricSwitchListener implements ToggleSwitch.OnCheckedChangeListener {

	public final WidgetSettingsFragment fragment;

	public BiometricSwitchListener(final WidgetSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final boolean isChecked) {
		this.fragment.preferences.prefs.edit().putBoolean("biometric_auth", isChecked).apply();
	}
}
