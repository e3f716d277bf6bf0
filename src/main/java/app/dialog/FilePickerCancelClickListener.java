/*
 * Closes the file picker on a cancel tap without notifying any listener.
 */
package app.dialog;

import android.view.View;

public final class FilePickerCancelClickListener implements View.OnClickListener {
    public final FilePickerDialogController owner;

    public FilePickerCancelClickListener(FilePickerDialogController owner) {
      this.owner = owner;
    }

    @Override public final void onClick(View view) {
      owner.dismiss();
    }
  }
