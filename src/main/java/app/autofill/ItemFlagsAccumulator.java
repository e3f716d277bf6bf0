/*
 * Consumer that ORs each ClientField's type into totals[0], the one-element array shared with the
 * caller.
 */
package app.autofill;

import java.util.function.Consumer;

import app.autofill.parse.ClientField;

public final class ItemFlagsAccumulator implements Consumer {
	public final int[] totals;
	
	public ItemFlagsAccumulator(final int[] totals) {
		this.totals = totals;
	}
	
	@Override
	public void accept(final Object field) {
		totals[0] |= ((ClientField) field).type;
	}
}
