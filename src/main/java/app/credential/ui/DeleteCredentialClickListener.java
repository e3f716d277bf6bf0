/*
 * Handles the delete action on the credential detail screen. It builds a confirmation dialog
 * inside the fragment's dialog container, themed with the view model's color scheme. The dialog's
 * confirm listener receives the credential that was shown when the button was tapped.
 */
package app.credential.ui;

import android.view.View;

import com.renneto.database.model.Credential;

import app.analytics.ColorScheme;
import app.dialog.ConfirmDialogController;
import app.databinding.ToolbarBinding;

public final class DeleteCredentialClickListener implements View.OnClickListener {

	public final CredentialDetailFragment fragment;

	public DeleteCredentialClickListener(final CredentialDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Captured at click time, so the confirm listener keeps this credential even if the
		// fragment's field is reassigned before the user answers.
		final Credential selectedCredential = this.fragment.credential;

		final ColorScheme colorScheme = this.fragment.viewModel.settings;
		this.fragment.dialog = new ConfirmDialogController(this.fragment.requireContext(), colorScheme);

		final ToolbarBinding binding = this.fragment.binding;

		this.fragment.dialog.container = binding.dialogContainer;
		this.fragment.dialog.title = "Delete";
		this.fragment.dialog.message = "Are you sure that you want to permanently delete this credential?";
		this.fragment.dialog.listener = new DetailDeleteConfirmListener(this.fragment, selectedCredential);
		this.fragment.dialog.show();
	}
}
