package app.credential.ui;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renneto.database.model.Category;
import com.renneto.transition.TextScaleTransition;

import app.databinding.CredentialEditorFragmentBinding;
import app.databinding.DialogCategoryBinding;
import app.dialog.CategoryBackdropClickListener;
import app.dialog.CategoryDialogController;
import app.transition.set.TransitionSetCompat;

import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import io.realm.RealmResults;

/**
 * Builds and opens the category picker over the form's item container.
 */
public final class CategoryPickerClickListener implements View.OnClickListener {
    public final CredentialFormFragment fragment;

    public CategoryPickerClickListener(CredentialFormFragment credentialFormFragment) {
        this.fragment = credentialFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CredentialFormFragment credentialFormFragment = this.fragment;
        CategoryDialogController categoryDialogController = new CategoryDialogController(credentialFormFragment.requireContext(), credentialFormFragment.viewModel.settings);
        categoryDialogController.container = ((CredentialEditorFragmentBinding) credentialFormFragment.binding).dialogContainer;
        categoryDialogController.categories = credentialFormFragment.viewModel.getCategories();
        // The current category is looked up through the id kept as a tag on the subtitle view.
        categoryDialogController.selected = credentialFormFragment.viewModel.findCategory((String) ((CredentialEditorFragmentBinding) credentialFormFragment.binding).subtitleView.getTag(100663296));
        categoryDialogController.titleView = ((CredentialEditorFragmentBinding) credentialFormFragment.binding).subtitleView;
        // The panel lines up horizontally with the subtitle. It sits 25 dp from the top, converted
        // to pixels (unit 1 is dip): on a density 2.0 screen that is 50 px.
        categoryDialogController.offsetX = categoryDialogController.titleView.getX();
        categoryDialogController.offsetY = TypedValue.applyDimension(1, 25.0f, categoryDialogController.context.getResources().getDisplayMetrics());
        categoryDialogController.listener = new DialogResultListener(credentialFormFragment);
        TransitionManager.endTransitions(categoryDialogController.container);
        categoryDialogController.binding = DialogCategoryBinding.inflate(LayoutInflater.from(categoryDialogController.context), categoryDialogController.container, false);
        categoryDialogController.binding.container.setBackgroundTintList(ColorStateList.valueOf(categoryDialogController.settings.backgroundColor));
        categoryDialogController.binding.container.setX(categoryDialogController.offsetX);
        categoryDialogController.binding.container.setY(categoryDialogController.offsetY);
        categoryDialogController.container.setOnClickListener(new CategoryBackdropClickListener(categoryDialogController));
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(categoryDialogController.context);
        // The selected category is added first, and its view becomes the target of the text
        // transition below.
        categoryDialogController.messageView = categoryDialogController.addCategoryView(layoutInflaterFrom, categoryDialogController.selected);
        String id = categoryDialogController.selected.getId();
        RealmResults<Category> categories = categoryDialogController.categories;
        for (Category next : categories) {
            // Skipping the selected id keeps that category from being listed twice.
            // TextUtils.equals also tolerates null ids.
            if (TextUtils.equals(id, next.getId())) {
                continue;
            }
            categoryDialogController.addCategoryView(layoutInflaterFrom, next);
        }
        // The text transition and the bounds transition both run for 300 ms on the same container,
        // so they finish together.
        TextScaleTransition textDialog = new TextScaleTransition();
        textDialog.fromView = categoryDialogController.titleView;
        textDialog.toView = categoryDialogController.messageView;
        textDialog.addTarget(categoryDialogController.binding.container);
        textDialog.setDuration(300L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(categoryDialogController.binding.container);
        boundsTransition.setDuration(300L);
        TransitionSetCompat transitionSet = new TransitionSetCompat();
        transitionSet.addTransitions(textDialog, boundsTransition);
        TransitionManager.go(new Scene(categoryDialogController.container, categoryDialogController.binding.container), transitionSet);
        // The controller is marked as showing and registered on the fragment only after the
        // transition is started.
        categoryDialogController.showing = true;
        credentialFormFragment.activeSheet = categoryDialogController;
    }
}
