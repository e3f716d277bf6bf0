/*
 * Back button handler for the credential detail screen: each click pops the detail fragment off
 * the back stack.
 */
package app.credential.ui;

import android.view.View;

public final class DetailBackClickListener implements View.OnClickListener {
  public final CredentialDetailFragment fragment;

  public DetailBackClickListener(CredentialDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    this.fragment.popBackStack();
  }
}
