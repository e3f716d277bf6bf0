/*
 * Handles the delete confirmation shown after a swipe in search. Confirming deletes the credential
 * at the adapter's selected position in a repository transaction, cancelling clears the adapter's
 * selection, and both paths dismiss the dialog.
 */
package app.credential.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialogController;
import app.lists.CredentialAdapter;

public class SearchDeleteConfirmListener
        implements ConfirmDialogController.ConfirmListener {

    public final SearchFragment fragment;

    public SearchDeleteConfirmListener(@NonNull SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(
            @NonNull ConfirmDialogController controller) {
        int position = fragment.adapter.selectedPosition;
        // NO_POSITION means no row is selected, so no transaction runs and only the dialog is
        // dismissed.
        if(position != RecyclerView.NO_POSITION) {
            fragment.viewModel.repository.executeTransaction(
                    new SearchCredentialDeleteTransaction(this, position));
            CredentialAdapter adapter = fragment.adapter;
            // The selection is reset and the whole list redrawn after the delete.
            adapter.selectedPosition = RecyclerView.NO_POSITION;
            adapter.notifyDataSetChanged();
        }
        controller.dismiss();
    }

    @Override
    public void onCancel(
            @NonNull ConfirmDialogController controller) {
        fragment.adapter.clearSelection();
        controller.dismiss();
    }
}
