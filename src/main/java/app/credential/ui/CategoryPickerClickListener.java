/*
 * Opens the category picker over the credential editor when clicked. It fills a
 * CategoryDialogController's fields from the fragment's view model and binding and inflates one
 * row per category, with the current category first. It then animates the panel in with a
 * text-scale and fade transition, installs a DialogResultListener as the dialog's listener and
 * keeps the dialog as the fragment's activeSheet.
 */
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

public final class CategoryPickerClickListener implements View.OnClickListener {
    public final CredentialFormFragment fragment;

    public CategoryPickerClickListener(CredentialFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CredentialFormFragment fragment = this.fragment;
        CategoryDialogController dialog = new CategoryDialogController(fragment.requireContext(), fragment.viewModel.settings);
        dialog.container = ((CredentialEditorFragmentBinding) fragment.binding).dialogContainer;
        dialog.categories = fragment.viewModel.getCategories();
        // The subtitle view's tag under key 100663296 holds the string that findCategory turns
        // into the selected Category.
        dialog.selected = fragment.viewModel.findCategory((String) ((CredentialEditorFragmentBinding) fragment.binding).subtitleView.getTag(100663296));
        dialog.titleView = ((CredentialEditorFragmentBinding) fragment.binding).subtitleView;
        dialog.offsetX = dialog.titleView.getX();
        // The panel starts at the title's x and 25dp down; applyDimension scales by density, so
        // 25dp becomes 50px at density 2.0.
        dialog.offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, dialog.context.getResources().getDisplayMetrics());
        dialog.listener = new DialogResultListener(fragment);
        // Ending any transition still running on the container keeps the new scene from starting
        // mid-animation.
        TransitionManager.endTransitions(dialog.container);
        dialog.binding = DialogCategoryBinding.inflate(LayoutInflater.from(dialog.context), dialog.container, false);
        dialog.binding.container.setBackgroundTintList(ColorStateList.valueOf(dialog.settings.backgroundColor));
        dialog.binding.container.setX(dialog.offsetX);
        dialog.binding.container.setY(dialog.offsetY);
        // Taps on the container itself go to CategoryBackdropClickListener.
        dialog.container.setOnClickListener(new CategoryBackdropClickListener(dialog));
        LayoutInflater inflater = LayoutInflater.from(dialog.context);
        // The selected category is inflated first, so it heads the list and its view is the text
        // transition's end point. The loop then skips its id so that it gets no second row.
        dialog.messageView = dialog.addCategoryView(inflater, dialog.selected);
        String id = dialog.selected.getId();
        RealmResults<Category> categories = dialog.categories;
        for (Category category : categories) {
            if (TextUtils.equals(id, category.getId())) {
                continue;
            }
            dialog.addCategoryView(inflater, category);
        }
        // Both transitions target the panel and run together for 300ms: the text one scales from
        // the subtitle to the selected row, and the fade brings the panel in.
        TextScaleTransition textTransition = new TextScaleTransition();
        textTransition.fromView = dialog.titleView;
        textTransition.toView = dialog.messageView;
        textTransition.addTarget(dialog.binding.container);
        textTransition.setDuration(300L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(dialog.binding.container);
        boundsTransition.setDuration(300L);
        TransitionSetCompat transitionSet = new TransitionSetCompat();
        transitionSet.addTransitions(textTransition, boundsTransition);
        TransitionManager.go(new Scene(dialog.container, dialog.binding.container), transitionSet);
        dialog.showing = true;
        fragment.activeSheet = dialog;
    }
}
