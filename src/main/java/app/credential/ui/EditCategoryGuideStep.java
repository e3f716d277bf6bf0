package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.CredentialEditorFragmentBinding;
import ui.callback.ViewCallback;

// Next step in Guide Target flow: Category Selector.
public final class EditCategoryGuideStep implements ViewCallback {

    public final CredentialEditFragment fragment;
    public final View anchor;
    public final View target;

    public EditCategoryGuideStep(CredentialEditFragment fragment, View anchor, View target) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public final void onView(View view) {
        // Nothing happens once guideDismissed is true. anchor and target are only passed on to
        // EditNewFieldGuideStep.
        if (!fragment.guideDismissed) {
            // Highlight Category TextView
            fragment.guide = GuideStore.createTitledTarget("Category", "Click to change category", ((CredentialEditorFragmentBinding) fragment.binding).subtitleView, new EditNewFieldGuideStep(fragment, anchor, target));
            fragment.guide.show();
        }
    }
}
