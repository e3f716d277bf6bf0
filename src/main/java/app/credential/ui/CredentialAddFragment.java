/*
 * Screen for adding a credential to an existing category. onViewCreated resolves the category from
 * the categoryId argument and keeps its labels. onViewStateRestored runs after that: it wires the
 * toolbar buttons and inflates one themed input row per label. Until the credential_add flag is
 * stored, a showcase guide is posted 600 ms later. showGuide points the guide at the title input
 * and hands the chosen row views to AddNewFieldGuideStep, and handleBackPressed lets back dismiss
 * the guide and mark it as seen.
 */
package app.credential.ui;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Fade;
import androidx.transition.Transition;

import app.analytics.ColorScheme;
import app.analytics.GuideStore;
import app.databinding.CredentialEditItemBinding;
import app.databinding.CredentialEditorFragmentBinding;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;

import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Label;

import io.realm.RealmList;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import java.util.Objects;

public class CredentialAddFragment extends CredentialFormFragment {
  /**
   * This is set in onViewCreated from the category, and each label becomes one input row.
   */
  public RealmList<Label> labels;
  public Category category;

  public GuideView guide;
  /**
   * This is reset to false when a guide is shown and set to true when back dismisses the guide.
   */
  public boolean credentialAdded;

  @Override
  public boolean handleBackPressed() {
    GuideView guide = this.guide;
    // While the guide is showing, back only dismisses it. The credential_add flag is saved so the
    // guide is not posted again, and returning true consumes the press so the screen stays open.
    if (guide != null && guide.isShowing()) {
      GuideStore.getInstance(requireContext()).prefs.edit().putBoolean("credential_add", true).apply();
      credentialAdded = true;
      this.guide.dismiss();
      this.guide = null;
      return true;
    }

    return super.handleBackPressed();
  }

