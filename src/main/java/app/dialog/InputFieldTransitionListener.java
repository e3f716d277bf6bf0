/*
 * Brackets an add-item animation. At its start it clears the hint and text of the panel's field.
 * At its end it makes the bound item row visible and empties the panel's container, so the row
 * appears, and the panel's views are removed, only after the animation has played.
 */
package app.dialog;


import app.databinding.CredentialEditItemBinding;
import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public class InputFieldTransitionListener extends TransitionListenerAdapter {

  public final AddItemPanel owner;
  public final CredentialEditItemBinding binding;

    public InputFieldTransitionListener(AddItemPanel owner,
                                        CredentialEditItemBinding binding) {
    this.owner = owner;
    this.binding = binding;
  }

  @Override public void onTransitionStart(@NonNull Transition transition) {
    owner.binding.field.setHint(null);
    owner.binding.field.setText(null);
  }

  @Override public void onTransitionEnd(@NonNull Transition transition) {
    binding.rootLayout.setVisibility(android.view.View.VISIBLE);
    owner.container.removeAllViews();
  }
}
