/*
 * Click handler that ignores the clicked view and asks the PasswordFragment to pop its back stack.
 */
package app.credential.ui;

import android.view.View;

public final class PasswordBackClickListener implements View.OnClickListener {
    public final PasswordFragment fragment;

    public PasswordBackClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.popBackStack();
    }
}
