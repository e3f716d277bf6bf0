/*
 * Closes the category dialog on any backdrop tap; unlike the alert backdrop, it does not check
 * persistent.
 */
package app.dialog;

import android.view.View;

public final class CategoryBackdropClickListener implements View.OnClickListener {
  public final CategoryDialogController owner;

  public CategoryBackdropClickListener(CategoryDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.dismiss();
  }
}
