/*
 * Confirm-dialog listener that dismisses the dialog on either button. Only on confirm does it also
 * ask the activity to query SKU details.
 */
package app;

import com.renneto.AppActivity;

import app.dialog.ConfirmDialogController;

public class DialogCallbacks implements ConfirmDialogController.ConfirmListener {
  public final AppActivity activity;

  public DialogCallbacks(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(ConfirmDialogController dialog) {
    dialog.dismiss();
  }

  @Override
  public void onConfirm(ConfirmDialogController dialog) {
    dialog.dismiss();
    activity.querySkuDetails();
  }
}
