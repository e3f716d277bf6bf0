/*
 * Handles the main screen's colour and exit buttons by view id; any other id does nothing. The
 * colour button stores event 1005 on MainFragment and runs onEventChanged before the fragment
 * switch, so its transitions are in place when the transaction commits. It then opens
 * ColorThemeFragment, sharing five toolbar views with the new screen. The exit button finishes the
 * hosting activity.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.FragmentSwitcher;

import com.renneto.R;

public final class MainFragmentClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final MainFragment fragment = this.fragment;
        if (view.getId() == R.id.btnColor) {
            final int event = 1005;

            fragment.eventId = event;
            fragment.onEventChanged(event);

            final Bundle bundle = new Bundle();
            // The event id travels to the new fragment in the "mEvent" argument.
            bundle.putInt("mEvent", event);

            final FragmentSwitcher switcher = new FragmentSwitcher(fragment);
            final Fragment instance = new ColorThemeFragment();
            instance.setArguments(bundle);

            switcher.replaceWith(instance);
            switcher.addSharedElement(fragment.binding.rightToolbar);
            switcher.addSharedElement(fragment.binding.leftToolbar);
            switcher.addSharedElement(fragment.binding.searchButton);
            switcher.addSharedElement(fragment.binding.title);
            switcher.addSharedElement(fragment.binding.subtitle);
            switcher.transaction.commit();
        } else if (view.getId() == R.id.btnExit) {
            fragment.requireActivity().finish();
        }
    }
}
