/*
 * Builds the autofill SaveInfo for a list of parsed client fields. Their autofill ids are
 * collected into an array, and their type values are OR-ed into one save-type mask.
 */
package app.autofill;

import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import app.autofill.parse.ClientField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AutofillSaveInfoBuilder {
	public static final int NO_FLAGS = 0;
	
	private static final SimpleDateFormat sdf =
			new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
	
	/**
	 * Creates a {@link SaveInfo} for the autofill ids of {@code items},
	 * combining the types of all items.
	 */
	public static SaveInfo buildSaveInfo(final ArrayList<ClientField> items) {
		final AutofillId[] ids = (AutofillId[]) items.stream()
		                              .map(AutofillIdExtractor.INSTANCE)
		                              .toArray(AutofillIdArrayFactory.INSTANCE);
		
		// A one-element array lets the accumulator update the mask inside forEach; for example,
		// types 1 and 4 give 5.
		final int[] holder = new int[]{0};
		items.forEach(new ItemFlagsAccumulator(holder));
		
		final SaveInfo.Builder builder = new SaveInfo.Builder(holder[0], ids);
		return builder.build();
	}
}
