package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

// Next step in Guide Target flow: Add New Field.
public final class EditNewFieldGuideStep implements GuideListener {

    public final CredentialEditFragment fragment;
    public final View anchor;
    public final View target;

    public EditNewFieldGuideStep(CredentialEditFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void onDismiss(View view) {
        // anchor and target are not used here. They are handed to EditSaveGuideStep for
        // the next step.
        if (!fragment.guideDismissed) {
            // Highlight "Add Field" button
            fragment.guide = GuideStore.createTitledTarget("New Field", "Adds extra field", ((CredentialEditorFragmentBinding) fragment.binding).addButton, new EditSaveGuideStep(fragment, anchor, target));
            fragment.guide.show();
        }
    }
}
