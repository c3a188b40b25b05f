/*
 * Holds two disk-scoped options, each identified by its decoded key string: a Boolean defaulting
 * to false and a DecodeFormat defaulting to DecodeFormat.DEFAULT.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;

public final class GlideOptions {

    public static final Option<Boolean> ENABLE_FLAG = Option.disk(StringDecoder.decode("",
            ""), Boolean.FALSE);

    public static final Option<DecodeFormat> DISK_CACHE_STRATEGY = Option
            .disk(StringDecoder.decode("",
                    ""), DecodeFormat.DEFAULT);
}
