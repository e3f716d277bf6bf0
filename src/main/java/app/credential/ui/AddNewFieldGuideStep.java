/*
 * When the previous guide is dismissed, shows a titled guide target on the add button and chains
 * AddSaveGuideStep, handing on both anchor views unchanged. The new guide is stored in
 * fragment.guide in place of the one just dismissed.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class AddNewFieldGuideStep implements GuideListener {

    public final CredentialAddFragment fragment;
    public final View firstAnchor;
    public final View secondAnchor;

    public AddNewFieldGuideStep(CredentialAddFragment fragment, View firstAnchor, View secondAnchor) {
        this.fragment = fragment;
        this.firstAnchor = firstAnchor;
        this.secondAnchor = secondAnchor;
    }

    @Override
    public final void onDismiss(View view) {
        final CredentialAddFragment fragment = this.fragment;
        final View firstAnchor = this.firstAnchor;
        final View secondAnchor = this.secondAnchor;

        // If a credential has been added meanwhile, the chain stops here and no further guide step
        // is shown.
        if (!fragment.credentialAdded) {
            fragment.guide = GuideStore.createTitledTarget("New Field", "Adds extra field",
                    ((CredentialEditorFragmentBinding) fragment.binding).addButton,
                    new AddSaveGuideStep(fragment, firstAnchor, secondAnchor));
            fragment.guide.show();
        }
    }
}
