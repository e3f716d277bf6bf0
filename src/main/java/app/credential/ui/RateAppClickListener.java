/*
 * Opens the market details page for this app's package name and then logs a select_content
 * analytics event tagged app_rates.
 */
package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class RateAppClickListener implements View.OnClickListener {

	public final AboutFragment fragment;

	public RateAppClickListener(@NonNull AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.openUrl("market://details?id=" + fragment.requireContext().getPackageName());
		fragment.logSelectContent("select_content", "app_rates");
	}
}
