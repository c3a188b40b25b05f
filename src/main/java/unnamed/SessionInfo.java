/*
 * Immutable session settings (creative type, impression type, both owners and the isolated flag)
 * that create validates and toJson writes out.
 */
package unnamed;

import org.json.JSONObject;

public class SessionInfo
{

    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final Owner impressionOwner;
    public final Owner mediaEventsOwner;
    public final boolean isolated;

    public SessionInfo(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolated)
    {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        // A missing media-events owner becomes Owner.NONE, so isNativeMediaEventsOwner and toJson
        // never see null for it.
        if (mediaEventsOwner == null)
            this.mediaEventsOwner = Owner.NONE;
        else
            this.mediaEventsOwner = mediaEventsOwner;
        this.isolated = isolated;
    }

    /**
     * The creative type, impression type and impression owner must be non-null, and their
     * combination must pass ArgChecks.checkOwnership, before construction; mediaEventsOwner may be
     * null.
     */
    public static SessionInfo create(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolated)
    {
        ArgChecks.checkNotNull(creativeType, StringDecoder.decode("", ""));
        ArgChecks.checkNotNull(impressionType, StringDecoder.decode("", ""));
        ArgChecks.checkNotNull(impressionOwner, StringDecoder.decode("", ""));
        ArgChecks.checkOwnership(impressionOwner, creativeType, impressionType);
        return new SessionInfo(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolated);
    }

    public boolean isNativeImpressionOwner()
    {
        return Owner.NATIVE == impressionOwner;
    }

    public boolean isNativeMediaEventsOwner()
    {
        return Owner.NATIVE == mediaEventsOwner;
    }

    /**
     * Writes five entries under decoded keys: both owners, both types and the isolated flag.
     */
    public JSONObject toJson()
    {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, StringDecoder.decode("", ""), impressionOwner);
        JsonUtil.put(object, StringDecoder.decode("", ""), mediaEventsOwner);
        JsonUtil.put(object, StringDecoder.decode("", ""), creativeType);
        JsonUtil.put(object, StringDecoder.decode("", ""), impressionType);
        // Boxed before the put so the flag is stored as a Boolean object.
        Boolean isolatedValue = isolated;
        JsonUtil.put(object, StringDecoder.decode("", ""), isolatedValue);
        return object;
    }

}
