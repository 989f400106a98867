/*
 * Builder for ConfigDefaults messages, starting from the shared ConfigDefaults default instance.
 */
package unnamed;

public final class ConfigDefaultsBuilder extends BaseBuilder<ConfigDefaults, ConfigDefaultsBuilder> {
 public ConfigDefaultsBuilder() {
     super(ConfigDefaults.getDefaultInstance());
 }
}
