/*
 * Checked exception, extending Throwable directly, that MigrationTask handles separately.
 */
package app.crypto.task.migration;

public class MigrationException
		extends Throwable {
	public MigrationException(final String message) {
		super(message);
	}
}
