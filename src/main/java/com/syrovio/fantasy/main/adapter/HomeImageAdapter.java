/*
 * Shows an album entry at adapter position 0 followed by one cell per ImageInput, so image i sits
 * at position i + 1. Outside select mode, a tap moves a single highlight tracked in
 * selectedPosition (an adapter position, -1 for none) and reports it through onSelectionChanged.
 * In select mode, taps on the card are ignored, and the delete icon instead reports local images
 * through onSelectClick with the list index. setSelectMode, setSelectedPosition, setImages and
 * removeItem change this shared state and issue the notify calls that rebind the affected rows.
 */
package com.syrovio.fantasy.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemHomeImageBinding;
import com.syrovio.fantasy.main.bean.ImageInput;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

/**
 * 首页图像适配器
 * 用于显示首页图像网格，并支持图像选择功能
 */
public class HomeImageAdapter extends RecyclerView.Adapter<HomeImageAdapter.HomeImageHolder> {

    /** 选中项位置 */
    public int selectedPosition = -1;
    /** 是否为选择模式 */
    public boolean selectMode = false;
    
    /** 图像数据列表 */
    public final List<ImageInput> images = new ArrayList<>();

    /** 图像操作监听器 */
    public final ImageActionListener listener;

    /**
     * 构造函数
     * @param images 图像列表
     * @param listener 图像操作监听器
     */
    public HomeImageAdapter(List<ImageInput> images, ImageActionListener listener) {
        // The given list's elements are copied into the adapter's own list, so later changes to
        // the caller's list are not seen here.
        this.images.addAll(images);
        this.listener = listener;
    }

    /**
     * 图像操作监听接口
     * 定义图像相关的用户交互回调
     */
    public interface ImageActionListener {
        /**
         * 选择变更回调
         * @param position 新的选中位置
         */
        void onSelectionChanged(int position);

        /**
         * 选择点击回调
         * @param position 项目位置
         * @param item 图像数据
         */
        void onSelectClick(int position, ImageInput item);
    }

    /**
     * 首页图像ViewHolder
     */
    public static class HomeImageHolder extends RecyclerView.ViewHolder {
        /** 视图绑定 */
        public ItemHomeImageBinding binding;

        /**
         * 构造函数
         * @param binding 视图绑定
         */
        public HomeImageHolder(@NonNull ItemHomeImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 获取视图绑定
         * @param holder ViewHolder实例
         * @return 视图绑定
         */
        public static ItemHomeImageBinding getBinding(HomeImageHolder holder) {
            return holder.binding;
        }
    }

