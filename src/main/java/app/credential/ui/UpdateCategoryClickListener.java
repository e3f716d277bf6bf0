/*
 * Save handler for editing an existing category. It hides the keyboard and passes the stored
 * category to saveCategory. It pops back only when saving returns true, so a false result keeps
 * the editor open.
 */
package app.credential.ui;

import android.view.View;

import com.renneto.database.model.Category;

public final class UpdateCategoryClickListener 
implements View.OnClickListener {
    public final CategoryEditorFragment fragment;
    public final Category category;

    @Override
    public final void onClick(View view) {
        CategoryEditorFragment fragment = this.fragment;
        Category category = this.category;
        fragment.hideKeyboard();
        if (fragment.saveCategory(category)) {
            fragment.popBackStack();
        }
    }

    public UpdateCategoryClickListener(CategoryEditorFragment fragment, Category category) {
        this.fragment = fragment;
        this.category = category;
    }
}
