package app.credential.ui;

import app.ui.CustomToast;

import com.renneto.widget.view.ToggleSwitch;

public final class FingerprintToggleListener implements ToggleSwitch.OnCheckedChangeListener {
    public final WidgetSettingsFragment settings;

    @Override
    public final void onCheckedChanged(boolean checked) {
        WidgetSettingsFragment s = this.settings;
        CustomToast.show(s.requireContext(), s.viewModel.settings.tintColor, "Fingerprint/biometric not enrolled").show();
    }

    public FingerprintToggleListener(WidgetSettingsFragment settings) {
        this.settings = settings;
    }

}
