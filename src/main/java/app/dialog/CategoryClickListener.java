/*
 * Handles a tap on one category row. It writes the chosen category into the credential editor,
 * then closes the dialog with an animation that runs from the tapped label to the dialog's title
 * view. The owner's listener must be a DialogResultListener whose fragment binding is a
 * CredentialEditorFragmentBinding, or the casts fail. With no listener set, the tap changes
 * nothing and the dialog stays open.
 */
package app.dialog;

import android.view.View;

import com.renneto.database.model.Category;
import com.renneto.transition.TextScaleTransition;

import app.BaseFragment;
import app.credential.ui.DialogResultListener;
import app.databinding.CredentialEditorFragmentBinding;
import app.databinding.ItemDialogCategoryBinding;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;


public final class CategoryClickListener implements View.OnClickListener {

  public final CategoryDialogController owner;
  public final Category category;
  public final ItemDialogCategoryBinding binding;

  public CategoryClickListener(CategoryDialogController owner, Category category,
      ItemDialogCategoryBinding binding) {
    this.owner = owner;
    this.category = category;
    this.binding = binding;
  }

  @Override public final void onClick(View view) {
    CategoryDialogController dialog = owner;
    Category category = this.category;
    ItemDialogCategoryBinding binding = this.binding;
    CategoryDialogController.Callback callback = dialog.listener;
    if (callback != null) {
      //
      // Put the selected category into the editor's category field, its id kept as a tag
      //
      BaseFragment fragment = ((DialogResultListener) callback).fragment;
      ((CredentialEditorFragmentBinding) fragment.binding).subtitleView
          .setTag(100663296, category.getId());
      ((CredentialEditorFragmentBinding) fragment.binding).subtitleView
          .setText(category.getTitle());
      //
      // Text transition from the chosen label to the title view
      //
      TextScaleTransition dialogTransition = new TextScaleTransition();
      dialogTransition.fromView = binding.label;
      dialogTransition.toView = owner.titleView;
      dialogTransition.addTarget(dialog.binding.container);
      dialogTransition.setDuration(300L);
      //
      // Bounds animate
      //
      Fade bounds = new Fade();
      bounds.addTarget(dialog.binding.container);
      bounds.setDuration(300L);
      //
      // Chain these together into a set transition
      //
      TransitionSetCompat set = new TransitionSetCompat();
      set.addTransitions(dialogTransition, bounds);
      // The views leave container only when the set ends, through
      // ContainerClearTransitionListener, so the animation still has the row and the title to
      // draw.
      set.addListener(new ContainerClearTransitionListener(dialog));
      TransitionManager.beginDelayedTransition(dialog.container, set);
      // Hiding the inner container after the delayed transition begins is the change the set
      // animates. showing is cleared by hand because dismiss() is not called on this path.
      dialog.binding.container.setVisibility(View.INVISIBLE);
      dialog.container.setOnClickListener(null);
      dialog.container.setClickable(false);
      dialog.showing = false;
    }
  }
}
