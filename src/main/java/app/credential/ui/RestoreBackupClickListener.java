/*
 * Starts a restore. On Android 10 and later it opens the system document picker for a binary file.
 * On older versions it checks permissions[0] before showing the fragment's own restore picker.
 */
package app.credential.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class RestoreBackupClickListener implements View.OnClickListener {
    public final BackupRestoreFragment fragment;

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");

            // The chosen document returns to the fragment under request code 603.
            fragment.startActivityForResult(intent, 603);
        } else {

            if (ContextCompat.checkSelfPermission(fragment.requireContext(), fragment.permissions[0]) != PackageManager.PERMISSION_GRANTED) {

                // Request code 52 keeps this permission request apart from the export's code 53.
                fragment.requestPermissions(fragment.permissions, 52);
            } else {
                fragment.showRestorePicker();
            }
        }
    }

    public RestoreBackupClickListener(BackupRestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
