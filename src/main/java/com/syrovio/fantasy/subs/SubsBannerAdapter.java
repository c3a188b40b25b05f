/*
 * Fills banner pages with images chosen by two settings. When localImages is set, every page loads
 * an address built from the page's integer. Otherwise page 0 shows imageUrl or a fixed built
 * image, and the other pages take a name pattern chosen by ControlFlags.isLocalImageMode. Each
 * Glide load is wrapped, so an exception is printed and that page stays without an image instead
 * of failing the bind.
 */
package com.syrovio.fantasy.subs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import unnamed.StringDecoder;

public class SubsBannerAdapter extends BaseBannerAdapter<Integer> {
    /**
     * When true, imageUrl is never read.
     */
    public boolean localImages = false;
    /**
     * Used only for page 0 when localImages is false; a null or empty value falls back to the
     * fixed built image.
     */
    public String imageUrl;

    public SubsBannerAdapter(boolean localImages, String imageUrl) {
        this.imageUrl = imageUrl;
        this.localImages = localImages;
    }

    @Override
    public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.banner_image);
        if (localImages) {
            // These loads use no centerCrop, so scaling is left to the view.
            try {
                Glide.with(holder.itemView)
                        .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // data is the page's integer value, so only 0 takes the special first-page branch; for
            // example, data 3 goes to the pattern branch below.
            if (data == 0) {
                if (TextUtils.isEmpty(imageUrl)) {
                    try {
                        Glide.with(holder.itemView)
                                .load(MainApp.buildImageUrl(StringDecoder.decode("", "")))
                                .into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A non-empty imageUrl is loaded as given, without buildImageUrl, and is
                        // center-cropped.
                        Glide.with(holder.itemView)
                                .load(imageUrl)
                                .centerCrop()
                                .into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // The flag is read on each bind, so pages bound after it changes use the other
                    // pattern.
                    if (ControlFlags.isLocalImageMode())
                        Glide.with(holder.itemView)
                                .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                                .into(imageView);
                    else
                        Glide.with(holder.itemView)
                                .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                                .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_subs_banner;
    }
}
