package app.dialog;

import android.view.View;

public final class AlertBackdropClickListener implements View.OnClickListener {

  public final AlertDialogController owner;

  public AlertBackdropClickListener(AlertDialogController owner) {
    this.owner = owner;
  }

  /**
   * Attached to the backdrop container, so a tap outside the dialog closes it unless it is
   * persistent.
   */
  @Override public final void onClick(View view) {
    if (!owner.persistent) {
      owner.dismiss();
    }
  }
}
