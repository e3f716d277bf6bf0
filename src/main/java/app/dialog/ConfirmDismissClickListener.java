package app.dialog;

import android.view.View;

/**
 * Relays the panel's current selection to its listener, then closes the panel.
 */
public final class ConfirmDismissClickListener implements View.OnClickListener {

  public final RadioSelectionPanel owner;

  public ConfirmDismissClickListener(RadioSelectionPanel owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    RadioSelectionPanel panel = owner;
    // The listener is optional; the panel is dismissed after the callback whether or not one is
    // set.
    RadioSelectionPanel.SelectionListener listener = panel.listener;
    if (listener != null) {
      listener.onSelected(panel.selectedValue, panel.selectedIndex);
    }
    panel.dismiss();
  }
}
