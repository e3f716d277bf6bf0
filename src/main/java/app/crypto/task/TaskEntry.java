package app.crypto.task;

import android.os.ParcelFileDescriptor;

import app.crypto.SecureString;

import java.io.File;

/**
 * State of a crypto task, posted to its observers.
 */
public class TaskEntry {
	public File file = null;
	public ParcelFileDescriptor descriptor = null;
	/**
	 * - status: 1 running, 2 success, 3 error.
	 */
	public int status = 0;
	public SecureString valueSecret;
	public SecureString masterPassword;
	public SecureString backupPassword;
	public byte[] salt = null;
	public int progress;
	/**
	 * Stays 0 unless a task sets it. MigrationTask sets 405 on a MigrationException.
	 */
	public int errorCode;
}
