/*
 * Forwards a confirm tap to the ConfirmDialogController's listener and passes the dialog along;
 * with no listener set, the tap does nothing.
 */
package app.dialog;

import android.view.View;

/**
 * Confirm button of confirm dialog
 */
public final class ConfirmOkClickListener implements View.OnClickListener {

  public final ConfirmDialogController owner;

  public ConfirmOkClickListener(ConfirmDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    ConfirmDialogController dialog = owner;
    ConfirmDialogController.ConfirmListener listener = dialog.listener;
    if (listener != null) {
      // The dialog stays up unless onConfirm dismisses it.
      listener.onConfirm(dialog);
    }
  }
}
