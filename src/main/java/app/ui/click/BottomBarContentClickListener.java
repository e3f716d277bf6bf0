/*
 * Opens the credential add screen when a bottom bar content item is clicked. The view's tag
 * supplies a category id, and the bar's select listener leads to the owning MainFragment. That
 * fragment is switched to event 1007 and replaced through a transaction with a
 * CredentialAddFragment that carries the event and the id. Six of the fragment's bar views are
 * registered as shared elements before the commit.
 */
package app.ui.click;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.FragmentSwitcher;
import app.credential.ui.BottomBarTabListener;
import app.credential.ui.CredentialAddFragment;
import app.credential.ui.MainFragment;
import app.databinding.BottomBarBinding;

import com.renneto.widget.viewgroup.BottomBar;
import com.renneto.widget.viewgroup.BottomBarContent;

public final class  BottomBarContentClickListener implements View.OnClickListener
{
    public final BottomBarContent content;

    @Override
    public final void onClick(View view)
    {
        // The cast fails if a non-String is stored under this key; a missing tag passes a null
        // category id.
        String id = (String) view.getTag(50331648);

        BottomBar.OnBarSelectedListener listener = content.selectListener;
        // With no select listener set, the click does nothing.
        if(listener != null)
        {
            // Assumes the select listener is a BottomBarTabListener; any other implementation
            // throws ClassCastException.
            MainFragment mainFragment = ((BottomBarTabListener) listener).owner;
            // The same event 1007 is stored on the fragment, passed to onEventChanged and put into
            // the new fragment's arguments.
            mainFragment.eventId = 1007;
            mainFragment.onEventChanged(1007);

            Bundle bundle = new Bundle();
            bundle.putInt("mEvent", 1007);
            bundle.putString("categoryId", id);

            FragmentSwitcher switcher = new FragmentSwitcher(mainFragment);
            Fragment fragment = new CredentialAddFragment();
            fragment.setArguments(bundle);
            switcher.replaceWith(fragment);

            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).leftToolbar);
            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).rightToolbar);
            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).searchButton);
            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).menuButton);
            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).title);
            switcher.addSharedElement(((BottomBarBinding) mainFragment.binding).subtitle);

            // Nothing is replaced until this commit runs.
            switcher.transaction.commit();
        }
    }

    public BottomBarContentClickListener(BottomBarContent content)
    {
        this.content = content;
    }
}
