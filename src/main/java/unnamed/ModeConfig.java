/*
 * Immutable setup for an ad event: data source kind, event type, primary and secondary owners and
 * an enabled flag, which can be written out as JSON. create checks the three required fields and
 * the owner combination through Validation before building; the constructor alone skips those
 * checks. A null secondary owner becomes AdOwner.NONE, so secondaryMode is never null.
 */
package unnamed;

import org.json.JSONObject;

public class ModeConfig {
    public final ImpressionKind dataSource;
    public final AdEventType dataType;
    public final boolean isEnabled;
    public final AdOwner primaryMode;
    public final AdOwner secondaryMode;

    public ModeConfig(ImpressionKind dataSource, AdEventType dataType, AdOwner primaryMode, AdOwner secondaryMode, boolean enabled) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.primaryMode = primaryMode;
        if (secondaryMode == null) {
            this.secondaryMode = AdOwner.NONE;
        } else {
            this.secondaryMode = secondaryMode;
        }
        this.isEnabled = enabled;
    }

    public static ModeConfig create(ImpressionKind dataSource, AdEventType dataType, AdOwner primaryMode, AdOwner secondaryMode, boolean enabled) {
        Validation.checkNotNull(dataSource, StringDecoder.decode("", ""));
        Validation.checkNotNull(dataType, StringDecoder.decode("", ""));
        Validation.checkNotNull(primaryMode, StringDecoder.decode("", ""));
        Validation.validateOwners(primaryMode, dataSource, dataType);
        return new ModeConfig(dataSource, dataType, primaryMode, secondaryMode, enabled);
    }

    /**
     * Identity comparison is exact for enum constants and gives false for a null owner.
     */
    public boolean isPrimaryNative() {
        return AdOwner.NATIVE == this.primaryMode;
    }

    public boolean isSecondaryNative() {
        return AdOwner.NATIVE == this.secondaryMode;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The keys are decoded strings. The enum values and the boxed Boolean go to
        // DeviceJsonUtils.putValue as they are.
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), this.primaryMode);
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), this.secondaryMode);
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), this.dataSource);
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), this.dataType);
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), Boolean.valueOf(this.isEnabled));
        return json;
    }
}
