/*
 * Back button handler for the credential edit screen that hides the soft keyboard and then pops
 * the back stack.
 */
package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class EditBackClickListener implements View.OnClickListener {

	public final CredentialEditFragment fragment;

	public EditBackClickListener(@NonNull CredentialEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CredentialEditFragment fragment = this.fragment;
		// The keyboard is hidden first, while this fragment is still the current screen.
		fragment.hideKeyboard();
		fragment.popBackStack();
	}
}
