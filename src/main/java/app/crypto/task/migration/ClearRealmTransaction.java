package app.crypto.task.migration;

import app.db.proxy.a0;
import app.db.proxy.k0;

import io.realm.internal.Table;

import java.util.List;

/**
 * Clears every table of the realm's schema, then hands both lists to the realm.
 */
public final class ClearRealmTransaction
		implements a0.a_2 {
	
	public final List keptFirst;
	public final List keptSecond;
	
	public ClearRealmTransaction(final List keptFirst, final List keptSecond) {
		this.keptFirst = keptFirst;
		this.keptSecond = keptSecond;
	}
	
	@Override
	public final void a(final a0 realm) {
		final List first = keptFirst;
		final List second = keptSecond;
		realm.b();
		// Every table in the schema is emptied before first and then second are passed to the
		// realm.
		for (final k0 schema : realm.B().c()) {
			final Table table = realm.B().i(schema.a());
			table.a();
			table.nativeClear(table.b);
		}
		
		realm.e0(first);
		realm.e0(second);
	}
}
