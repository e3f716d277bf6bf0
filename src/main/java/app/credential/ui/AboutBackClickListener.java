/*
 * Click handler that pops the about fragment's back stack whenever its view is tapped.
 */
package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class AboutBackClickListener implements View.OnClickListener {

	public final AboutFragment fragment;

	public AboutBackClickListener(@NonNull AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) { fragment.popBackStack(); }
}
