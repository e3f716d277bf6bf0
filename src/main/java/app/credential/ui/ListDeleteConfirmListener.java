/*
 * Answers the list's delete confirmation. Cancelling clears the adapter selection. Confirming
 * deletes the credential at the selected position through a repository transaction, resets the
 * selection, refreshes the list and updates the empty state. Both paths dismiss the dialog.
 */
package app.credential.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialogController;
import app.lists.CredentialAdapter;

public class ListDeleteConfirmListener implements ConfirmDialogController.ConfirmListener {

	public final MainFragment fragment;

	public ListDeleteConfirmListener(final MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(final ConfirmDialogController controller) {
		this.fragment.adapter.clearSelection();
		controller.dismiss();
	}

	@Override
	public void onConfirm(final ConfirmDialogController controller) {
		final int selectedPosition = this.fragment.adapter.selectedPosition;
		// With nothing selected, confirming only dismisses the dialog.
		if (selectedPosition != RecyclerView.NO_POSITION) {
			final ListCredentialDeleteTransaction transaction = new ListCredentialDeleteTransaction(this, selectedPosition);
			this.fragment.viewModel.repository.executeTransaction(transaction);

			final CredentialAdapter adapter = this.fragment.adapter;
			adapter.selectedPosition = RecyclerView.NO_POSITION;
			// Notify the adapter's observers that the data changed
			adapter.notifyDataSetChanged();
			// Passes true while at least one item remains, and false after the last one is
			// deleted.
			this.fragment.updateEmptyState(this.fragment.adapter.getItemCount() > 0);
		}

		controller.dismiss();
	}
}
