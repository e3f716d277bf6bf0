package app.credential.ui;

import com.renneto.widget.view.ToggleSwitch;

import app.helper.FragmentHelper;

public final class ClipboardToggleListener implements ToggleSwitch.OnCheckedChangeListener {
    public final WidgetSettingsFragment settings;

    @Override
    public final void onCheckedChanged(boolean checked) {
        // Saved as soon as the switch changes; the detail screen reads the same "clipboard" key
        // and defaults to true.
        WidgetSettingsFragment s = this.settings;
        FragmentHelper.putBoolean(s.preferences.prefs, "clipboard", checked);
    }

    public ClipboardToggleListener(WidgetSettingsFragment settings) {
        this.settings = settings;
    }

}
