/*
 * Back button handler for the category editor: it hides the soft keyboard first, then pops the
 * fragment off the back stack.
 */
package app.credential.ui;

import android.view.View;

public final class CategoryEditorBackClickListener implements View.OnClickListener {
  public final CategoryEditorFragment fragment;

  public CategoryEditorBackClickListener(CategoryEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    fragment.hideKeyboard();
    fragment.popBackStack();
  }
}
