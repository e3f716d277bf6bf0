/*
 * Holds a MainFragment as a CategoryFilterDialogController callback; it declares no methods of its
 * own.
 */
package app.credential.ui;

import app.dialog.CategoryFilterDialogController;

public final class FragmentHolderListener implements CategoryFilterDialogController.Callback {
  public final MainFragment fragment;

  public FragmentHolderListener(MainFragment mainFragment) {
    this.fragment = mainFragment;
  }
}
