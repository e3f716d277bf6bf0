package app.dialog;

import c.u.i_2;
import c.u.l_2;

public class ContainerClearTransitionListener2 extends l_2 {

  public final TextItemDialogController owner;

  public ContainerClearTransitionListener2(TextItemDialogController owner) {
    this.owner = owner;
  }

  /**
   * Removes every view from the filter dialog's host container.
   */
  @Override public void e(i_2 transition) {
    owner.container.removeAllViews();
  }
}
