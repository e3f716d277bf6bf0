/*
 * Guide step that runs when the previous showcase is dismissed. It highlights the editor's save
 * button with a titled explanation, unless the fragment's guideDismissed flag is set.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class EditSaveGuideStep implements GuideListener {
    /**
     * Views captured by an earlier step; this class only forwards them.
     */
    public final View firstView;
    public final View secondView;
    public final CredentialEditFragment fragment;

    public EditSaveGuideStep(CredentialEditFragment credentialEditFragment, View firstView, View secondView) {
        this.fragment = credentialEditFragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override // smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener
    public final void onDismiss(View view) {
        CredentialEditFragment credentialEditFragment = this.fragment;
        View firstView = this.firstView;
        View secondView = this.secondView;
        // When guideDismissed is set, the chain stops here and no further target appears.
        if (!credentialEditFragment.guideDismissed) {
            // Both captured views go to EditBackButtonGuideStep, which the next step receives.
            credentialEditFragment.guide = GuideStore.createTitledTarget("Save Credential", "Saves changes. Empty fields will be discarded", ((CredentialEditorFragmentBinding) credentialEditFragment.binding).saveButton, new EditBackButtonGuideStep(credentialEditFragment, firstView, secondView));
            // The new target replaces the just-dismissed one in the fragment's guide field before
            // it is shown.
            credentialEditFragment.guide.show();
        }
    }
}
