/*
 * Opens a choice dialog for the floating widget theme, preselecting the index stored under
 * "widget_theme", or 0 when unset. WidgetThemeListener receives the user's choice.
 */
package app.credential.ui;

import android.view.View;

public final class WidgetThemeClickListener implements View.OnClickListener {

    public final WidgetSettingsFragment fragment;
    public final String[] themeNames;

    public WidgetThemeClickListener(WidgetSettingsFragment fragment, String[] themeNames) {
        this.fragment = fragment;
        this.themeNames = themeNames;
    }

    @Override
    public final void onClick(View v) {
        final int value = fragment.preferences.prefs.getInt("widget_theme", 0);
        fragment.showPreferenceDialog("Floating widget theme", themeNames, value, new WidgetThemeListener(fragment));
    }
}