    /**
     * 创建ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 新的ViewHolder实例
     */
    @NonNull
    @Override
    public HomeImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_image, parent, false);
        return new HomeImageHolder(ItemHomeImageBinding.bind(view));
    }

    /**
     * 绑定ViewHolder数据
     * 根据选择模式和选中状态更新UI
     * @param holder ViewHolder实例
     * @param position 当前位置
     */
    @Override
    public void onBindViewHolder(@NonNull HomeImageHolder holder, int position) {
        // Position 0 always shows the album icon and clears the ratio, delete and cancel views and
        // the highlight, because the row may be recycled from an image cell.
        if (position == 0) {
            // 显示相册图标
            HomeImageHolder.getBinding(holder).modelImage.setImageDrawable(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.mipmap.item_image_album));
            HomeImageHolder.getBinding(holder).imageRatio.setVisibility(View.GONE);
            HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.GONE);
            HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
            HomeImageHolder.getBinding(holder).selectBg.setBackground(null);
        } else {
            HomeImageHolder.getBinding(holder).imageRatio.setVisibility(View.VISIBLE);
            // 检查Activity状态，避免在不安全的上下文中加载图像
            if (holder.itemView.getContext() != null && holder.itemView.getContext() instanceof Activity) {
                if (!((Activity) holder.itemView.getContext()).isFinishing() && !((Activity) holder.itemView.getContext()).isDestroyed()) {
                    // A non-empty local path marks an image with its own ratio text, and only
                    // these cells can show the delete icon in select mode.
                    if (!TextUtils.isEmpty(images.get(position - 1).getPath())) {
                        // 加载本地图像
                        HomeImageHolder.getBinding(holder).imageRatio.setText(images.get(position - 1).getImageRatio());
                        Glide.with((Activity) holder.itemView.getContext()).load(images.get(position - 1).getPath()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(HomeImageHolder.getBinding(holder).modelImage);
                        if (selectMode) {
                            HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
                            HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.VISIBLE);
                        } else {
                            HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.GONE);
                        }
                    } else {
                        // 加载远程图像
                        HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.GONE);
                        // Remote images take their ratio text and URL prefix from
                        // StringDecoder.decode rather than from the ImageInput, and they never
                        // show the delete icon.
                        HomeImageHolder.getBinding(holder).imageRatio.setText(StringDecoder.decode("", ""));
                        Glide.with((Activity) holder.itemView.getContext()).load(StringDecoder.decode("", "") + images.get(position - 1).getUrl()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(HomeImageHolder.getBinding(holder).modelImage);
                    }
                }
            } else if (!TextUtils.isEmpty(images.get(position - 1).getPath())) {
                // 加载本地图像
                HomeImageHolder.getBinding(holder).imageRatio.setText(images.get(position - 1).getImageRatio());
                // Without an Activity context, Glide is bound to the item view instead, with the
                // same local and remote handling.
                Glide.with(holder.itemView).load(images.get(position - 1).getPath()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(HomeImageHolder.getBinding(holder).modelImage);
                if (selectMode) {
                    HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
                    HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.VISIBLE);
                } else {
                    HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.GONE);
                }
            } else {
                // 加载远程图像
                HomeImageHolder.getBinding(holder).imageRatio.setText(StringDecoder.decode("", ""));
                Glide.with(holder.itemView).load(StringDecoder.decode("", "") + images.get(position - 1).getUrl()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(HomeImageHolder.getBinding(holder).modelImage);
                HomeImageHolder.getBinding(holder).deleteImage.setVisibility(View.GONE);
            }
        }
        // 设置布局参数
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Each cell is a third of the screen width less 80dp, and the inner card is 4dp narrower.
        // For example, on a 1080px screen where dpToPx(80f) returns 240 and dpToPx(4f) returns 12,
        // the cell is 280px and the card 268px.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(80f)) / 3;
        holder.itemView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) HomeImageHolder.getBinding(holder).cardContainer.getLayoutParams();
        layoutParams2.width = layoutParams.width - DimensionUtils.dpToPx(4f);
        HomeImageHolder.getBinding(holder).cardContainer.setLayoutParams(layoutParams2);
        
        // 根据选择模式和选中状态更新UI
        if (!selectMode) {
            // The album row at position 0 is never highlighted, even when selectedPosition is 0.
            if (position == this.selectedPosition && position != 0) {
                HomeImageHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
                HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.VISIBLE);
            } else {
                HomeImageHolder.getBinding(holder).selectBg.setBackground(null);
                HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
            }
        } else {
            // Select mode hides the highlight, the cancel icon and the ratio label on every row.
            HomeImageHolder.getBinding(holder).selectBg.setBackground(null);
            HomeImageHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
            HomeImageHolder.getBinding(holder).imageRatio.setVisibility(View.GONE);
        }
        // 设置事件监听
        HomeImageHolder.getBinding(holder).deleteImage.setOnClickListener(v -> {
            handleSelectClick(holder, v);
        });

        HomeImageHolder.getBinding(holder).modelName.setVisibility(View.GONE);
        // Both click listeners capture the holder and read its position when tapped, so they stay
        // correct after removeItem shifts rows.
        HomeImageHolder.getBinding(holder).cardContainer.setOnClickListener(v -> {
            handleItemClick(holder, v);
        });
    }

    /**
     * 处理项目点击事件
     * @param holder ViewHolder实例
     * @param view 被点击的视图
     */
    private void handleItemClick(HomeImageHolder holder, View view) {
        // Card taps do nothing in select mode; that mode works through the delete icon instead.
        if (selectMode) return;
        
        // Tapping the highlighted cell again clears it: the old row is rebound without the
        // highlight and -1 is reported. The exception is when selectedPosition is 0, where 0 is
        // reported and the state stays.
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            // 点击已选中的项目，取消选择
            if (selectedPosition == 0) {
                listener.onSelectionChanged(0);
            } else {
                int previousPosition = selectedPosition;
                selectedPosition = -1;
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition);
                }
                listener.onSelectionChanged(-1);
            }
            return;
        }
        
        // Tapping the album reports 0 without changing selectedPosition, so any highlighted image
        // stays highlighted.
        if (holder.getBindingAdapterPosition() == 0) {
            // 点击相册图标
            listener.onSelectionChanged(0);
        } else {
            // 点击图像项
            int previousPosition = selectedPosition;
            // The previous and new rows are both rebound so only one highlight shows. For example,
            // moving from 2 to 5 refreshes rows 2 and 5 and reports 5.
            selectedPosition = holder.getBindingAdapterPosition();
            if (previousPosition != -1) {
                notifyItemChanged(previousPosition);
            }
            notifyItemChanged(selectedPosition);
            listener.onSelectionChanged(selectedPosition);
        }
    }

    /**
     * 处理选择按钮点击事件
     * @param holder ViewHolder实例
     * @param view 被点击的视图
     */
    private void handleSelectClick(HomeImageHolder holder, View view) {
        if (this.selectMode) {
            int position = holder.getBindingAdapterPosition();
            // Position 0 is the album and has no ImageInput, and an unbound holder gives -1, so
            // both are dropped.
            if (position < 1) {
                return;
            }
            ImageInput imageInput = this.images.get(position - 1);
            if (!TextUtils.isEmpty(imageInput.getPath())) {
                // The listener receives the list index, which is one less than the adapter
                // position, and only images with a local path are reported.
                listener.onSelectClick(position - 1, imageInput);
            }
        }
    }

    /**
     * 获取项目总数
     * @return 图像数量 + 1（包括相册图标）
     */
    @Override
    public int getItemCount() {
        // The album entry makes the count one more than the list size, so an empty list still
        // gives 1.
        return images == null ? 0 : images.size() + 1;
    }

    /**
     * 设置选中位置
     * @param position 新的选中位置
     */
    public void setSelectedPosition(int position) {
        // Setting the current value does nothing. Otherwise the old and new rows are rebound,
        // skipping -1, and the listener is not called.
        if (selectedPosition == position) {
            return;
        }
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * 获取选择模式状态
     * @return 是否为选择模式
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 设置选择模式
     * @param selectMode 是否启用选择模式
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode == selectMode) {
            return;
        }
        this.selectMode = selectMode;
        // Entering select mode drops any highlight and reports -1. Every row is then rebound
        // because select mode changes the delete, ratio and highlight views on all of them.
        if (selectMode && selectedPosition != -1) {
            this.selectedPosition = -1;
            listener.onSelectionChanged(-1);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 设置图像列表
     * @param list 新的图像列表
     */
    public void setImages(List<ImageInput> list) {
        // selectedPosition is cleared because positions in the old list do not apply to the new
        // one.
        int size = images.size();
        selectedPosition = -1;
        images.clear();
        notifyItemRangeRemoved(0, size);
        images.addAll(list);
        notifyItemRangeChanged(0, images.size());
    }

    /**
     * 从列表中移除指定位置的项目
     * @param position 要移除的位置
     */
    public void removeItem(int position) {
        try {
            // Walks the list with an iterator to remove the element at list index position. The
            // notified adapter position is position + 1 because of the album row, and an index
            // past the end removes nothing.
            int index = 0;
            Iterator<ImageInput> iterator = this.images.iterator();
            while (iterator.hasNext()) {
                ImageInput next = iterator.next();
                if (index == position) {
                    iterator.remove();
                    notifyItemRemoved(position + 1);
                    return;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
