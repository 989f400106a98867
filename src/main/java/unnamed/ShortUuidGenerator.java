/*
 * Makes 22-character URL-safe Base64 identifiers from random UUIDs. The UUID's first byte is moved
 * to a 17th slot and replaced with masked version bits.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortUuidGenerator {
    public static final byte versionValue = Byte.parseByte("", 2);
    public static final byte versionMask = Byte.parseByte("", 2);

    public final String newId() {
        final UUID uuid = UUID.randomUUID();
        // Uses 16 bytes for the two UUID longs plus one spare byte to hold the displaced first
        // byte.
        final ByteBuffer bb = ByteBuffer.wrap(new byte[17]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // keep the original first byte at the end, then overwrite the first byte with the version bits
        byte[] uuidArray = bb.array();
        uuidArray[16] = uuidArray[0];
        uuidArray[0] = (byte)(versionMask & uuidArray[0] | versionValue);

        // 17 bytes are 136 bits, which encode to 23 unpadded characters (136/6 rounded up). The
        // substring keeps the first 22 characters, which is 132 bits.
        return new String(Base64.encode(uuidArray, Base64.NO_WRAP | Base64.NO_PADDING| Base64.URL_SAFE), Charset.defaultCharset()).substring(0, 22);
    }
}
