/*
 * Encrypts and decrypts byte fields with AES-GCM under one SecretKey, packing each result as a
 * self-describing blob. encrypt draws a fresh 12-byte IV from the shared SecureRandom and emits a
 * 4-byte big-endian IV length, then the IV, then the ciphertext with its 16-byte tag; decrypt
 * reads that layout back. Both reuse one Cipher that each call re-initializes, so calls on the
 * same instance must not overlap. Failures are logged and rethrown as SecurityException.
 */
package app.crypto;

import android.annotation.SuppressLint;

import app.zalrevan.AppLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class FieldCipher {

    /**
     * Process-wide cached instance handed out by getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static FieldCipher instance;

    public final Cipher cipher;
    public final SecureRandom random;

    public static final Charset utf8Charset = StandardCharsets.UTF_8;
    public SecretKey key;

    /**
     * One instance per key: a call with another key (a vault set up again in the same process)
     * replaces it.
     */
    public static FieldCipher getInstance(SecretKey key) {
        // Keys are compared with equals, so an equal key object reuses the existing instance and
        // its cipher.
        if (instance == null || !instance.key.equals(key))
            instance = new FieldCipher(key);
        return instance;
    }
    public FieldCipher(SecretKey key) {

        try {
            this.cipher = Cipher.getInstance("AES/GCM/NoPadding");

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            AppLogger.logException(e);
            throw new SecurityException("FieldCrypto.class : Cipher failed" + System.lineSeparator() + e);
        }

        random = new SecureRandom();
        this.key = key;
    }
    public CharSequence decryptToChars(byte[] encrypted) {
        byte[] clear = decrypt(encrypted);
        // The decoded buffer's backing array can be longer than the text; wrapping only up to
        // limit keeps unused trailing chars out of the result.
        CharBuffer charBuffer = utf8Charset.decode(ByteBuffer.wrap(clear));
        return CharBuffer.wrap(charBuffer.array(), 0, charBuffer.limit());
    }
    public byte[] decrypt(byte[] encrypted) {

        try {

            ByteBuffer bb = ByteBuffer.wrap(encrypted);

            // The first four bytes hold the IV length written by encrypt, normally 12; lengths
            // above 16 are refused before an array is sized from it.
            int ivLength = bb.getInt();
            if(ivLength > 16) throw new IllegalArgumentException("invalid iv length");

            // get iv from encrypted
            byte[] iv = new byte[ivLength];
            bb.get(iv);

            // get cipherText from encrypted
            byte[] cipherText = new byte[bb.remaining()];
            bb.get(cipherText);

            // The tag length must match the 128 bits used by encrypt; doFinal throws if the tag
            // does not verify, for example after tampering or under a different key.
            GCMParameterSpec ivSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            return cipher.doFinal(cipherText);

        } catch (BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            AppLogger.logException(e);
            throw new SecurityException("FieldCrypto.class : decrypt failed" + System.lineSeparator() + e);
        }
    }
    public byte[] encrypt(byte[] raw){

        try {
            // 96-bit iv
            byte[] iv = new byte[12];
            // A new IV per message matters, because GCM used twice with the same key and IV leaks
            // relations between the plaintexts.
            random.nextBytes(iv);

            GCMParameterSpec ivSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            // cipherText
            byte[] cipherText = cipher.doFinal(raw);

            iv = cipher.getIV();

             // Example: a 5-byte input gives 4 + 12 + (5 + 16 tag) = 37 bytes.
             ByteBuffer bb = ByteBuffer.allocate(4 + iv.length + cipherText.length);

             // store iv length
             bb.putInt(iv.length);

             // store iv
             bb.put(iv);

             // store encrypted
             bb.put(cipherText);

             return bb.array();

        } catch (BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            AppLogger.logException(e);
            throw new SecurityException("FieldCrypto.class : encrypt failed" + System.lineSeparator() + e);
        }
    }
}
