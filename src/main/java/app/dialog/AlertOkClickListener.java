/*
 * Forwards an OK tap to the owner's OnOkListener with the controller. With no listener the tap
 * does nothing, and the alert is not dismissed here.
 */
package app.dialog;

import android.view.View;

public final class AlertOkClickListener implements View.OnClickListener {

  public final AlertDialogController owner;

  public AlertOkClickListener(AlertDialogController owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    AlertDialogController controller = owner;
    AlertDialogController.OnOkListener listener = controller.listener;
    if (listener != null) {
      listener.onOk(controller);
    }
  }
}
