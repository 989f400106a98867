/*
 * Immutable pairing of a ViewConfig with a flag saying whether it is enabled.
 */
package unnamed;

public final class ConfigToggle {
	public final ViewConfig config;
	public final boolean enabled;

	public ConfigToggle(ViewConfig config, boolean enabled) {
		this.config = config;
		this.enabled = enabled;
	}
}
