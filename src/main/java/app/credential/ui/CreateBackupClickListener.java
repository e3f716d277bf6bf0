/*
 * Starts a backup when its view is clicked. On Android versions after P, it names the file from
 * the current date, stores the name in backupPath, and shows an info dialog whose
 * BackupConfirmListener carries the backup on. On older versions, it checks the first of the
 * fragment's permissions. It then either requests the permissions or calls performBackup straight
 * away, without the info dialog.
 */
package app.credential.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dialog.ConfirmDialogController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CreateBackupClickListener implements View.OnClickListener {

    public final BackupRestoreFragment fragment;

    public CreateBackupClickListener(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final BackupRestoreFragment fragment = this.fragment;

        // Newer versions skip the permission check entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            final Calendar calendar = Calendar.getInstance();
            final Date date = calendar.getTime();
            // The pattern gives "backup_" followed by the two-digit day, the short English month
            // name and the four-digit year, and ".renneto" is appended. The fixed English locale
            // keeps the month name the same whatever the device language.
            final SimpleDateFormat format = new SimpleDateFormat("'backup_'dd_MMM_yyyy", Locale.ENGLISH);
            final String fileName = format.format(date) + ".renneto";
            fragment.backupPath = fileName;

            final ConfirmDialogController dialog = new ConfirmDialogController(fragment.requireContext(), fragment.viewModel.settings);
            dialog.container = fragment.binding.dialogContainer;
            dialog.title = "Info";
            dialog.message = "Current login password will be used as backup file password. Same password will be asked when restoring backup. If you forget password backup cannot be recovered.";
            dialog.listener = new BackupConfirmListener(fragment);
            dialog.show();

            // Kept in activeDialog, the same field BackupProgressObserver later sets to its
            // progress panel.
            fragment.activeDialog = dialog;
        } else {
            boolean granted = false;

            final int permission = ContextCompat.checkSelfPermission(fragment.requireContext(), fragment.permissions[0]);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }

            if (!granted) {
                // Android hands request code 51 back to the fragment with the permission result.
                // performBackup runs here only if the permission was already granted.
                fragment.requestPermissions(fragment.permissions, 51);
            } else {
                fragment.performBackup();
            }
        }
    }
}
