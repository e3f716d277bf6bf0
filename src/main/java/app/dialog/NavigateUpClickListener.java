/*
 * Jumps straight back to the picker's root backup folder, however deep the current directory is.
 */
package app.dialog;

import android.view.View;

public final class NavigateUpClickListener implements View.OnClickListener {
  public final FilePickerDialogController owner;

  public NavigateUpClickListener(FilePickerDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.navigateTo(owner.rootDir);
  }
}
