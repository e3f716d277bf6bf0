/*
 * Click handler that calls dismiss on the given FilePickerDialogController on every click of the
 * view it is set on.
 */
package app.dialog;

import android.view.View;

public final class FilePickerBackdropClickListener implements View.OnClickListener {
    public final FilePickerDialogController panel;

    public FilePickerBackdropClickListener(FilePickerDialogController panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.dismiss();
    }
}
