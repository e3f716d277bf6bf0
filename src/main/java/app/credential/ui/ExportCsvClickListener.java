/*
 * Starts a CSV export. On Android 10 and later it asks the system document picker where to create
 * a dated .csv file. On older versions it first checks the permission in permissions[0].
 */
package app.credential.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ExportCsvClickListener implements View.OnClickListener {
    public final BackupRestoreFragment fragment;

    @Override
    public void onClick(View view) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            Calendar calendar = Calendar.getInstance();
            // The name is backupCSV_ followed by a two-digit day, an English three-letter month
            // and a four-digit year, joined by underscores, then .csv. Locale.ENGLISH keeps the
            // month abbreviation the same whatever the device language.
            fragment.backupPath = new SimpleDateFormat("'backupCSV_'dd_MMM_yyyy", Locale.ENGLISH).format(calendar.getTime()) + ".csv";

            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/csv");
            intent.putExtra(Intent.EXTRA_TITLE, fragment.backupPath);

            // The picker's result returns to the fragment under request code 601.
            fragment.startActivityForResult(intent, 601);
        } else {
            if(ContextCompat.checkSelfPermission(fragment.requireContext(), fragment.permissions[0]) != PackageManager.PERMISSION_GRANTED) {

                // Without the permission, the export waits on the request with code 53. With it,
                // exportCsv runs at once.
                fragment.requestPermissions(fragment.permissions, 53);
            } else {
                fragment.exportCsv();
            }
        }
    }

    public ExportCsvClickListener(BackupRestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
