/*
 * Shows each URL in imageUrls as a square thumbnail. onBindViewHolder sets per-row margins and a
 * side length of one third of the screen width less a fixed gutter, then loads the image through
 * Glide into the holder's binding. Holders wrap an inflated ItemAvatarPreviewBinding. getItemCount
 * reads imageUrls directly, so the list must be assigned before the adapter is bound.
 */
package com.syrovio.fantasy.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.databinding.ItemAvatarPreviewBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

/**
 * Avatar预览适配器
 */
public class AvatarPreviewAdapter extends RecyclerView.Adapter<AvatarPreviewAdapter.AvatarPreviewHolder> {

    /** 图像URL列表 */
    public List<String> imageUrls;

    /**
     * 绑定ViewHolder数据
     * 根据位置设置不同的边距和尺寸
     * @param holder ViewHolder实例
     * @param position 当前位置
     */
    @Override
    public void onBindViewHolder(@NonNull AvatarPreviewHolder holder, int position) {
        // 获取布局参数并设置边距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) AvatarPreviewHolder.getBinding(holder).getRoot().getLayoutParams();
        // The last-two test runs first, so in a list of three or four items a position that is
        // both first-two and last-two gets the 8dp start and 16dp end margins. For example, with
        // three items position 1 equals getItemCount() - 2 and takes this branch.
        if (position == getItemCount() - 1 || position == getItemCount() - 2) {
            // 最后一项和倒数第二项
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16f));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(8f));
        } else {
            if (position == 0 || position == 1) {
                // 第一项和第二项
                layoutParams.setMarginEnd(DimensionUtils.dpToPx(8f));
                layoutParams.setMarginStart(DimensionUtils.dpToPx(16f));
            } else {
                // 中间项
                layoutParams.setMarginEnd(DimensionUtils.dpToPx(8f));
                layoutParams.setMarginStart(DimensionUtils.dpToPx(8f));
            }
        }
        // 计算图像尺寸
        int imageWidth;
        // Six items use a 64dp gutter and any other count uses 80dp. For example, on a 1080px
        // screen where dpToPx(64f) returns 192 the side is (1080 - 192) / 3 = 296px, and where
        // dpToPx(80f) returns 240 it is 280px.
        if (getItemCount() == 6) {
            imageWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(64f)) / 3;
        } else {
            imageWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(80f)) / 3;
        }
        // Width and height share one value so every cell is square, and setLayoutParams makes the
        // recycled view lay out again at the new size.
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        AvatarPreviewHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);

        // 加载图像
        Glide.with(holder.itemView).load(StringDecoder.decode("", "") + imageUrls.get(position)).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                .placeholder(R.mipmap.new_ui_place_holder)
                .override(DimensionUtils.dpToPx(300f))
                .into(AvatarPreviewHolder.getBinding(holder).previewImage);
    }

    /**
     * 创建ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 新的ViewHolder实例
     */
    @NonNull
    @Override
    public AvatarPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_preview, parent, false);
        return new AvatarPreviewHolder(ItemAvatarPreviewBinding.bind(view));
    }

    /**
     * 获取项目数量
     * @return 图像数量
     */
    @Override
    public int getItemCount() {
        // Throws if imageUrls was never assigned, because the adapter creates no default list.
        return imageUrls.size();
    }

    /**
     * 头像预览ViewHolder
     */
    public static class AvatarPreviewHolder extends RecyclerView.ViewHolder {
        /** 视图绑定 */
        public ItemAvatarPreviewBinding binding;

        /**
         * 构造函数
         * @param binding 视图绑定
         */
        public AvatarPreviewHolder(@NonNull ItemAvatarPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 获取视图绑定
         * @param holder ViewHolder实例
         * @return 视图绑定
         */
        public static ItemAvatarPreviewBinding getBinding(AvatarPreviewHolder holder) {
            return holder.binding;
        }
    }

}
