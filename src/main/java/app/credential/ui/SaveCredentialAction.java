package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import ui.callback.a_2;

// Callback for guide target: "Save Credential".
public final class SaveCredentialAction implements a_2 {

    public final CredentialAddFragment fragment;
    public final View anchor;
    public final View target;

    public SaveCredentialAction(CredentialAddFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void a(View view) {
        // Nothing happens once credentialAdded is true. anchor and target are only passed on to
        // BackButtonGuideClick.
        if (!fragment.credentialAdded) {
            fragment.guide = GuideStore.createTitledTarget("Save Credential", "Saves changes. Empty fields will be discarded", fragment.binding.saveButton, new BackButtonGuideClick(fragment, anchor, target));
            fragment.guide.e();
        }
    }
}
