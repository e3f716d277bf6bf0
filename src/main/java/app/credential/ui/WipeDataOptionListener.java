package app.credential.ui;

import android.view.View;

public final class WipeDataOptionListener implements View.OnClickListener {
    public final WidgetSettingsFragment settings;
    public final String[] options;

    @Override
    public final void onClick(View view) {
        WidgetSettingsFragment s = this.settings;
        // The highlighted choice is the stored "wipe_data" index, 0 when never set, so it must
        // line up with the options array.
        s.showPreferenceDialog("Wipe data after failed login attempt", options, s.preferences.prefs.getInt("wipe_data", 0), new WipeDataListener(s));
    }

    public WipeDataOptionListener(WidgetSettingsFragment settings, String[] options) {
        this.settings = settings;
        this.options = options;
    }

}
