/*
 * Stateless function from a ClientField to its autofillId, shared through INSTANCE; an argument of
 * any other type throws ClassCastException.
 */
package app.backup;

import app.autofill.parse.ClientField;
import java.util.function.Function;

public final class ClientFieldAutofillIdGetter implements Function {
    public static final ClientFieldAutofillIdGetter INSTANCE = new ClientFieldAutofillIdGetter();

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((ClientField) obj).autofillId;
    }
}
