/*
 * Once a backup password is entered, builds a TaskEntry for the chosen file from the secrets
 * stored at setup and starts a MigrationTask with it.
 */
package app.credential.ui;

import java.io.File;

import app.backup.BackupCrypto;
import app.crypto.SecureString;
import app.crypto.task.MigrationTask;
import app.crypto.task.TaskEntry;
import app.dialog.PasswordEntryPanel;
import app.ui.PrefsStore;

public final class FileRestoreCallback implements PasswordEntryPanel.PasswordListener {
    public final BackupRestoreFragment fragment;
    public final File file;

    @Override
    public void onPasswordReady(SecureString password) {

        BackupRestoreFragment fragment = this.fragment;
        File file = this.file;

        PrefsStore prefs = PrefsStore.getInstance(fragment.requireContext());

        TaskEntry entry = new TaskEntry();
        entry.file = file;

        // data_s, data_l and data_d are the keys PasswordSetupClickListener writes: the shared
        // salt, the encrypted setup password and the encrypted generated secret.
        entry.salt = prefs.readBytes("data_s");

        entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(prefs.readBytes("data_l")));
        entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(prefs.readBytes("data_d")));

        entry.backupPassword = password;
        entry.progress = 52;
        entry.status = 1;

        // The task reports into viewModel.resultData. It is stored on taskExecutor before execute,
        // so the view model keeps a reference to the running task.
        fragment.viewModel.taskExecutor = new MigrationTask(fragment.viewModel.resultData, entry);
        fragment.viewModel.taskExecutor.execute();
    }

    public FileRestoreCallback(BackupRestoreFragment fragment, File file) {
        super();
        this.fragment = fragment;
        this.file = file;
    }
}
