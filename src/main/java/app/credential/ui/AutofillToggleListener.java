/*
 * Reacts to the autofill toggle. Switching it on opens the system screen that asks the user to
 * pick this package as the autofill service, when none is enabled. Switching it off disables the
 * active service.
 */
package app.credential.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.autofill.AutofillManager;

import com.renneto.widget.view.ToggleSwitch;

public final class AutofillToggleListener implements ToggleSwitch.OnCheckedChangeListener {

	public final WidgetSettingsFragment fragment;
	public final AutofillManager autofillManager;

	public AutofillToggleListener(final WidgetSettingsFragment fragment, final AutofillManager autofillManager) {
		this.fragment = fragment;
		this.autofillManager = autofillManager;
	}

	@Override
	public final void onCheckedChanged(final boolean isChecked) {
		if (isChecked) {
			// Ask the user to select this app as the autofill service
			if (!this.autofillManager.hasEnabledAutofillServices() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				final Intent intent = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
				intent.setData(Uri.parse("package:" + this.fragment.requireActivity().getPackageName()));
				// The result comes back to the fragment under request code 1223. When a service is
				// already enabled, turning the toggle on does nothing here.
				this.fragment.startActivityForResult(intent, 1223);
			}
		} else {
			this.autofillManager.disableAutofillServices();
		}
	}
}
