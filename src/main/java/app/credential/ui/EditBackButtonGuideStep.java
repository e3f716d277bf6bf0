package app.credential.ui;

import android.view.View;

import ui.callback.ViewCallback;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;

/**
 * Guide step for the back button. The next step is EditFieldNameGuideStep.
 */
public final class EditBackButtonGuideStep implements ViewCallback {
    public final CredentialEditFragment fragment;
    public final View secondaryView;
    public final View primaryView;

    @Override
    public void onView(View view) {

        CredentialEditFragment fragment = this.fragment;

        // The step is shown only while guideDismissed is false.
        if(!fragment.guideDismissed) {

            // EditFieldNameGuideStep receives primaryView before secondaryView. The constructor
            // stores its first view as primary, so swapping the constructor arguments swaps these.
            fragment.guide = GuideStore.createTitledTarget("Back Button",
            "Using back will discard any unsaved changes", ((CredentialEditorFragmentBinding) fragment.binding).backButton,
                    new EditFieldNameGuideStep(fragment, primaryView, secondaryView));

            fragment.guide.show();
        }
    }

    public EditBackButtonGuideStep(CredentialEditFragment fragment, View primaryView, View secondaryView) {
        super();
        this.fragment = fragment;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

}
