/*
 * Feeds a banner view whose pages are integer image resource IDs: every page inflates one fixed
 * layout, and binding loads the page's integer into that layout's image view.
 */
package com.syrovio.fantasy.preview;

import android.widget.ImageView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class PreviewBannerAdapter extends BaseBannerAdapter<Integer> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_subs_banner;
    }

    @Override
    public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // Glide treats the Integer as a drawable resource ID, and passing itemView ties the
        // request to that page view's lifecycle.
        Glide.with(holder.itemView).load(data).into(imageView);
    }
}
