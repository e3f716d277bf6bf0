/*
 * Fills one edit item's value field with a newly generated password when clicked.
 */
package app.credential.ui;

import android.view.View;

import app.databinding.CredentialEditItemBinding;

public final class EditGeneratePasswordClickListener
		implements View.OnClickListener {

	public final CredentialEditFragment fragment;
	public final CredentialEditItemBinding binding;

	public EditGeneratePasswordClickListener(
			CredentialEditFragment fragment,
			CredentialEditItemBinding binding) {
		this.fragment = fragment;
		this.binding = binding;
	}

	@Override
	public final void onClick(View v) {
		char[] password = fragment.passwordGenerator.generate(16);
		// The range 0 to 16 must match the length passed to generate, because setText copies
		// exactly that many chars from the array.
		binding.valueInput.setText(password, 0, 16);
	}
}
