package app.credential.ui;

import android.view.View;

/**
 * Click handler that sends the category manager back through popBackStack.
 */
public final class ToolbarBackListener
        implements View.OnClickListener {
    public final CategoryManagerFragment fragment;

    public ToolbarBackListener(CategoryManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.popBackStack();
    }
}
