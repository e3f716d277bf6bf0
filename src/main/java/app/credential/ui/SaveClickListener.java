/*
 * Saves the colour currently picked on the theme screen to the view model, then leaves that screen
 * by popping the back stack.
 */
package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class SaveClickListener implements View.OnClickListener {

	public final ColorThemeFragment fragment;

	public SaveClickListener(@NonNull ColorThemeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.viewModel.setThemeColor(fragment.currentColor);
		fragment.popBackStack();
	}
}
