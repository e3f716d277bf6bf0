/*
 * Opens the auto lock choice panel when clicked, preselecting the stored auto_lock index and
 * passing the result to an AutoLockSelectionListener for the same fragment.
 */
package app.credential.ui;

import android.view.View;

public final class AutoLockClickListener implements View.OnClickListener {
    public final WidgetSettingsFragment fragment;
    public final String[] options;

    public AutoLockClickListener(WidgetSettingsFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPreferenceDialog("Auto lock time", options, fragment.preferences.prefs.getInt("auto_lock", 0), new AutoLockSelectionListener(fragment));
    }
}
