/*
 * Holds an immutable set of auction settings: the ad source, the configuration id, the primary and
 * secondary auction types, and whether native auction is enabled. The create factory checks the
 * three required parts and their ownership through Validations before it constructs the object.
 * The public constructor does no checks; it only replaces a null secondary type with NONE. toJson
 * writes all five values into a new JSONObject through DisplayJsonUtils, and each call builds a
 * fresh object.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigData {

    public final AdSource adSource;
    public final ConfigurationId configurationId;
    public final AuctionType primaryAuctionType;
    public final AuctionType secondaryAuctionType;
    public final boolean nativeAuctionEnabled;

    public ConfigData(AdSource adSource, ConfigurationId configurationId,
                       AuctionType primaryAuctionType,
                       AuctionType secondaryAuctionType,
                       boolean nativeAuctionEnabled) {
        this.adSource = adSource;
        this.configurationId = configurationId;
        this.primaryAuctionType = primaryAuctionType;
        // A null secondary type becomes AuctionType.NONE, so isSecondaryNative and toJson see NONE
        // rather than null for that field.
        if (secondaryAuctionType == null) {
            this.secondaryAuctionType = AuctionType.NONE;
        } else {
            this.secondaryAuctionType = secondaryAuctionType;
        }
        this.nativeAuctionEnabled = nativeAuctionEnabled;
    }

    public static ConfigData create(AdSource adSource,
                                    ConfigurationId configurationId,
                                    AuctionType primaryAuctionType,
                                    AuctionType secondaryAuctionType,
                                    boolean nativeAuctionEnabled) {
        Validations.checkNotNull(adSource, StringDecoder.decode("", ""));
        Validations.checkNotNull(
                configurationId, StringDecoder.decode("", ""));
        Validations.checkNotNull(
                primaryAuctionType, StringDecoder.decode("", ""));
        // Called only after the three checkNotNull calls; the secondary type is not checked here
        // and may be null on entry.
        Validations.validateOwners(primaryAuctionType, adSource, configurationId);
        return new ConfigData(
                adSource,
                configurationId,
                primaryAuctionType,
                secondaryAuctionType,
                nativeAuctionEnabled);
    }

    public boolean isPrimaryNative() {
        return AuctionType.NATIVE == primaryAuctionType;
    }

    public boolean isSecondaryNative() {
        return AuctionType.NATIVE == secondaryAuctionType;
    }

    public JSONObject toJson() {
        final JSONObject ret = new JSONObject();
        DisplayJsonUtils.putValue(ret, StringDecoder.decode("", ""), primaryAuctionType);
        DisplayJsonUtils.putValue(ret, StringDecoder.decode("", ""), secondaryAuctionType);
        DisplayJsonUtils.putValue(ret, StringDecoder.decode("", ""), adSource);
        DisplayJsonUtils.putValue(ret, StringDecoder.decode("", ""), configurationId);
        Boolean nativeEnabled = nativeAuctionEnabled;
        DisplayJsonUtils.putValue(ret, StringDecoder.decode("", ""), nativeEnabled);
        return ret;
    }
}
