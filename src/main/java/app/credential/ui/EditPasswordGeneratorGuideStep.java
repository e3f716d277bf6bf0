/*
 * One step in the credential-edit guide chain. When the previous showcase is dismissed, it shows
 * the password-generator hint on the captured anchor; if there is no anchor, it records the
 * credential_edit guide as completed in GuideStore's preferences.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.helper.FragmentHelper;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class EditPasswordGeneratorGuideStep implements GuideListener {
    public final View anchor;
    public final CredentialEditFragment fragment;

    public EditPasswordGeneratorGuideStep(CredentialEditFragment credentialEditFragment, View anchor) {
        this.fragment = credentialEditFragment;
        this.anchor = anchor;
    }

    @Override // smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener
    public final void onDismiss(View view) {
        CredentialEditFragment credentialEditFragment = this.fragment;
        View anchor = this.anchor;
        // Once the fragment's guideDismissed flag is set, nothing happens, which ends the chain.
        if (!credentialEditFragment.guideDismissed) {
            if (anchor != null) {
                // The next dismissal goes to EditHintDismissListener.
                credentialEditFragment.guide = GuideStore.createTarget("Random Password Generator", anchor, new EditHintDismissListener(credentialEditFragment));
                credentialEditFragment.guide.show();
            } else {
                FragmentHelper.putBoolean(GuideStore.getInstance(credentialEditFragment.requireContext()).prefs, "credential_edit", true);
            }
        }
    }
}
