/*
 * Loads one banner image per page. The page's integer data is placed between a prefix and a suffix
 * chosen by bannerType, turned into an image address by MainApp.buildImageUrl, and center-cropped
 * into the banner_image view by Glide.
 */
package com.syrovio.fantasy.subs;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import unnamed.StringDecoder;

public class PurchaseBannerAdapter extends BaseBannerAdapter<Integer> {
    /**
     * Values 0 and 1 each select their own name pattern; any other value uses the third.
     */
    public int bannerType;

    public PurchaseBannerAdapter(int bannerType) {
        this.bannerType = bannerType;
    }

    @Override
    public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.banner_image);
        // The type is read on every bind, so all pages follow the current bannerType value.
        if(bannerType == 0){
            Glide.with(holder.itemView)
                    .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                    .centerCrop()
                    .into(imageView);
        }else if(bannerType == 1){
            Glide.with(holder.itemView)
                    .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                    .centerCrop()
                    .into(imageView);
        }else{
            Glide.with(holder.itemView)
                    .load(MainApp.buildImageUrl(StringDecoder.decode("", "") + data + StringDecoder.decode("", "")))
                    .centerCrop()
                    .into(imageView);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same banner layout, so bindData can always find banner_image.
        return R.layout.item_subs_banner;
    }
}
