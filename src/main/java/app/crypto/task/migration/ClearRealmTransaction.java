package app.crypto.task.migration;

import io.realm.Realm;

import java.util.List;

/**
 * Clears every table of the realm's schema, then hands both lists to the realm.
 */
public final class ClearRealmTransaction
		implements Realm.Transaction {
	
	public final List keptFirst;
	public final List keptSecond;
	
	public ClearRealmTransaction(final List keptFirst, final List keptSecond) {
		this.keptFirst = keptFirst;
		this.keptSecond = keptSecond;
	}
	
	@Override
	public final void execute(final Realm realm) {
		// Every table in the schema is emptied before keptFirst and then keptSecond are passed to the
		// realm.
		realm.deleteAll();
		
		realm.insertOrUpdate(keptFirst);
		realm.insertOrUpdate(keptSecond);
	}
}
