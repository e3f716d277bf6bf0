package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.helper.FragmentHelper;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Guide step for the field name of a credential being edited.
 * Without an anchor view, "credential_edit" is written to the guide preferences instead.
 */
public final class EditFieldNameGuideStep implements GuideListener {

    public final CredentialEditFragment fragment;
    public final View anchor;
    public final View target;

    public EditFieldNameGuideStep(CredentialEditFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void onDismiss(View view) {
        // Nothing happens once guideDismissed is true.
        if (!fragment.guideDismissed) {
            if (anchor != null) {
                // The next step is EditPasswordGeneratorGuideStep, which receives target.
                fragment.guide = GuideStore.createTitledTarget("Field Name", "Click to modify field name and type", anchor, new EditPasswordGeneratorGuideStep(fragment, target));
                fragment.guide.show();
            } else {
                // With no anchor, "credential_edit" is stored as true in the guide preferences
                // instead.
                FragmentHelper.putBoolean(GuideStore.getInstance(fragment.requireContext())
                .prefs, "credential_edit", true);
            }
        }
    }
}
