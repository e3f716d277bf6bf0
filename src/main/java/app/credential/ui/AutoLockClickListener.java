package app.credential.ui;

import android.view.View;

import app.ui.PrefsStore;

public final class AutoLockClickListener implements View.OnClickListener {
    public final WidgetSettingsFragment fragment;
    public final String[] options;

    public AutoLockClickListener(WidgetSettingsFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        WidgetSettingsFragment fragment = this.fragment;
        String[] options = this.options;
        PrefsStore prefsStore = fragment.preferences;
        // auto_lock is read on each click, not when the listener is built, so the panel preselects
        // the latest saved index, or 0 if none is saved.
        fragment.showPreferenceDialog("Auto lock time", options, prefsStore.prefs.getInt("auto_lock", 0), new AutoLockSelectionListener(fragment));
    }
}
