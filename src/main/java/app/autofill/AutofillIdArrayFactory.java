/*
 * Array generator for Stream.toArray that creates an AutofillId array of the requested length,
 * shared through INSTANCE.
 */
package app.autofill;

import android.view.autofill.AutofillId;

import java.util.function.IntFunction;

public final class AutofillIdArrayFactory implements IntFunction {
	public static final AutofillIdArrayFactory INSTANCE = new AutofillIdArrayFactory();
	
	@Override
	public Object apply(final int length) {
		return new AutofillId[length];
	}
}
