/*
 * Built once when the class loads and reused by every Glide request that applies them.
 */
package unnamed;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options the screens share.
 */
public final class ImageRes {
    public static final RequestOptions DEFAULT = new RequestOptions();

    /**
     * The 8 dp radius is turned into pixels once, at class load, from the display density at that
     * moment.
     */
    public static final RequestOptions ROUNDED_OPTIONS = new RequestOptions().transform(new RoundedCorners(DimensionUtils.dpToPx(8.0F)));

    public static final RequestOptions placeholder = new RequestOptions().placeholder(R.mipmap.new_ui_place_holder);
}
