/*
 * Handles a pick in the background-animation radio dialog. It always shows the chosen title and
 * stores the position on the fragment, but writes the preference and sends a state event only when
 * the position differs from the value captured when the dialog opened.
 */
package app.credential.ui;

import android.os.Bundle;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

public final class BackgroundAnimationChangeListener implements RadioSelectionPanel.SelectionListener {
    public final int previousValue;
    public final WidgetSettingsFragment fragment;

    public BackgroundAnimationChangeListener(WidgetSettingsFragment fragment, int previousValue) {
        this.fragment = fragment;
        this.previousValue = previousValue;
    }

    @Override // app.dialog.RadioSelectionPanel.SelectionListener
    public final void onSelected(String title, int position) {
        ((ToggleGridBinding) fragment.binding).titleText.setText(title);
        fragment.backgroundAnimation = position;
        // Picking the option that was already selected skips both the write and the event.
        if (position != previousValue) {
            fragment.preferences.prefs.edit().putInt("background_animation", position).apply();
            Bundle bundle = new Bundle();
            bundle.putInt("mEvent", 2003);
            bundle.putInt("backgroundAnimationChanged", position);
            fragment.notifyState(bundle);
        }
    }
}
