package com.syrovio.fantasy.preview;

import android.widget.ImageView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import unnamed.ImageLoader;

/**
 * Banner items are Integer values, each handed unchanged to the image loader for its page.
 */
public class PreviewBannerAdapter extends BaseBannerAdapter<Integer> {

    @Override
    public int d(int viewType) {
        // Every page uses this one layout, whatever the view type.
        return R.layout.item_subs_banner;
    }

    @Override
    public void b(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.a(R.id.banner_image);
        ImageLoader.with(holder.itemView).F(data).z0(imageView);
    }
}
