package app.dialog;

import android.view.View;

/**
 * Set on the password panel's cancel button; a click dismisses the panel.
 */
public final class HideClickListener4 implements View.OnClickListener {
    public final PasswordEntryPanel panel;

    public HideClickListener4(PasswordEntryPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
