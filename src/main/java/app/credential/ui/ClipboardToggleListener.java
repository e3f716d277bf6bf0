/*
 * Toggle handler that saves the clipboard switch state under the "clipboard" preference.
 * CredentialDetailFragment reads that key with a default of true.
 */
package app.credential.ui;

import com.renneto.widget.view.ToggleSwitch;

import app.helper.FragmentHelper;

public final class ClipboardToggleListener implements ToggleSwitch.OnCheckedChangeListener {
    public final WidgetSettingsFragment fragment;

    @Override
    public final void onCheckedChanged(boolean checked) {
        FragmentHelper.putBoolean(fragment.preferences.prefs, "clipboard", checked);
    }

    public ClipboardToggleListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

}
