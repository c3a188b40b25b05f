/*
 * Immutable holder that pairs one SourceValue of settings with four TargetValue slots: primary,
 * secondary, tertiary and fallback. Each slot is set once in the constructor and can be read
 * through its public final field or through the matching getter.
 */
package unnamed;

public class ConfigHolder {

	public final SourceValue settings;
	public final TargetValue primaryTarget;

	public final TargetValue secondaryTarget;
	public final TargetValue tertiaryTarget;
	public final TargetValue fallbackTarget;

	/**
	 * Stores the arguments unchanged and checks none of them, so any slot is null if the caller
	 * passes null.
	 */
	public ConfigHolder(SourceValue settings, TargetValue primaryTarget,
	                    TargetValue secondaryTarget,
	                    TargetValue tertiaryTarget, TargetValue fallbackTarget) {
		this.settings = settings;
		this.primaryTarget = primaryTarget;
		this.secondaryTarget = secondaryTarget;
		this.tertiaryTarget = tertiaryTarget;
		this.fallbackTarget = fallbackTarget;
	}

	public SourceValue getSettings() {
		return settings;
	}

	public TargetValue getSecondaryTarget() {
		return secondaryTarget;
	}

	public TargetValue getTertiaryTarget() {
		return tertiaryTarget;
	}

	public TargetValue getPrimaryTarget() {
		return primaryTarget;
	}

	public TargetValue getFallbackTarget() {
		return fallbackTarget;
	}

}
