// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

/**
 * Output of an encryption or decryption done after a biometric confirmation.
 */
public class BiometricCryptographyResult {

    private final byte[] data;

    public BiometricCryptographyResult(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
