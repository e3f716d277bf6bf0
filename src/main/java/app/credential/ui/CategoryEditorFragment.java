/*
 * Lets the user create a new category or edit an existing one, each made of a title plus label
 * rows with a visibility toggle. onViewStateRestored reads the optional categoryId argument and
 * fills the row container either from the stored category's labels or with three blank rows. It
 * then wires the save button to the matching click listener. saveCategory reads the rows back,
 * builds new Label objects and runs a create or update Realm transaction through the view model's
 * repository. When no row has text, it shows an alert instead, which handleBackPressed can
 * dismiss.
 */
package app.credential.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.viewbinding.ViewBinding;

import app.BaseFragment;
import app.VaultViewModel;
import app.analytics.ColorScheme;
import app.databinding.CategoryEditorItemBinding;
import app.databinding.CredentialEditorFragmentBinding;
import app.dialog.AlertDialogController;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;

import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Label;

import io.realm.Realm;
import io.realm.RealmList;

public class CategoryEditorFragment extends BaseFragment {

    public static final int NO_REQUEST = 0;

    public AlertDialogController infoDialog;

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Reuses the credential editor layout, and every binding cast in this class assumes this
        // type.
        return CredentialEditorFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onEventChanged(int id) {
        // Both event ids set up the same transitions. The shared set matches views by transition
        // name, so these strings must equal the names given to the views on both screens.
        if (id == 1014 || id == 1015) {

            final ToolbarBackgroundTransition toolbarTransition = new ToolbarBackgroundTransition();
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.addTarget("toolbar_2");
            toolbarTransition.setDuration(500L);

            final ConcealVisibility otherTransition = new ConcealVisibility();
            otherTransition.addTarget("title_1");
            otherTransition.addTarget("title_2");
            otherTransition.addTarget("button_0");
            otherTransition.addTarget("button_1");
            otherTransition.setDuration(500L);

            final TransitionSetCompat sharedSet = new TransitionSetCompat();
            sharedSet.addTransitions(toolbarTransition, otherTransition);

            setSharedElementEnterTransition(sharedSet);


            // The save button and the item list come back together, over the same 500 ms as the
            // shared set.
            final ConcealVisibility button = new ConcealVisibility();
            button.addTarget(R.id.btnSave);
            button.setDuration(500L);

            final Transition content = new SlideFadeInTransition();
            content.addTarget(R.id.itemContainer);
            content.setDuration(500L);

            final TransitionSetCompat enterSet = new TransitionSetCompat();
            enterSet.addTransitions(button, content);

            setEnterTransition(enterSet);
            // One set object serves as both enter and return transition, so the save button and
            // the list animate the same way when leaving as when arriving.
            setReturnTransition(enterSet);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only while the alert from saveCategory is visible. The reference is
        // then dropped so the next back press falls through to the default handling.
        if (infoDialog != null && infoDialog.shown) {
            infoDialog.dismiss();
            infoDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments are required even for a new category; only the categoryId inside them may be
        // missing.
        if (arguments == null) {
            throw new NullPointerException("CategoryEditor: Arguments cannot be null");
        }

        final String categoryId = arguments.getString("categoryId");

        ((CredentialEditorFragmentBinding) binding).addButton.setOnClickListener(new AddRowClickListener(this));

        ((CredentialEditorFragmentBinding) binding).backButton.setOnClickListener(new CategoryEditorBackClickListener(this));


        if (categoryId != null) {
            final VaultViewModel model = viewModel;
            final ColorScheme colorScheme = model.settings;
            // An id that finds no category is treated as an error rather than falling back to a
            // blank editor.
            final Category category = model.findCategory(categoryId);

            if (category == null) {
                throw new NullPointerException("CategoryEditor: category not found by id=" + categoryId);
            }

            final RealmList<Label> items = category.getLabels();

            ((CredentialEditorFragmentBinding) binding).titleInput.setText(category.getTitle());

            final LayoutInflater inflater = getLayoutInflater();

            for (final Label item : items) {
                final CategoryEditorItemBinding layoutBinding = CategoryEditorItemBinding.inflate(inflater, ((CredentialEditorFragmentBinding) binding).itemContainer, false);
                layoutBinding.valueInput.setHintTextColor(colorScheme.textLightColor);
                layoutBinding.valueInput.setBackgroundTintList(ColorStateList.valueOf(viewModel.settings.textLightColor));
                layoutBinding.valueInput.setText(item.getLabel());
                layoutBinding.visibilityIcon.setColorFilter(colorScheme.textLightColor);
                // The toggle shows checked for labels whose type flag is false. saveCategory
                // stores the inverse of the checked state, so a row left untouched keeps its flag.
                layoutBinding.visibilityIcon.setChecked(!item.isType());

                ((CredentialEditorFragmentBinding) binding).itemContainer.addView(layoutBinding.rootLayout);
            }

            ((CredentialEditorFragmentBinding) binding).saveButton.setOnClickListener(new UpdateCategoryClickListener(this, category));

        } else {
            final ColorScheme colorScheme = viewModel.settings;
            final LayoutInflater inflater = getLayoutInflater();

            // A new category starts with three empty rows, all checked, which saveCategory would
            // store with the type flag false.
            for (int i = 0; i < 3; i++) {
                final CategoryEditorItemBinding layoutBinding = CategoryEditorItemBinding.inflate(inflater, ((CredentialEditorFragmentBinding) binding).itemContainer, false);
                layoutBinding.valueInput.setHintTextColor(colorScheme.textLightColor);
                layoutBinding.valueInput.setBackgroundTintList(ColorStateList.valueOf(viewModel.settings.textLightColor));
                layoutBinding.visibilityIcon.setColorFilter(colorScheme.textLightColor);
                layoutBinding.visibilityIcon.setChecked(true);

                ((CredentialEditorFragmentBinding) binding).itemContainer.addView(layoutBinding.rootLayout);
            }

            ((CredentialEditorFragmentBinding) binding).saveButton.setOnClickListener(new NewCategoryClickListener(this));
        }
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView("Category Editor", "CategoryEditor");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ColorScheme colorScheme = viewModel.settings;

        ((CredentialEditorFragmentBinding) binding).leftToolbar.setColor(colorScheme.rippleDarkColor);
        ((CredentialEditorFragmentBinding) binding).rightToolbar.setColor(colorScheme.rippleDarkColor);

        ((CredentialEditorFragmentBinding) binding).subtitleView.setTextColor(colorScheme.textDimColor);
        ((CredentialEditorFragmentBinding) binding).subtitleView.setText(R.string.category_editor_subtitle);

        ((CredentialEditorFragmentBinding) binding).infoButton.setVisibility(View.GONE);
    }

    /**
     * Returns true once a create or update transaction has been handed to the repository, and
     * false when the title is blank or no row has text. A null category means create and any other
     * value means update. Rows are read in on-screen order, and each row's index becomes its
     * sequence, so blank rows leave gaps: rows "a", "" and "b" are saved with sequences 0 and 2.
     */
    public final boolean saveCategory(@Nullable final Category category) {
        final int size = ((CredentialEditorFragmentBinding) binding).itemContainer.getChildCount();
        final Editable editable = ((CredentialEditorFragmentBinding) binding).titleInput.getText();
        // Trimming first means a title of only spaces counts as empty and gets the field error.
        final String title = editable != null ? editable.toString().trim() : null;

        if (TextUtils.isEmpty(title)) {
            ((CredentialEditorFragmentBinding) binding).titleInput.setError("Please add title");
            return false;
        }

        final RealmList<Label> items = new RealmList<>();

        for (int i = 0; i < size; i++) {
            final View child = ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(i);
            // Each child was inflated from CategoryEditorItemBinding, so binding it again yields
            // the same row views.
            final CategoryEditorItemBinding layoutBinding = CategoryEditorItemBinding.bind(child);

            final Editable text = layoutBinding.valueInput.getText();
            if (text == null) continue;
            final String labelText = text.toString().trim();

            if (!TextUtils.isEmpty(labelText)) {
                final Label label = new Label();
                label.setLabel(labelText);
                label.setSequence(i);
                label.setType(!layoutBinding.visibilityIcon.isChecked());

                items.add(label);
            }
        }

        // When no label has text, nothing is written. The alert is kept in infoDialog so that
        // handleBackPressed can close it.
        if (items.size() <= 0) {

            final String header = getString(R.string.dialog_alert);
            final String message = getString(R.string.dialog_category_alert);
            final Context context = requireContext();

            final AlertDialogController dialog = new AlertDialogController(context, viewModel.settings);
            dialog.container = ((CredentialEditorFragmentBinding) binding).dialogContainer;
            dialog.title = header;
            dialog.message = message;
            dialog.listener = AlertDialogController::dismiss;
            dialog.show();

            infoDialog = dialog;
            return false;
        } else {
            final Realm.Transaction transaction;

            if (category == null) {
                transaction = new CreateCategoryTransaction(title, items);

            } else {
                transaction = new UpdateCategoryTransaction(category, title, items);
            }

            // Both transaction types receive the freshly built, unmanaged labels, and
            // UpdateCategoryTransaction replaces the category's old labels with them.
            viewModel.repository.executeTransaction(transaction);
        }

        return true;
    }
}
