/*
 * Background task that writes an encrypted backup through BackupCrypto.exportBackup. It records
 * status 2 on success, or 3 when any of the listed exceptions is thrown.
 */
package app.crypto.task;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.backup.BackupCrypto;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class EncryptTask extends CryptoTask {
	
	public EncryptTask(final MutableLiveData<TaskEntry> liveData, final TaskEntry entry) {
		super(liveData, entry);
	}
	
	@Override
	public TaskEntry process(final TaskEntry entry) {
		try {
			BackupCrypto.exportBackup(entry);
			entry.status = 2;
		} catch (final IOException | InvalidAlgorithmParameterException |
				NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException ex) {
			entry.status = 3;
			// After a failure, entry.file is deleted only on API level 28 or lower.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
				entry.file.delete();
			}
			ex.printStackTrace();
		}
		return entry;
	}
}
