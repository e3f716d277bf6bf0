/*
 * Opens a choice dialog with the given options for the setting that wipes data after a failed
 * login.
 */
package app.credential.ui;

import android.view.View;

public final class WipeDataOptionListener implements View.OnClickListener {
    public final WidgetSettingsFragment fragment;
    public final String[] options;

    @Override
    public final void onClick(View view) {
        // Preselects the stored "wipe_data" index, which is 0 when unset. WipeDataListener
        // receives the choice.
        fragment.showPreferenceDialog("Wipe data after failed login attempt", options, fragment.preferences.prefs.getInt("wipe_data", 0), new WipeDataListener(fragment));
    }

    public WipeDataOptionListener(WidgetSettingsFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

}
