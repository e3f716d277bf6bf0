/*
 * Background task that imports a backup through BackupCrypto.importBackup. It sets status 2 on
 * success and 3 on failure.
 */
package app.crypto.task;

import androidx.lifecycle.MutableLiveData;

import app.backup.BackupCrypto;
import app.crypto.task.migration.MigrationException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class MigrationTask
		extends CryptoTask {
	
	public MigrationTask(final MutableLiveData<TaskEntry> liveData, final TaskEntry entry) {
		super(liveData, entry);
	}
	
	@Override
	public TaskEntry process(final TaskEntry entry) {
		try {
			BackupCrypto.importBackup(entry);
			entry.status = 2;
		}
		catch (final IllegalArgumentException | IOException |
				InvalidAlgorithmParameterException |
				NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException ex) {
			entry.status = 3;
			ex.printStackTrace();
		} catch (MigrationException e) {
			entry.status = 3;
			entry.errorCode = 405;
		}
		return entry;
	}
}
