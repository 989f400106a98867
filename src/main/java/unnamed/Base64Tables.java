package unnamed;

public final class Base64Tables {
    public static final byte[] base64Alphabet;

    static {
        ByteSequence.Factory factory = ByteSequence.FACTORY;
        // Only the standard alphabet is kept, with index i holding the byte for Base64 digit i.
        byte[] array = factory.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        base64Alphabet = array;
        // The URL-safe alphabet is encoded but its result is not kept
        factory.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
