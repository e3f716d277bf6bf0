/*
 * Takes the password typed into a PasswordEntryPanel during restore and starts the restore. It
 * fills a TaskEntry with the picked file's descriptor, the stored salt, the decrypted login
 * secrets and the typed password. It then runs a MigrationTask whose results go to the fragment's
 * viewModel.resultData.
 */
package app.credential.ui;

import android.os.ParcelFileDescriptor;

import app.crypto.SecureString;
import app.crypto.task.MigrationTask;
import app.crypto.task.TaskEntry;
import app.backup.BackupCrypto;
import app.dialog.PasswordEntryPanel;
import app.ui.PrefsStore;

public final class RestoreCallback implements PasswordEntryPanel.PasswordListener
{
    public final BackupRestoreFragment fragment;
    /**
     * Opened read-only by BackupRestoreFragment for request code 603 and handed to the task as it
     * is.
     */
    public final ParcelFileDescriptor descriptor;

    public RestoreCallback(BackupRestoreFragment fragment, ParcelFileDescriptor descriptor)
    {
        this.fragment = fragment;
        this.descriptor = descriptor;
    }

    @Override
    public final void onPasswordReady(SecureString password)
    {
        PrefsStore store = PrefsStore.getInstance(fragment.requireContext());
        TaskEntry entry = new TaskEntry();
        entry.descriptor = descriptor;
        entry.salt = store.readBytes("data_s");
        entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_l")));
        entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_d")));
        // Unlike backup, where this equals masterPassword, restore uses the typed password.
        entry.backupPassword = password;
        entry.progress = 0x34;
        entry.status = 1;

        fragment.viewModel.taskExecutor = new MigrationTask(fragment.viewModel.resultData, entry);
        fragment.viewModel.taskExecutor.execute();
    }
}
