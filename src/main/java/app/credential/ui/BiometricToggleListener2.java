package app.credential.ui;

import com.renneto.widget.view.ToggleSwitch;

public final class BiometricToggleListener2 implements ToggleSwitch.OnCheckedChangeListener {

	public final WidgetSettingsFragment fragment;

	public BiometricToggleListener2(final WidgetSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final boolean isChecked) {
		// Saves the toggle state under "biometric_auth". apply() writes to disk asynchronously.
		this.fragment.preferences.prefs.edit().putBoolean("biometric_auth", isChecked).apply();
	}
}
