package app.dialog;

import android.view.View;

import com.renneto.database.model.Category;
import com.renneto.transition.TextDialog;

import app.credential.ui.CredentialListFragment;
import app.credential.ui.FragmentHolderListener;
import app.databinding.BottomBarBinding;
import app.databinding.ItemDialogCategoryBinding;
import app.transition.set.TransitionSetCompat;

import c.u.c_2;
import c.u.m;

/**
 * Row tap in the list filter dialog: applies the chosen filter, then closes the dialog.
 */
public final class CategoryFilterClickListener implements View.OnClickListener {

  public final TextItemDialogController owner;
  public final String id;
  public final ItemDialogCategoryBinding binding;

  public CategoryFilterClickListener(TextItemDialogController owner, String id,
      ItemDialogCategoryBinding binding) {
    this.owner = owner;
    this.id = id;
    this.binding = binding;
  }

  @Override public final void onClick(View view) {

    TextItemDialogController dialogController = owner;
    String categoryId = id;
    ItemDialogCategoryBinding binding = this.binding;

    TextItemDialogController.Callback2 callback = dialogController.listener;
    // With no callback set the tap does nothing and the dialog stays open.
    if (callback != null) {
      //
      // Filter the credential list by the chosen category, "all" lists every credential
      //
      CredentialListFragment fragment = ((FragmentHolderListener) callback).fragment;
      // "all" means no filter; the list is reloaded only if a category was selected, so a repeated
      // "all" just closes.
      if (categoryId.equals("all")) {
        if (fragment.selectedCategory != null) {
          fragment.selectedCategory = null;
          fragment.credentials = fragment.viewModel.getCredentials(false);
          ((BottomBarBinding) fragment.binding).titleView.setText("All Credentials");
          fragment.adapter.setItems(fragment.credentials);
          // showList gets false when the result is empty.
          fragment.showList(fragment.credentials.size() > 0);
          ((BottomBarBinding) fragment.binding).list.scheduleLayoutAnimation();
        }
      } else {
        Category selected = fragment.selectedCategory;
        // Reloads only when the chosen id differs from the current category; picking the same one
        // again just closes.
        if (selected == null || !categoryId.equals(selected.getId())) {
          Category category = fragment.selectedCategory =
              fragment.viewModel.getCategory(categoryId);
          fragment.credentials = fragment.viewModel.getCredentialsByCategory(category);
          ((BottomBarBinding) fragment.binding).titleView
              .setText(fragment.selectedCategory.getTitle());
          fragment.adapter.setItems(fragment.credentials);
          fragment.showList(fragment.credentials.size() > 0);
          ((BottomBarBinding) fragment.binding).list.scheduleLayoutAnimation();
        }
      }
      //
      // Text transition from the chosen label to the message view
      //
      TextDialog dialogTransition = new TextDialog();
      dialogTransition.fromView = binding.label;
      dialogTransition.toView = dialogController.messageView;
      dialogTransition.g.add(dialogController.binding.container);
      dialogTransition.d_5 = 300L;
      //
      // Bounds animate
      //
      c_2 bounds = new c_2();
      bounds.g.add(dialogController.binding.container);
      bounds.d_5 = 300L;
      //
      // Chain these together into a set transition
      //
      TransitionSetCompat set = new TransitionSetCompat();
      set.addTransitions(bounds, dialogTransition);
      set.U(new ContainerClearTransitionListener2(dialogController));
      m.a(dialogController.container, set);
      // Same close steps as TextItemDialogController.dismiss(), but starting from the tapped
      // label.
      dialogController.binding.container.setVisibility(View.INVISIBLE);
      dialogController.container.setOnClickListener(null);
      dialogController.container.setClickable(false);
      dialogController.showing = false;
    }
  }
}
