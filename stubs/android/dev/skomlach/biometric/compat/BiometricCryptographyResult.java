// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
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
