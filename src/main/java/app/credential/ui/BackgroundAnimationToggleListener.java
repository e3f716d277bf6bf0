/*
 * Opens the background-animation choice dialog when clicked, or shows a toast instead while
 * power-save mode is on; picks made in the dialog go to BackgroundAnimationChangeListener.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.ColorScheme;
import app.zalrevan.AppLogger;
import app.ui.CustomToast;

public final class BackgroundAnimationToggleListener implements View.OnClickListener {
    public final ColorScheme colorScheme;
    public final String[] options;
    public final WidgetSettingsFragment fragment;

    public BackgroundAnimationToggleListener(WidgetSettingsFragment fragment, ColorScheme colorScheme, String[] options) {
        this.fragment = fragment;
        this.colorScheme = colorScheme;
        this.options = options;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (AppLogger.isPowerSaveMode(fragment.requireContext())) {
            CustomToast.make(fragment.requireContext(), colorScheme.tintColor, "Animation disabled to save power.").show();
        } else {
            // If nothing has been stored yet, the value defaults to 1. It is both the preselected
            // option and the baseline that the change listener compares against.
            int current = fragment.preferences.prefs.getInt("background_animation", 1);
            fragment.showPreferenceDialog("Background Animation", options, current, new BackgroundAnimationChangeListener(fragment, current));
        }
    }
}
