/*
 * When its view callback fires, shows a titled guide target on the back button and chains
 * AddFieldNameGuideStep as the next step, passing both anchor views through unchanged. The new
 * guide replaces fragment.guide, so the fragment always holds the step currently on screen.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;

import ui.callback.ViewCallback;

public final class AddBackButtonGuideStep implements ViewCallback {

    public final CredentialAddFragment fragment;
    public final View firstAnchor;
    public final View secondAnchor;

    public AddBackButtonGuideStep(CredentialAddFragment fragment, View firstAnchor, View secondAnchor) {
        this.fragment = fragment;
        this.firstAnchor = firstAnchor;
        this.secondAnchor = secondAnchor;
    }

    @Override
    public final void onView(View view) {
        final CredentialAddFragment fragment = this.fragment;
        final View firstAnchor = this.firstAnchor;
        final View secondAnchor = this.secondAnchor;

        // Once credentialAdded is set, this step and every later one are skipped, because the
        // chain only continues through the listener created here.
        if (!fragment.credentialAdded) {
            fragment.guide = GuideStore.createTitledTarget("Back Button", "Using back will discard any unsaved changes",
                    ((CredentialEditorFragmentBinding) fragment.binding).backButton,
                    new AddFieldNameGuideStep(fragment, firstAnchor, secondAnchor));
            fragment.guide.show();
        }
    }
}
