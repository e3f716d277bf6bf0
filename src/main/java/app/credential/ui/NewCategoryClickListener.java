/*
 * Save handler for a new category. It hides the keyboard, calls saveCategory with null, and leaves
 * the editor only when that returns true.
 */
package app.credential.ui;

import android.view.View;

public final class NewCategoryClickListener 
implements View.OnClickListener {
    public final CategoryEditorFragment fragment;

    @Override
    public final void onClick(View view) {
        CategoryEditorFragment fragment = this.fragment;
        fragment.hideKeyboard();
        if (fragment.saveCategory(null)) {
            fragment.popBackStack();
        }
    }

    public NewCategoryClickListener(CategoryEditorFragment fragment) {
        this.fragment = fragment;
    }
}
