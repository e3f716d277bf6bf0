package app.credential.ui;

import android.view.View;

import ui.callback.ViewCallback;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;

/**
 * Guide step for the back button. The next step is EditFieldNameAction.
 */
public final class BackButtonClickListener implements ViewCallback {
    public final CredentialEditFragment fragment;
    public final View secondaryView;
    public final View primaryView;

    @Override
    public void onView(View p0) {

        CredentialEditFragment fragment = this.fragment;

        // The step is shown only while guideDismissed is false.
        if(!fragment.guideDismissed) {

            // EditFieldNameAction receives primaryView before secondaryView. The constructor
            // stores its first view as primary, so swapping the constructor arguments swaps these.
            fragment.guide = GuideStore.createTitledTarget("Back Button",
            "Using back will discard any unsaved changes", ((CredentialEditorFragmentBinding) fragment.binding).backButton,
                    new EditFieldNameAction(fragment, primaryView, secondaryView));

            fragment.guide.show();
        }
    }

    public BackButtonClickListener(CredentialEditFragment fragment, View view, View view1) {
        super();
        this.fragment = fragment;
        primaryView = view;
        secondaryView = view1;
    }

}
