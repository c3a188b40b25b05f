package unnamed;

/** 디코딩 관련 옵션 키 집합 */
public final class DecodeOptions {

  /** Decode format option, defaulting to {@link com.bumptech.glide.load.DecodeFormat#DEFAULT}. */
  public static final CacheKey<com.bumptech.glide.load.DecodeFormat> DECODE_FORMAT =
      CacheKey.ofKeyAndValue(StringDecoder.decode("", ""), com.bumptech.glide.load.DecodeFormat.DEFAULT);

  /** Boolean option, defaulting to {@code false}. */
  public static final CacheKey<Boolean> ALLOW_HARDWARE_DECODE =
      CacheKey.ofKeyAndValue(StringDecoder.decode("", ""), false);
}
