/*
 * Binds each banner page by finding its image view and loading the page's value into it; it
 * handles no clicks or sizing.
 */
package com.syrovio.fantasy.preview.adapter;

import android.widget.ImageView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner pages from Integer image sources, each passed straight to Glide.
 */
public class PreviewBannerAdapter extends BaseBannerAdapter<Integer> {

    @Override
    public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // Glide's Integer overload loads the value as a resource id.
        Glide.with(holder.itemView).load(data).into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_subs_banner;
    }
}
