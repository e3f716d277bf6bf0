/*
 * Opens the overflow menu with the view model's settings and backupManager's premium flag, with
 * MainFragment as its host.
 */
package app.credential.ui;

import android.view.Gravity;
import android.view.View;

import app.OverflowMenu;
import app.VaultViewModel;

public final class ShowMenuClickListener
implements View.OnClickListener {
    public final MainFragment owner;

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = owner;
        VaultViewModel viewModel;
        OverflowMenu menu = new OverflowMenu(mainFragment.requireContext(), (viewModel = mainFragment.viewModel).settings, viewModel.backupManager.isPremium());
        menu.host = mainFragment;
        // The offset of minus the anchor's height lifts the menu to the anchor's top, so a 48 px
        // button gives -48. END gravity lines up their trailing edges.
        menu.showAsDropDown(view, 0, -view.getHeight(), Gravity.TOP | Gravity.END);
    }

    public ShowMenuClickListener(MainFragment mainFragment) {
        owner = mainFragment;
    }
}
