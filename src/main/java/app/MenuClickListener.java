/*
 * Handles taps on the overflow menu's items. It always dismisses the menu first, then does nothing
 * more unless a host is set, and otherwise treats the host as the MainFragment. Five items
 * navigate: each writes a screen code to the host's eventId, passes the same code as the "mEvent"
 * argument of a new target fragment, replaces the host screen with a back-stack entry, shares
 * header views and commits. The widget and premium items instead post an "mEvent" code through
 * notifyState. The rate item opens the store listing and logs an analytics event.
 */
package app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renneto.R;

import app.credential.ui.AboutFragment;
import app.credential.ui.BackupRestoreFragment;
import app.credential.ui.CategoryManagerFragment;
import app.credential.ui.MainFragment;
import app.credential.ui.PasswordFragment;
import app.credential.ui.WidgetSettingsFragment;
import app.helper.FragmentHelper;

public final class MenuClickListener implements View.OnClickListener {
  public final OverflowMenu menu;

  public MenuClickListener(OverflowMenu menu) {
    this.menu = menu;
  }

  @Override
  public final void onClick(View view) {
    // Dismissing comes first, so the popup closes whichever item was tapped, even when no host is
    // set.
    menu.dismiss();
    final OverflowMenu.MenuHost host = menu.host;
    if (host == null) {
      return;
    }
    final int id = view.getId();
    // Throws ClassCastException if the host is any MenuHost other than a MainFragment.
    final MainFragment mainFragment = (MainFragment) host;
    if (id == R.id.category) {
      // The code goes to both places. eventId is what the host saves in onSaveInstanceState, and
      // the argument is read by the target's BaseFragment.onCreate. For example, 1010 reaches
      // CategoryManagerFragment as its eventId.
      mainFragment.eventId = 1010;
      final FragmentSwitcher switcher = FragmentHelper.newSwitcher(mainFragment, 1010, mainFragment);
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", mainFragment.eventId);
      final Fragment target = new CategoryManagerFragment();
      target.setArguments(arguments);
      switcher.replaceWith(target);
      // The category screen shares five header views, while the other four screens share only
      // leftToolbar, title and subtitle.
      switcher.addSharedElement(mainFragment.binding.leftToolbar);
      switcher.addSharedElement(mainFragment.binding.rightToolbar);
      switcher.addSharedElement(mainFragment.binding.searchButton);
      switcher.addSharedElement(mainFragment.binding.title);
      switcher.addSharedElement(mainFragment.binding.subtitle);
      // commit schedules the transaction rather than running it at once, and it throws
      // IllegalStateException if the host's state has already been saved.
      switcher.transaction.commit();
      return;
    } else if (id == R.id.backup_restore) {
      mainFragment.eventId = 1012;
      final FragmentSwitcher switcher = FragmentHelper.newSwitcher(mainFragment, 1012, mainFragment);
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", mainFragment.eventId);
      final Fragment target = new BackupRestoreFragment();
      target.setArguments(arguments);
      switcher.replaceWith(target);
      switcher.addSharedElement(mainFragment.binding.leftToolbar);
      switcher.addSharedElement(mainFragment.binding.title);
      switcher.addSharedElement(mainFragment.binding.subtitle);
      switcher.transaction.commit();
      return;
    } else if (id == R.id.password) {
      mainFragment.eventId = 1009;
      final FragmentSwitcher switcher = FragmentHelper.newSwitcher(mainFragment, 1009, mainFragment);
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", mainFragment.eventId);
      final Fragment target = new PasswordFragment();
      target.setArguments(arguments);
      switcher.replaceWith(target);
      switcher.addSharedElement(mainFragment.binding.leftToolbar);
      switcher.addSharedElement(mainFragment.binding.title);
      switcher.addSharedElement(mainFragment.binding.subtitle);
      switcher.transaction.commit();
      return;
    } else if (id == R.id.settings) {
      mainFragment.eventId = 1011;
      final FragmentSwitcher switcher = FragmentHelper.newSwitcher(mainFragment, 1011, mainFragment);
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", mainFragment.eventId);
      final Fragment target = new WidgetSettingsFragment();
      target.setArguments(arguments);
      switcher.replaceWith(target);
      switcher.addSharedElement(mainFragment.binding.leftToolbar);
      switcher.addSharedElement(mainFragment.binding.title);
      switcher.addSharedElement(mainFragment.binding.subtitle);
      switcher.transaction.commit();
      return;
    } else if (id == R.id.about) {
      mainFragment.eventId = 1013;
      final FragmentSwitcher switcher = FragmentHelper.newSwitcher(mainFragment, 1013, mainFragment);
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", mainFragment.eventId);
      final Fragment target = new AboutFragment();
      target.setArguments(arguments);
      switcher.replaceWith(target);
      switcher.addSharedElement(mainFragment.binding.leftToolbar);
      switcher.addSharedElement(mainFragment.binding.title);
      switcher.addSharedElement(mainFragment.binding.subtitle);
      switcher.transaction.commit();
      return;
    } else if (id == R.id.widget) {
      // Premium status chooses between code 2002 and code 2006. Both go through notifyState, so
      // they are dropped while the host is detached.
      if (mainFragment.viewModel.backupManager.isPremium()) {
        final Bundle arguments = new Bundle();
        arguments.putInt("mEvent", 2002);
        mainFragment.notifyState(arguments);
      } else {
        final Bundle arguments = new Bundle();
        arguments.putInt("mEvent", 2006);
        mainFragment.notifyState(arguments);
      }
    } else if (id == R.id.premium) {
      final Bundle arguments = new Bundle();
      arguments.putInt("mEvent", 2005);
      mainFragment.notifyState(arguments);
    } else if (id == R.id.rate) {
      try {
        // Builds a market: URI from this app's package name.
        String url = "market://details?id=" + mainFragment.requireContext().getPackageName();
        // Any exception is swallowed, for example ActivityNotFoundException when no app handles
        // the market scheme.
        mainFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (Exception ignored) {
      }
      // Logged whether or not the store opened.
      mainFragment.logSelectContent("select_content", "app_rates");
    }
  }
}
