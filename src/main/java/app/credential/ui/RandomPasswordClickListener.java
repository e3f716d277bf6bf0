package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.helper.FragmentHelper;
import ui.callback.a_2;

/**
 * Guide step that points at the random password generator.
 */
public final class RandomPasswordClickListener implements a_2 {
    public final View anchor;
    public final CredentialEditFragment fragment;

    public RandomPasswordClickListener(CredentialEditFragment credentialEditFragment, View view) {
        this.fragment = credentialEditFragment;
        this.anchor = view;
    }

    @Override // l.a.a.a.i.a_2
    public final void a(View view) {
        CredentialEditFragment credentialEditFragment = this.fragment;
        View view2 = this.anchor;
        // Nothing happens once the guide has been dismissed.
        if (!credentialEditFragment.guideDismissed) {
            if (view2 != null) {
                credentialEditFragment.guide = GuideStore.createTarget("Random Password Generator", view2, new RandomPasswordGuideListener(credentialEditFragment));
                credentialEditFragment.guide.e();
            } else {
                // With no anchor view, no target is shown, and credential_edit is stored as true
                // in the guide preferences.
                FragmentHelper.putBoolean(GuideStore.getInstance(credentialEditFragment.n0()).prefs, "credential_edit", true);
            }
        }
    }
}
