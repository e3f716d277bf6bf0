package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

// Callback for guide target: "Save Credential".
public final class AddSaveGuideStep implements GuideListener {

    public final CredentialAddFragment fragment;
    public final View anchor;
    public final View target;

    public AddSaveGuideStep(CredentialAddFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void onDismiss(View view) {
        // Nothing happens once credentialAdded is true. anchor and target are only passed on to
        // AddBackButtonGuideStep.
        if (!fragment.credentialAdded) {
            fragment.guide = GuideStore.createTitledTarget("Save Credential", "Saves changes. Empty fields will be discarded", ((CredentialEditorFragmentBinding) fragment.binding).saveButton, new AddBackButtonGuideStep(fragment, anchor, target));
            fragment.guide.show();
        }
    }
}
