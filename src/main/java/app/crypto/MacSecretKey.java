/*
 * Wraps raw key bytes as a SecretKey whose algorithm name comes from the given Mac, so the bytes
 * can be passed where a key is expected. Equality and hashing go by the algorithm name, ignoring
 * case, and by the key bytes.
 */
package app.crypto;

import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class MacSecretKey implements SecretKey {

    public final Mac mac;
    public final byte[] keyBytes;

    public MacSecretKey(Mac mac, byte[] keyBytes) {
        this.mac = mac;
        this.keyBytes = keyBytes;
    }

    @Override
    public String getAlgorithm() {
        return mac.getAlgorithm();
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

    @Override
    public byte[] getEncoded() {
        // Returns the stored array itself, so changes made by a caller show up in this key.
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MacSecretKey.class != o.getClass()) return false;

        SecretKey secretKey = (SecretKey) o;
        return mac.getAlgorithm().equalsIgnoreCase(secretKey.getAlgorithm())
                && Arrays.equals(keyBytes, secretKey.getEncoded());
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(keyBytes);
        // Lower-casing the algorithm keeps the hash consistent with equals, which compares names
        // ignoring case.
        result = 41 * result + mac.getAlgorithm().toLowerCase().hashCode();
        return result;
    }


}
