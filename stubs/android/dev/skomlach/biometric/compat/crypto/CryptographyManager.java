// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat.crypto;

import android.util.Base64;

import dev.skomlach.biometric.compat.AuthenticationResult;
import dev.skomlach.biometric.compat.BiometricCryptographyResult;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES/GCM encryption with one in-memory key, usable only after a biometric confirmation. Encrypted
 * data is the Base64 text of the IV followed by the ciphertext, so it survives a round trip
 * through a String.
 */
public final class CryptographyManager {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    private static SecretKey key;

    private CryptographyManager() {
    }

    /** Null when nothing confirmed the user or encryption fails. */
    public static BiometricCryptographyResult encryptData(byte[] data, Set<AuthenticationResult> confirmed) {
        if (data == null || confirmed == null || confirmed.isEmpty()) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] combined = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return new BiometricCryptographyResult(Base64.encode(combined, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Null when nothing confirmed the user or the data was not produced by encryptData. */
    public static BiometricCryptographyResult decryptData(byte[] data, Set<AuthenticationResult> confirmed) {
        if (data == null || confirmed == null || confirmed.isEmpty()) {
            return null;
        }
        try {
            byte[] combined = Base64.decode(data, Base64.NO_WRAP);
            if (combined.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_LENGTH_BITS, combined, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(combined, IV_LENGTH, combined.length - IV_LENGTH);
            return new BiometricCryptographyResult(plain);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        }
        return key;
    }
}
