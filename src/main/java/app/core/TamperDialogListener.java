package app.core;

import com.renneto.AppActivity;

import app.dialog.AlertDialogController;

/**
 * OK on the tamper alert closes the app.
 */
public class TamperDialogListener implements AlertDialogController.OnOkListener {
  public final AppActivity activity;

  public TamperDialogListener(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOk(AlertDialogController controller) {
    controller.dismiss();
    activity.finish();
  }
}
