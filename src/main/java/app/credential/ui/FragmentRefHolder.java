package app.credential.ui;

import app.dialog.FilePickerDialogController;

/**
 * Keeps the restore fragment for the file-selection callback. It declares no members besides that
 * reference.
 */
public final class FragmentRefHolder implements FilePickerDialogController.FileSelectedListener {
    public final BackupRestoreFragment fragment;

    public FragmentRefHolder(BackupRestoreFragment playfulFragment) {
        super();
        fragment = playfulFragment;
    }
}
