/*
 * Holds text as a char array rather than a String so it can be zeroed in place with clear once it
 * is no longer needed. Conversions to and from UTF-8 bytes copy only the meaningful part of the
 * buffers. toString returns an empty string, so the text never shows up through string conversion.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SecureString {

    public final char[] chars;

    public SecureString() {
        this.chars = new char[0];
    }
    public SecureString(byte[] bytes) {
        final ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        final CharBuffer charBuffer = StandardCharsets.UTF_8.decode(byteBuffer);

        // The decoder's backing array can be larger than the decoded text; copying up to limit
        // drops the unused tail.
        chars = Arrays.copyOf(charBuffer.array(), charBuffer.limit());
    }
    public SecureString(CharSequence text) {
        if(text == null){
            throw new IllegalArgumentException("SecureString charSequence null");
        }

        int length = text.length();
        chars = new char[length];

        for (int i = 0; i < length; i++) {
            // Characters are copied one by one so the content never has to pass through a String.
            chars[i] = text.charAt(i);
        }
    }

    public final void clear() {
        // Afterwards equals and hashCode see only NUL characters, at the original length.
        Arrays.fill(chars, '\0');
    }
    public final byte[] toBytes() {
        final CharBuffer charBuffer = CharBuffer.wrap(chars);
        final ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(charBuffer);

        return Arrays.copyOf(byteBuffer.array(), byteBuffer.limit());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SecureString.class != o.getClass()) return false;

        SecureString that = ((SecureString) o);

        return Arrays.equals(that.chars, this.chars);
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(this.chars);
    }
    @Override
    public String toString() {
        return "";
    }
}
