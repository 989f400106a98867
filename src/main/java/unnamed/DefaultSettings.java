package unnamed;

/**
 * These are shared default instances, fixed once when the class is initialized.
 */
public final class DefaultSettings {
    public static final DefaultConfig defaultConfig;
    public static final DefaultRenderer defaultRenderer;

    static {
        defaultConfig = DefaultConfig.INSTANCE;
        // Reading the instance makes sure its class is initialized
        DirectRenderer direct = DirectRenderer.INSTANCE;
        defaultRenderer = DefaultRenderer.INSTANCE;
    }
}
