/*
 * Listener type for FilePickerDialogController file selection, holding the backup and restore
 * fragment it was created with.
 */
package app.credential.ui;

import app.dialog.FilePickerDialogController;

public final class RestoreFileSelectedListener implements FilePickerDialogController.FileSelectedListener {
    public final BackupRestoreFragment fragment;

    public RestoreFileSelectedListener(BackupRestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
