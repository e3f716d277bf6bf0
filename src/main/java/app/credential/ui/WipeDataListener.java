package app.credential.ui;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

/**
 * Applies a wipe data choice from the picker.
 */
public final class WipeDataListener implements RadioSelectionPanel.SelectionListener {
    public final WidgetSettingsFragment fragment;

    public WipeDataListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    @Override // app.dialog.RadioSelectionPanel.SelectionListener
    public final void onSelected(String str, int i) {
        WidgetSettingsFragment widgetSettingsFragment = this.fragment;
        ((ToggleGridBinding) widgetSettingsFragment.binding).thirdLabel.setText(str);
        // Every selection is written, including one that matches the stored value, and no change
        // notification is sent.
        widgetSettingsFragment.preferences.prefs.edit().putInt("wipe_data", i).apply();
    }
}
