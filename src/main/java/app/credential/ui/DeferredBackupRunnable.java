package app.credential.ui;

import app.BaseFragment;
import app.VaultViewModel;
import app.crypto.task.EncryptTask;
import app.crypto.task.TaskEntry;

/**
 * Creates an {@link EncryptTask} for the given entry, stores it on the view model
 * of the owning fragment and starts it.
 */
public final class DeferredBackupRunnable implements Runnable {

    public final BackupRestoreFragment.BackupNoticeHost owner;
    public final TaskEntry request;

    public DeferredBackupRunnable(BackupRestoreFragment.BackupNoticeHost owner, TaskEntry request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        // Each run builds a new EncryptTask for the entry.
        BackupRestoreFragment.BackupNoticeHost host = owner;
        TaskEntry entry = request;
        BaseFragment<?> fragment = host.fragment;
        VaultViewModel viewModel = fragment.viewModel;
        (viewModel.taskExecutor = new EncryptTask(viewModel.resultData, entry)).execute();
    }
}
