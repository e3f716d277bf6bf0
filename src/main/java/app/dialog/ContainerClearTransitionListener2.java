package app.dialog;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


public class ContainerClearTransitionListener2 extends TransitionListenerAdapter {

  public final TextItemDialogController owner;

  public ContainerClearTransitionListener2(TextItemDialogController owner) {
    this.owner = owner;
  }

  /**
   * Removes every view from the filter dialog's host container.
   */
  @Override public void onTransitionEnd(@NonNull Transition transition) {
    owner.container.removeAllViews();
  }
}
