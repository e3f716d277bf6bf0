/*
 * Stream mapper that casts each element to ClientField and returns its autofillId, shared through
 * INSTANCE.
 */
package app.autofill;

import java.util.function.Function;

import app.autofill.parse.ClientField;

public final class AutofillIdExtractor implements Function {
	public static final AutofillIdExtractor INSTANCE = new AutofillIdExtractor();
	
	@Override
	public Object apply(final Object field) {
		return ((ClientField) field).autofillId;
	}
}
