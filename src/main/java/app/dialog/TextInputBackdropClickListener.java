/*
 * Backdrop click handler for TextInputPanel; its dismiss drops the edit and morphs the field back
 * into the unchanged label.
 */
package app.dialog;

import android.view.View;

public final class TextInputBackdropClickListener implements View.OnClickListener {
    public final TextInputPanel panel;

    public TextInputBackdropClickListener(TextInputPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
