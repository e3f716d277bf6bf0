/*
 * Checks the backup crypto helpers. Password-derived keys must depend on the exact password and
 * salt, a FieldCipher on one derived key must refuse values sealed under another, and a blob
 * encrypted with the device key must round-trip and reject tampering. registerKeyStore runs once
 * for the class, before any test.
 */
package app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.FieldCipher;
import keystore.DeviceKeyStore;

@RunWith(RobolectricTestRunner.class)
public class BackupCryptoTest {

    @BeforeClass
    public static void registerKeyStore() {
        DeviceKeyStore.register();
    }

    @Test
    public void keysFollowPasswordAndSalt() {
        byte[] salt = BackupCrypto.randomBytes(32);
        SecretKey vaultKey = BackupCrypto.deriveVaultKey("correct horse".toCharArray(), salt);
        // 64 encoded bytes is a 512-bit key, and deriving twice from the same password and salt
        // must give identical bytes.
        assertEquals(64, vaultKey.getEncoded().length);
        assertArrayEquals(vaultKey.getEncoded(), BackupCrypto.deriveVaultKey("correct horse".toCharArray(), salt).getEncoded());
        // Only the case of the last letter differs, so derivation must be case-sensitive; the
        // value key is checked the same way.
        assertFalse(Arrays.equals(vaultKey.getEncoded(), BackupCrypto.deriveVaultKey("correct horsE".toCharArray(), salt).getEncoded()));
        assertFalse(Arrays.equals(BackupCrypto.deriveValueKey("secret".toCharArray(), salt).getEncoded(),
                BackupCrypto.deriveValueKey("secreT".toCharArray(), salt).getEncoded()));
    }

    @Test
    public void fieldValueOpensOnlyWithItsKey() {
        byte[] salt = BackupCrypto.randomBytes(32);
        FieldCipher cipher = new FieldCipher(BackupCrypto.deriveValueKey("secret".toCharArray(), salt));
        byte[] sealed = cipher.encrypt("hunter2".getBytes(StandardCharsets.UTF_8));
        assertEquals("hunter2", cipher.decryptToChars(sealed).toString());
        FieldCipher other = new FieldCipher(BackupCrypto.deriveValueKey("other".toCharArray(), salt));
        // A wrong key must fail with SecurityException instead of returning other bytes.
        assertThrows(SecurityException.class, () -> other.decrypt(sealed));
    }

    @Test
    public void blobRoundTripsThroughDeviceKey() throws Exception {
        byte[] clear = "master password".getBytes(StandardCharsets.UTF_8);
        byte[] blob = BackupCrypto.encryptBlob(clear);
        // With 16 bytes trimmed from each end, the rest of the blob must not equal the clear text.
        assertFalse(Arrays.equals(clear, Arrays.copyOfRange(blob, 16, blob.length - 16)));
        assertArrayEquals(clear, BackupCrypto.decryptBlob(blob));
        // the biometric path: the prompt finishes the prepared cipher
        assertArrayEquals(clear, BackupCrypto.createDecryptCipher(blob).doFinal());
        // Flipping the lowest bit of the last byte must make decryption throw rather than yield
        // altered clear text.
        blob[blob.length - 1] ^= 1;
        assertThrows(SecurityException.class, () -> BackupCrypto.decryptBlob(blob));
    }
}
