/*
 * Applies a category filter to the main credential list when a row of the filter dialog is tapped,
 * then closes the dialog with a text animation from the tapped label to messageView. The owner's
 * listener must be a FragmentHolderListener, whose MainFragment supplies the view model, adapter
 * and bottom-bar binding. The id "all" clears the filter, and any other id is looked up as a
 * category. With no listener, nothing happens and the dialog stays open.
 */
package app.dialog;

import android.view.View;

import com.renneto.database.model.Category;
import com.renneto.transition.TextScaleTransition;

import app.credential.ui.MainFragment;
import app.credential.ui.FragmentHolderListener;
import app.databinding.BottomBarBinding;
import app.databinding.ItemDialogCategoryBinding;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;


public final class CategoryFilterClickListener implements View.OnClickListener {

  public final CategoryFilterDialogController owner;
  public final String id;
  public final ItemDialogCategoryBinding binding;

  public CategoryFilterClickListener(CategoryFilterDialogController owner, String id,
      ItemDialogCategoryBinding binding) {
    this.owner = owner;
    this.id = id;
    this.binding = binding;
  }

  @Override public final void onClick(View view) {

    CategoryFilterDialogController dialogController = owner;
    String categoryId = id;
    ItemDialogCategoryBinding binding = this.binding;

    CategoryFilterDialogController.Callback callback = dialogController.listener;
    if (callback != null) {
      //
      // Filter the credential list by the chosen category, "all" lists every credential
      //
      MainFragment fragment = ((FragmentHolderListener) callback).fragment;
      if (categoryId.equals("all")) {
        // Reloading only when a filter is set means tapping "all" while every credential is
        // already shown neither redraws nor re-animates the list.
        if (fragment.category != null) {
          fragment.category = null;
          fragment.credentials = fragment.viewModel.getCredentials(false);
          ((BottomBarBinding) fragment.binding).title.setText("All Credentials");
          fragment.adapter.setCredentials(fragment.credentials);
          // updateEmptyState gets false when the result is empty.
          fragment.updateEmptyState(fragment.credentials.size() > 0);
          ((BottomBarBinding) fragment.binding).recyclerView.scheduleLayoutAnimation();
        }
      } else {
        Category selected = fragment.category;
        // A reload runs only when the id differs from the current category. For example, with
        // category "a" shown, tapping "a" leaves the list as it is, while tapping "b" fetches and
        // shows the credentials of b.
        if (selected == null || !categoryId.equals(selected.getId())) {
          Category category = fragment.category =
              fragment.viewModel.findCategory(categoryId);
          fragment.credentials = fragment.viewModel.getCredentialsByCategory(category);
          ((BottomBarBinding) fragment.binding).title
              .setText(fragment.category.getTitle());
          fragment.adapter.setCredentials(fragment.credentials);
          // Passes true when the filtered result holds at least one credential.
          fragment.updateEmptyState(fragment.credentials.size() > 0);
          ((BottomBarBinding) fragment.binding).recyclerView.scheduleLayoutAnimation();
        }
      }
      //
      // Text transition from the chosen label to the message view
      //
      TextScaleTransition dialogTransition = new TextScaleTransition();
      dialogTransition.fromView = binding.label;
      dialogTransition.toView = dialogController.messageView;
      dialogTransition.addTarget(dialogController.binding.container);
      dialogTransition.setDuration(300L);
      //
      // Bounds animate
      //
      Fade bounds = new Fade();
      bounds.addTarget(dialogController.binding.container);
      bounds.setDuration(300L);
      //
      // Chain these together into a set transition
      //
      TransitionSetCompat set = new TransitionSetCompat();
      set.addTransitions(bounds, dialogTransition);
      set.addListener(new CategoryFilterClearListener(dialogController));
      // The delayed transition must start before the visibility change below, so that change is
      // captured and animated.
      TransitionManager.beginDelayedTransition(dialogController.container, set);
      // Same close steps as CategoryFilterDialogController.dismiss(), but starting from the tapped
      // label.
      dialogController.binding.container.setVisibility(View.INVISIBLE);
      dialogController.container.setOnClickListener(null);
      dialogController.container.setClickable(false);
      dialogController.showing = false;
    }
  }
}
