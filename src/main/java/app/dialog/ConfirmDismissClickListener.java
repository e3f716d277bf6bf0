/*
 * Reports the panel's current selected value and index to its SelectionListener, if one is set,
 * and then dismisses the panel. The listener therefore runs before dismiss() is called.
 */
package app.dialog;

import android.view.View;

public final class ConfirmDismissClickListener implements View.OnClickListener {

  public final RadioSelectionPanel owner;

  public ConfirmDismissClickListener(RadioSelectionPanel owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    RadioSelectionPanel.SelectionListener listener = owner.listener;
    if (listener != null) {
      listener.onSelected(owner.selectedValue, owner.selectedIndex);
    }
    owner.dismiss();
  }
}
