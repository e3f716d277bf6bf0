/*
 * Click handler for WidgetSettingsFragment that ignores the clicked view and calls two fragment
 * methods in a fixed order.
 */
package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class SettingsBackClickListener implements View.OnClickListener {

	public final WidgetSettingsFragment fragment;

	public SettingsBackClickListener(@NonNull WidgetSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Shows the premium prompt, then leaves this screen.
		fragment.promptPremium();
		// Runs only after promptPremium has returned.
		fragment.popBackStack();
	}
}
