package app.dialog;

import android.view.View;

public final class TextDismissClickListener implements View.OnClickListener {
  public final TextItemDialogController owner;

  public TextDismissClickListener(TextItemDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    // Closes the filter dialog and leaves the current filter unchanged.
    owner.dismiss();
  }
}
