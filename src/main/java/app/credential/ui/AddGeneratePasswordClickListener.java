/*
 * Fills one credential row's value input with a generated password when that row's key icon is
 * clicked. CredentialAddFragment creates one instance for each typed label row, pairing the
 * fragment with that row's views.
 */
package app.credential.ui;

import android.view.View;

import app.databinding.CredentialEditItemBinding;

public final class AddGeneratePasswordClickListener implements View.OnClickListener {
  public final CredentialAddFragment fragment;
  public final CredentialEditItemBinding itemBinding;

  public AddGeneratePasswordClickListener(CredentialAddFragment credentialAddFragment, CredentialEditItemBinding credentialEditItemBinding) {
    this.fragment = credentialAddFragment;
    this.itemBinding = credentialEditItemBinding;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    CredentialFormFragment credentialFormFragment = this.fragment;
    CredentialEditItemBinding credentialEditItemBinding = this.itemBinding;
    // Asks the generator for 16 characters and writes the range 0 to 16 into the input, so the
    // returned array must hold at least that many.
    credentialEditItemBinding.valueInput.setText(credentialFormFragment.passwordGenerator.generate(16), 0, 16);
  }
}
