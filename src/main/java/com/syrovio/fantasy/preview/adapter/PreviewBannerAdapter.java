package com.syrovio.fantasy.preview.adapter;

import android.widget.ImageView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import unnamed.ImageLoader2;

/**
 * Banner pages from Integer image sources, each passed straight to ImageLoader2.
 */
public class PreviewBannerAdapter extends BaseBannerAdapter<Integer> {

    @Override
    public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        ImageLoader2.with(holder.itemView).load(data).into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_subs_banner;
    }
}
