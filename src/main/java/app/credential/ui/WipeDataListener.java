/*
 * Radio-dialog callback for the wipe_data setting: it shows the chosen title in thirdLabel and
 * stores the position.
 */
package app.credential.ui;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

public final class WipeDataListener implements RadioSelectionPanel.SelectionListener {
    public final WidgetSettingsFragment fragment;

    public WipeDataListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.dialog.RadioSelectionPanel.SelectionListener
    public final void onSelected(String title, int position) {
        ((ToggleGridBinding) fragment.binding).thirdLabel.setText(title);
        // It writes on every pick, even an unchanged one, and sends no state event.
        fragment.preferences.prefs.edit().putInt("wipe_data", position).apply();
    }
}
