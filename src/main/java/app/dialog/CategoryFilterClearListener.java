/*
 * Transition listener that empties a CategoryFilterDialogController's host container once the
 * transition ends, so the views can animate out first.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


public class CategoryFilterClearListener extends TransitionListenerAdapter {

  public final CategoryFilterDialogController owner;

  public CategoryFilterClearListener(CategoryFilterDialogController owner) {
    this.owner = owner;
  }

  /**
   * Removes every view from the filter dialog's host container.
   */
  @Override public void onTransitionEnd(@NonNull Transition transition) {
    // Reads owner.container only now, so whichever container the owner holds at the end is
    // cleared.
    owner.container.removeAllViews();
  }
}
