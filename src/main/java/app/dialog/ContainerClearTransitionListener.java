package app.dialog;

import c.u.i_2;
import c.u.l_2;

public class ContainerClearTransitionListener extends l_2 {

  public final CategoryDialogController owner;

  public ContainerClearTransitionListener(CategoryDialogController owner) {
    this.owner = owner;
  }

  /**
   * Removes every view from the category dialog's host container.
   */
  @Override public void e(i_2 transition) {
    owner.container.removeAllViews();
  }
}
