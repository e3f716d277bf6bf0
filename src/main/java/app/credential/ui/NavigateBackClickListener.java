package app.credential.ui;

import android.view.View;

/**
 * Leaves the backup screen by popping the back stack, with no confirmation and nothing saved.
 */
public final class NavigateBackClickListener implements View.OnClickListener {
    public final BackupRestoreFragment fragment;

    @Override
    public void onClick(View p0) {
        final BackupRestoreFragment fragment = this.fragment;
        fragment.popBackStack();
    }

    public NavigateBackClickListener(BackupRestoreFragment c) {
        super();
        fragment = c;
    }

}
