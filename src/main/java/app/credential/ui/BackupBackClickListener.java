/*
 * Click listener that pops the back stack of the backup and restore fragment it was created with.
 */
package app.credential.ui;

import android.view.View;

public final class BackupBackClickListener implements View.OnClickListener {
    public final BackupRestoreFragment fragment;

    @Override
    public void onClick(View view) {
        final BackupRestoreFragment fragment = this.fragment;
        fragment.popBackStack();
    }

    public BackupBackClickListener(BackupRestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
