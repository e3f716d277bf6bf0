/*
 * Empties the category dialog's outer container once the close transition ends, so the dialog
 * views stay attached while the animation plays.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


public class ContainerClearTransitionListener extends TransitionListenerAdapter {

  public final CategoryDialogController owner;

  public ContainerClearTransitionListener(CategoryDialogController owner) {
    this.owner = owner;
  }

  @Override public void onTransitionEnd(@NonNull Transition transition) {
    owner.container.removeAllViews();
  }
}
