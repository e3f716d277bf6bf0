/*
 * Opens SearchFragment from the main screen, using the same steps as the colour button in
 * MainFragmentClickListener. Event 1003 is stored on MainFragment and passed to onEventChanged
 * before the switch, and it is also sent in the "mEvent" argument. The left toolbar, search button
 * and menu button become shared elements of the replace transaction.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.FragmentSwitcher;

public final class OpenSearchClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public OpenSearchClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final MainFragment fragment = this.fragment;
        final int event = 1003;

        fragment.eventId = event;
        fragment.onEventChanged(event);

        final Bundle bundle = new Bundle();
        bundle.putInt("mEvent", event);

        final FragmentSwitcher switcher = new FragmentSwitcher(fragment);
        final Fragment instance = new SearchFragment();
        instance.setArguments(bundle);

        switcher.replaceWith(instance);
        switcher.addSharedElement(fragment.binding.leftToolbar);
        switcher.addSharedElement(fragment.binding.searchButton);
        switcher.addSharedElement(fragment.binding.menuButton);
        switcher.transaction.commit();
    }
}
