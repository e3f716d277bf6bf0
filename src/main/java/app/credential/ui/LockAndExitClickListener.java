package app.credential.ui;

import android.view.View;

import ui.callback.a_2;

import app.analytics.GuideStore;
import app.databinding.BottomBarBinding;

/**
 * Guide step titled "Lock & Exit App" that points at thirdButton. Its next step is
 * AddCredentialClickListener.
 */
public final class LockAndExitClickListener implements a_2 {
    public final CredentialListFragment fragment;

    @Override
    public void a(View p0) {

        CredentialListFragment fragment = this.fragment;

        fragment.showcase = GuideStore.createTarget("Lock & Exit App", ((BottomBarBinding) fragment.binding).thirdButton,
                new AddCredentialClickListener(fragment));

        // The new guide replaces any earlier one held in showcase before it is shown.
        fragment.showcase.e();
    }

    public LockAndExitClickListener(CredentialListFragment c) {
        super();
        fragment = c;
    }

}
