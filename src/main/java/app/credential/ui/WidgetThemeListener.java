package app.credential.ui;

import app.databinding.FragmentSettingsBinding;
import app.dialog.RadioSelectionPanel;

public final class WidgetThemeListener
        implements RadioSelectionPanel.SelectionListener {
    public final SettingsFragment fragment;

    public WidgetThemeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The label shows the chosen text, but only the position is saved under "widget_theme", so
     * reordering the options changes what stored values mean.
     */
    @Override
    public final void onSelected(String text, int position) {
        SettingsFragment settingsFragment = fragment;
        FragmentSettingsBinding settingsBinding = (FragmentSettingsBinding) settingsFragment.binding;
        settingsBinding.widgetThemeLabel.setText(text);
        settingsFragment.preferences.prefs.edit().putInt("widget_theme", position)
                .apply();
    }
}