  @Override
  public void onEventChanged(int eventId) {
    // Only event 1007 configures transitions. Shared elements are matched by the transition names
    // toolbar_1/2, title_1/2 and button_1/2.
    if (eventId == 1007) {
      Transition toolbarTransition = new ToolbarBackgroundTransition();
      toolbarTransition.addTarget("toolbar_1");
      toolbarTransition.addTarget("toolbar_2");
      toolbarTransition.setDuration(500);

      Transition titleTransition = new ConcealVisibility();
      titleTransition.addTarget("title_1");
      titleTransition.addTarget("title_2");
      titleTransition.addTarget("button_1");
      titleTransition.addTarget("button_2");
      titleTransition.setDuration(500);

      TransitionSetCompat sharedElementTransition = new TransitionSetCompat();
      sharedElementTransition.addTransitions(toolbarTransition, titleTransition);
      setSharedElementEnterTransition(sharedElementTransition);

      Transition backTransition = new ConcealVisibility();
      backTransition.addTarget(R.id.btnBack);
      backTransition.setDuration(500);

      Transition itemsTransition = new SlideFadeInTransition();
      itemsTransition.addTarget(R.id.itemContainer);
      itemsTransition.setDuration(500);

      Transition infoTransition = new Fade();
      infoTransition.addTarget(R.id.info);
      infoTransition.setDuration(500);

      // The back button, item container and info text animate as one set, and the same set is
      // reused as the return transition.
      TransitionSetCompat enterSet = new TransitionSetCompat();
      enterSet.addTransitions(backTransition, itemsTransition, infoTransition);

      setEnterTransition(enterSet);
      setReturnTransition(enterSet);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    logScreenView("Credential Add", "CredentialAdd");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle arguments = getArguments();
    // A missing argument bundle, categoryId or category throws at once with a message naming the
    // cause. For example, an unknown id yields "Category null with id: " followed by that id.
    Objects.requireNonNull(arguments, "CredentialAdd: Arguments null");
    String categoryId = arguments.getString("categoryId");
    Objects.requireNonNull(categoryId, "CredentialAdd: categoryId null");
    category = viewModel.findCategory(categoryId);
    if (category == null) {
      throw new NullPointerException("CredentialAdd: Category null with id: " + categoryId);
    }
    // labels must be set here because onViewStateRestored, which runs next, iterates it.
    labels = category.getLabels();
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    ((CredentialEditorFragmentBinding) binding).subtitleView.setText(category.getTitle());
    ((CredentialEditorFragmentBinding) binding).subtitleView.setTag(0x6000000, category.getId());
    ((CredentialEditorFragmentBinding) binding).backButton.setOnClickListener(new AddBackClickListener(this));
    ((CredentialEditorFragmentBinding) binding).saveButton.setOnClickListener(new ValidateAndExitClickListener(this));
    ((CredentialEditorFragmentBinding) binding).addButton.setOnClickListener(new AddNewFieldClickListener(this));

    // Get color scheme
    ColorScheme colorScheme = viewModel.settings;
    LayoutInflater inflater = getLayoutInflater();

    // Apply theme to items
    for (Label label : labels) {
      // Each row is inflated unattached and only added at the end of the loop, so rows appear in
      // label order.
      CredentialEditItemBinding itemBinding = CredentialEditItemBinding.inflate(inflater, ((CredentialEditorFragmentBinding) binding).itemContainer, false);
      itemBinding.keyIcon.setColorFilter(colorScheme.textLightColor);
      itemBinding.labelText.setTextColor(colorScheme.textLightColor);
      itemBinding.valueInput.setBackgroundTintList(ColorStateList.valueOf(colorScheme.textLightColor));
      itemBinding.labelText.setText(label.getLabel());
      // Only labels whose isType() is true get a visible key icon wired to the password generator.
      // Other rows keep the icon's visibility from the layout.
      if (label.isType()) {
        itemBinding.keyIcon.setVisibility(View.VISIBLE);
        itemBinding.keyIcon.setOnClickListener(new AddGeneratePasswordClickListener(this, itemBinding));
      }
      itemBinding.labelText.setOnClickListener(new TextFieldClickListener(this));
      // Finally add the item to the container
      ((CredentialEditorFragmentBinding) binding).itemContainer.addView(itemBinding.rootLayout);
    }

    // Show guide
    SharedPreferences prefs = GuideStore.getInstance(requireContext()).prefs;
    // The guide is posted with a 600 ms delay, after the rows have been added, and only while
    // credential_add is still false.
    if (!prefs.getBoolean("credential_add", false)) {
      ((CredentialEditorFragmentBinding) binding).rootLayout.postDelayed(this::showGuide, 600);
    }
  }

  /**
   * Shows the guide for the credential title.
   */
  @Override
  public void showGuide() {
    credentialAdded = false;

    // Find the first item whose third child is visible
    ViewGroup found = null;
    // The scan goes through rows in order and stops at the first whose child at index 2 is
    // visible. For example, with rows A (child 2 gone) and B (child 2 visible), B is chosen, and
    // B's children 0 and 2 become labelView and keyIcon.
    for (int i = 0, count = ((CredentialEditorFragmentBinding) binding).itemContainer.getChildCount(); i < count; i++) {
      ViewGroup group = (ViewGroup) ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(i);
      if (group != null) {
        View content = group.getChildAt(2);
        if (content != null && content.getVisibility() == View.VISIBLE) {
          found = (ViewGroup) ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(i);
          break;
        }
      }
    }

    View labelView = null, keyIcon = null;
    // Otherwise fall back to the first child of the first item
    if (found == null) {
      // With no rows at all, both labelView and keyIcon stay null when passed to the guide click handler.
      if (((CredentialEditorFragmentBinding) binding).itemContainer.getChildCount() > 0) {
        ViewGroup group = (ViewGroup) ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(0);
        if (group != null) {
          labelView = group.getChildAt(0);
        }
      }
    } else {
      keyIcon = found.getChildAt(2);
      labelView = found.getChildAt(0);
    }

    // Build the showcase
    guide = GuideStore.createTitledTarget("Credential Title", "Title is compulsory", ((CredentialEditorFragmentBinding) binding).titleInput,
        new AddNewFieldGuideStep(this, labelView, keyIcon));
    // The guide is kept in the field so handleBackPressed can check whether it is showing and
    // dismiss it.
    guide.show();

    logSelectContent("select_content", "show_guide_add");
  }
}
