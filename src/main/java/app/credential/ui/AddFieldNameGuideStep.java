package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.helper.FragmentHelper;
import ui.callback.ViewCallback;

/**
 * Guide step for the field name of a credential being added.
 * Without an anchor view, "credential_add" is written to the guide preferences instead.
 */
public final class AddFieldNameGuideStep implements ViewCallback {

    public final CredentialAddFragment fragment;
    public final View anchor;
    public final View target;

    public AddFieldNameGuideStep(CredentialAddFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void onView(View view) {
        // Nothing happens once credentialAdded is true.
        if (!fragment.credentialAdded) {
            if (anchor != null) {
                // The next step is AddPasswordGeneratorGuideStep, which receives target.
                fragment.guide = GuideStore.createTitledTarget("Field Name", "Click to modify field name and type", anchor, new AddPasswordGeneratorGuideStep(fragment, target));
                fragment.guide.show();
            } else {
                // With no anchor, "credential_add" is stored as true in the guide preferences
                // instead.
                FragmentHelper.putBoolean(GuideStore.getInstance(fragment.requireContext())
                    .prefs, "credential_add", true);
            }
        }
    }
}
