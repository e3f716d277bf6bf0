/*
 * Opens the credential edit screen from the detail screen. The toolbar, button, title and scroll
 * views are passed as shared elements across the replace.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.FragmentSwitcher;

public final class DetailEditClickListener implements View.OnClickListener {
  public final CredentialDetailFragment fragment;

  public DetailEditClickListener(CredentialDetailFragment credentialDetailFragment) {
    this.fragment = credentialDetailFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    CredentialDetailFragment credentialDetailFragment = this.fragment;
    // The detail fragment switches to event 1006 and reruns onEventChanged before the transaction
    // is built, so whatever it configures for that id is in place when the replace runs.
    credentialDetailFragment.eventId = 1006;
    credentialDetailFragment.onEventChanged(1006);
    Bundle bundle = new Bundle();
    // The same event id and the credential's id travel to CredentialEditFragment in its arguments.
    bundle.putInt("mEvent", 1006);
    bundle.putString("credentialId", credentialDetailFragment.credential.getId());
    FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(credentialDetailFragment);
    Fragment editFragment = new CredentialEditFragment();
    editFragment.setArguments(bundle);
    fragmentSwitcher.replaceWith(editFragment);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.leftToolbar);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.rightToolbar);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.editButton);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.deleteButton);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.backButton);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.titleView);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.subtitleView);
    fragmentSwitcher.addSharedElement(credentialDetailFragment.binding.scrollView);
    // Eight shared elements are registered after replaceWith and before this commit.
    fragmentSwitcher.transaction.commit();
  }
}
