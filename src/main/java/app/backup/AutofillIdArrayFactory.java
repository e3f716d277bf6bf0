package app.backup;

import android.view.autofill.AutofillId;

import java.util.function.IntFunction;

public final class AutofillIdArrayFactory implements IntFunction {
    public static final AutofillIdArrayFactory INSTANCE = new AutofillIdArrayFactory();

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Returns a new array of length i whose elements are all null.
        return new AutofillId[i];
    }
}
