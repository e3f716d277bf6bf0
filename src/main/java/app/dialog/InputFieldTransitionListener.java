package app.dialog;

import c.u.i_2;
import c.u.l_2;

import app.databinding.CredentialEditItemBinding;

public class InputFieldTransitionListener extends l_2 {

  public final PasswordGeneratorPanel owner;
  public final CredentialEditItemBinding binding;

    public InputFieldTransitionListener(PasswordGeneratorPanel owner,
                                        CredentialEditItemBinding binding) {
    this.owner = owner;
    this.binding = binding;
  }

  /**
   * Clears the hint and text of the generator's value input.
   */
  @Override public void c(i_2 transition) {
    owner.binding.valueInput.setHint(null);
    owner.binding.valueInput.setText(null);
  }

  /**
   * Shows the edited row's layout again and empties the generator's host container.
   */
  @Override public void e(i_2 transition) {
    binding.rootLayout.setVisibility(android.view.View.VISIBLE);
    owner.container.removeAllViews();
  }
}
