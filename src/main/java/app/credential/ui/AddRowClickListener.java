/*
 * On click, adds a blank category editor row to the editor's item container. The row is themed
 * from the view model's color scheme and fades in.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.transition.TransitionManager;

import app.analytics.ColorScheme;
import app.databinding.CategoryEditorItemBinding;
import app.databinding.CredentialEditorFragmentBinding;

import androidx.transition.Fade;

public final class AddRowClickListener implements View.OnClickListener {
  public final CategoryEditorFragment fragment;

  public AddRowClickListener(CategoryEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    CategoryEditorFragment fragment = this.fragment;
    ColorScheme colorScheme = fragment.viewModel.settings;
    // The row is inflated with attachToRoot false, so the container supplies its layout params but
    // the row is only added after the transition is armed.
    CategoryEditorItemBinding itemBinding = CategoryEditorItemBinding.inflate(fragment.getLayoutInflater(), ((CredentialEditorFragmentBinding) fragment.binding).itemContainer, false);
    itemBinding.valueInput.setHintTextColor(colorScheme.textLightColor);
    itemBinding.valueInput.setBackgroundTintList(ColorStateList.valueOf(colorScheme.textLightColor));
    itemBinding.visibilityIcon.setColorFilter(colorScheme.textLightColor);
    itemBinding.visibilityIcon.setChecked(true);
    // beginDelayedTransition must run before addView. It records the container's current state,
    // and the addView that follows is then animated with the Fade.
    TransitionManager.beginDelayedTransition(((CredentialEditorFragmentBinding) fragment.binding).itemContainer, new Fade());
    ((CredentialEditorFragmentBinding) fragment.binding).itemContainer.addView(itemBinding.rootLayout);
  }
}
