/*
 * Background task that exports the entry as CSV through BackupCrypto.exportCsv. It sets status 2
 * on success, or 3 on an IOException.
 */
package app.crypto.task;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.backup.BackupCrypto;

import java.io.IOException;

public class SaveTask extends CryptoTask {
	public SaveTask(final MutableLiveData<TaskEntry> liveData, final TaskEntry entry) {
		super(liveData, entry);
	}
	
	@Override
	public TaskEntry process(final TaskEntry entry) {
		try {
			BackupCrypto.exportCsv(entry);
			entry.status = 2;
		} catch (final IOException ex) {
			entry.status = 3;
			// As in EncryptTask, the output file is deleted only on API level 28 or lower.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
				entry.file.delete();
			}
			ex.printStackTrace();
		}
		return entry;
	}
}
