/*
 * Shows the chosen theme name in floatThemeValue and stores the selected position under
 * "widget_theme".
 */
package app.credential.ui;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

public final class WidgetThemeListener
        implements RadioSelectionPanel.SelectionListener {
    public final WidgetSettingsFragment fragment;

    public WidgetThemeListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(String text, int position) {
        ToggleGridBinding binding = (ToggleGridBinding) fragment.binding;
        binding.floatThemeValue.setText(text);
        // The stored value is the list index, not the displayed text.
        fragment.preferences.prefs.edit().putInt("widget_theme", position)
                .apply();
    }
}
