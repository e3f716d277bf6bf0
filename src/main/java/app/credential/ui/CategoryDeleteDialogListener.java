/*
 * Answers the delete confirmation that CategoryManagerFragment shows after a category row is
 * swiped away, treating the adapter's selectedPosition as the row in question.
 */
package app.credential.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialogController;
import app.lists.CategoryAdapter;

public class CategoryDeleteDialogListener implements ConfirmDialogController.ConfirmListener {

    public final CategoryManagerFragment fragment;

    public CategoryDeleteDialogListener(CategoryManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(ConfirmDialogController controller) {
        final CategoryAdapter adapter = fragment.adapter;
        final int position = adapter.selectedPosition;
        // The swipe only removed the row from the screen, so cancelling inserts it back at the
        // same position and clears the selection.
        adapter.notifyItemRangeInserted(position, 1);
        adapter.selectedPosition = RecyclerView.NO_POSITION;

        controller.dismiss();
    }

    @Override
    public void onConfirm(ConfirmDialogController controller) {
        final CategoryManagerFragment fragment = this.fragment;
        final int position = fragment.adapter.selectedPosition;

        // Deletion runs only while a row is selected. Either way the dialog is closed.
        if (position != RecyclerView.NO_POSITION) {
            fragment.viewModel.repository.executeTransaction(new DeleteCategoryTransaction(this, position));
            this.fragment.adapter.selectedPosition = RecyclerView.NO_POSITION;
        }
        controller.dismiss();
    }
}
