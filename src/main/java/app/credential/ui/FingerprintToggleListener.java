/*
 * Fingerprint switch handler that always shows a toast in the settings tint color saying
 * fingerprint or biometrics are not enrolled. The checked value is ignored and nothing is saved.
 */
package app.credential.ui;

import app.ui.CustomToast;

import com.renneto.widget.view.ToggleSwitch;

public final class FingerprintToggleListener implements ToggleSwitch.OnCheckedChangeListener {
    public final WidgetSettingsFragment fragment;

    @Override
    public final void onCheckedChanged(boolean checked) {
        CustomToast.make(fragment.requireContext(), fragment.viewModel.settings.tintColor, "Fingerprint/biometric not enrolled").show();
    }

    public FingerprintToggleListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

}
