package app.credential.ui;

import android.os.Bundle;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

/**
 * Applies a background animation choice and reports it only when it differs from the value shown
 * when the dialog opened.
 */
public final class BackgroundAnimationChangeListener implements RadioSelectionPanel.SelectionListener {
    public final int previousValue;
    public final WidgetSettingsFragment fragment;

    public BackgroundAnimationChangeListener(WidgetSettingsFragment widgetSettingsFragment, int i) {
        this.fragment = widgetSettingsFragment;
        this.previousValue = i;
    }

    @Override // app.dialog.RadioSelectionPanel.SelectionListener
    public final void onSelected(String str, int i) {
        WidgetSettingsFragment widgetSettingsFragment = this.fragment;
        int i2 = this.previousValue;
        ((ToggleGridBinding) widgetSettingsFragment.binding).titleText.setText(str);
        widgetSettingsFragment.backgroundAnimation = i;
        // Re-picking the opening value, such as 1 when 1 was stored, writes nothing and sends no
        // notification.
        if (i != i2) {
            widgetSettingsFragment.preferences.prefs.edit().putInt("background_animation", i).apply();
            Bundle bundle = new Bundle();
            bundle.putInt("mEvent", 2003);
            bundle.putInt("backgroundAnimationChanged", i);
            widgetSettingsFragment.notifyState(bundle);
        }
    }
}
