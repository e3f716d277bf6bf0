/*
 * Input filter used on PasswordEntryPanel's field: an insert whose end is 1 and whose first char
 * is whitespace is replaced by "" and dropped, and null keeps any other input unchanged.
 */
package app.dialog;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoLeadingSpaceFilter implements InputFilter {
    public static final NoLeadingSpaceFilter INSTANCE = new NoLeadingSpaceFilter();

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return end == 1 && Character.isWhitespace(source.charAt(0)) ? "" : null;
    }
}
