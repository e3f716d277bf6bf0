/*
 * Reports a cancel tap to the owner's ConfirmListener through onCancel. It does not close the
 * dialog itself, and with no listener the tap has no effect.
 */
package app.dialog;

import android.view.View;

/**
 * Cancel button of confirm dialog
 */
public final class ConfirmCancelClickListener implements View.OnClickListener {

  public final ConfirmDialogController owner;

  public ConfirmCancelClickListener(ConfirmDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    ConfirmDialogController dialog = owner;
    ConfirmDialogController.ConfirmListener listener = dialog.listener;
    if (listener != null) {
      listener.onCancel(dialog);
    }
  }
}
