/*
 * Protobuf-style message carrying an access token and a refresh token as strings. It has a default
 * instance registered once in the static block and is built through TokenPairBuilder.
 */
package unnamed;

public final class TokenPair extends GeneratedMessage<TokenPair, TokenPairBuilder> implements MessageOrBuilder {

    private static final TokenPair defaultInstance;

    static {
        defaultInstance = new TokenPair();
        GeneratedMessage.registerDefaultInstance(TokenPair.class, defaultInstance);
    }

    private int bitField0;
    /**
     * Both tokens start as empty strings, so a default or unset message gives empty values from
     * its getters.
     */
    private String accessToken_ = "";
    private String refreshToken_ = "";

    @Override
    public final Object dynamicMethod(int method) {
        // Uses the same dispatch as the other generated messages: method 1 returns byte 1, 3
        // returns schema info, 4 a new instance, 5 a new builder and 6 the default instance.
        // Method 2 and every other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "",});
            case 3:
                return new TokenPair();
            case 4:
                return new TokenPairBuilder(null);
            case 5:
                return defaultInstance;
            case 1:
            default:
                return null;
        }
    }

    /**
     * Returns the single instance created in the static block.
     */
    public static TokenPair getDefaultInstance() {
        return defaultInstance;
    }

    public final String getAccessToken() {
        return accessToken_;
    }

    public final String getRefreshToken() {
        return refreshToken_;
    }
}
