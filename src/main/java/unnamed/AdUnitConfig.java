package unnamed;

import org.json.JSONObject;

public class AdUnitConfig{

	public final AdFormat3 format;

	public final AdRequest2 target;

	public final AdType sourceType;

	public final AdType fallbackType;
	
	public final boolean enabled;

	public AdUnitConfig(AdFormat3 format, AdRequest2 target, AdType sourceType, AdType fallbackType, boolean enabled) {
		this.format = format;
		this.target = target;
		this.sourceType = sourceType;
		this.fallbackType = ( fallbackType == null ) ? AdType.NONE : fallbackType;
		this.enabled = enabled;
	}

	public static AdUnitConfig create(AdFormat3 aformat, AdRequest2 atarget, AdType asourceType, AdType afallbackType, boolean enabled) {
		Assertions.requireNonNull( aformat, StringDecoder.decode("", "") );
		Assertions.requireNonNull( atarget, StringDecoder.decode("", "") );
		Assertions.requireNonNull( asourceType, StringDecoder.decode("", "") );

		Assertions.checkCompatible(asourceType, aformat, atarget);
		return new AdUnitConfig(aformat, atarget, asourceType, afallbackType, enabled);
	}

	public boolean isNativeSource() {
		return AdType.NATIVE == sourceType;
	}
	public boolean isNativeFallback() {
		return AdType.NATIVE == fallbackType;
	}

	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		DeviceJsonUtils2.putValue(result, StringDecoder.decode("", ""), sourceType );
		DeviceJsonUtils2.putValue(result, StringDecoder.decode("", ""), fallbackType );
		DeviceJsonUtils2.putValue(result, StringDecoder.decode("", ""), format );
		DeviceJsonUtils2.putValue(result, StringDecoder.decode("", ""), target );
		DeviceJsonUtils2.putValue(result, StringDecoder.decode("", ""), enabled );
		return result;
	}
}
