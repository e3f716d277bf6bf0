package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import ui.callback.a_2;

/**
 * Guide step for the field name of a credential being edited.
 * Without an anchor view, "credential_edit" is written to the guide preferences instead.
 */
public final class EditFieldNameAction implements a_2 {

    public final CredentialEditFragment fragment;
    public final View anchor;
    public final View target;

    public EditFieldNameAction(CredentialEditFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void a(View view) {
        // Nothing happens once guideDismissed is true.
        if (!fragment.guideDismissed) {
            if (anchor != null) {
                // The next step is RandomPasswordClickListener, which receives target.
                fragment.guide = GuideStore.createTitledTarget("Field Name", "Click to modify field name and type", anchor, new RandomPasswordClickListener(fragment, target));
                fragment.guide.e();
            } else {
                // With no anchor, the guide preferences, the key "credential_edit" and true go to
                // a_2.n instead.
                d.a.c.a.a_2.n(GuideStore.getInstance(fragment.n0())
                .prefs, "credential_edit", true);
            }
        }
    }
}
