package app.credential.ui;

import android.view.View;

/**
 * Click handler that leaves the password screen. Every click pops the fragment's back stack, and
 * the clicked view is ignored.
 */
public final class PrimaryActionListener implements View.OnClickListener {
    public final PasswordFragment fragment;

    public PrimaryActionListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.popBackStack();
    }
}
