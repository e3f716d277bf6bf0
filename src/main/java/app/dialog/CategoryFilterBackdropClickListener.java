/*
 * Closes the category filter dialog on any backdrop tap, regardless of the persistent flag.
 */
package app.dialog;

import android.view.View;

public final class CategoryFilterBackdropClickListener implements View.OnClickListener {
  public final CategoryFilterDialogController owner;

  public CategoryFilterBackdropClickListener(CategoryFilterDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.dismiss();
  }
}
