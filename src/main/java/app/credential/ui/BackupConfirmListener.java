package app.credential.ui;

import android.content.Intent;

import app.dialog.ConfirmDialogController;

/**
 * Confirms the backup notice above API 28: the system asks where to save backupPath, and the
 * result comes back to BackupRestoreFragment as request 602.
 */
public final class BackupConfirmListener implements ConfirmDialogController.ConfirmListener {
    public final BackupRestoreFragment fragment;

    public BackupConfirmListener(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ConfirmDialogController dialog) {
        dialog.dismiss();
        final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_TITLE, fragment.backupPath);
        fragment.startActivityForResult(intent, 602);
    }

    @Override
    public void onCancel(ConfirmDialogController dialog) {
        dialog.dismiss();
    }
}
