/*
 * Shows folders as cards followed by one trailing New Folder card, which sits at adapter position
 * folders.size() and has no list entry. onBindViewHolder picks the card style from the position
 * and from the folder's thumbnail path. Taps on cardBg go through handleItemClick, which sends
 * either onNewFolderClick or onFolderClick with the list index to the FolderActionListener.
 * setFolders replaces the list and refreshes every row, including the trailing card.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGalleryFolderBinding;
import com.syrovio.fantasy.main.bean.FolderGroup;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹网格视图适配器
 * 用于显示文件夹列表，并提供创建新文件夹的入口
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /** 文件夹数据列表 */
    public List<FolderGroup> folders = new ArrayList<>();
    
    /** 文件夹操作监听器 */
    public FolderActionListener listener;

    /**
     * 构造函数
     * @param listener 文件夹操作监听器
     */
    public FolderAdapter(FolderActionListener listener) {
        this.listener = listener;
    }

    /**
     * 文件夹操作监听接口
     * 定义文件夹相关的用户交互回调
     */
    public interface FolderActionListener {
        /**
         * 文件夹点击回调
         * @param position 文件夹位置
         * @param folder 文件夹数据
         */
        void onFolderClick(int position, FolderGroup folder);

        /** 新建文件夹点击回调 */
        void onNewFolderClick();
    }

    /**
     * 文件夹视图ViewHolder
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        /** 视图绑定 */
        public ItemGalleryFolderBinding binding;

        /**
         * 构造函数
         * @param binding 视图绑定
         */
        public FolderViewHolder(@NonNull ItemGalleryFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 获取视图绑定
         * @param holder ViewHolder实例
         * @return 视图绑定
         */
        public static ItemGalleryFolderBinding getBinding(FolderViewHolder holder) {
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
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_folder, parent, false);
        ItemGalleryFolderBinding binding = ItemGalleryFolderBinding.bind(view);
        return new FolderViewHolder(binding);
    }

    /**
     * 绑定ViewHolder数据
     * 根据位置显示不同的UI（新建文件夹或已有文件夹）
     * @param holder ViewHolder实例
     * @param position 当前位置
     */
    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        // Positions at or past the list size are the trailing card. Clearing folderThumb removes
        // any thumbnail left over from a recycled folder row.
        if (position >= folders.size()) {
            // 显示"新建文件夹"卡片
            holder.binding.folderThumb.setImageDrawable(null);
            holder.binding.icAddNew.setVisibility(View.VISIBLE);
            holder.binding.icAddNew.setImageResource(R.mipmap.add_new_folder);
            holder.binding.folderName.setText(MainApp.getResString(R.string.new_folder));
        } else {
            // A folder with an empty thumbnail path reuses icAddNew to show the empty-folder icon
            // and loads nothing.
            if (TextUtils.isEmpty(folders.get(position).getFolderThumbPath())) {
                // 空文件夹，显示占位图标
                holder.binding.folderThumb.setImageDrawable(null);
                holder.binding.icAddNew.setVisibility(View.VISIBLE);
                holder.binding.icAddNew.setImageResource(R.mipmap.empty_folder);
            } else {
                // 有内容的文件夹，加载缩略图
                holder.binding.icAddNew.setVisibility(View.GONE);
                // Loads with RGB_565 decoding, which uses less memory per thumbnail than Glide's
                // default pixel format.
                Glide.with(holder.itemView)
                        .load(folders.get(position).getFolderThumbPath())
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(holder.binding.folderThumb);
                
                // 检查是否需要显示NSFW模糊
                if (ControlFlags.isNsfwEnabled() && folders.get(position).isFolderThumbNs()) {
                    // 获取根视图的背景
                    Drawable background = holder.binding.getRoot().getBackground();
                    // The blur overlay is set up on cardContainer at radius 4. It is shown only
                    // when ControlFlags.isNsfwEnabled() is true and isFolderThumbNs() flags the
                    // folder's thumbnail; otherwise it is GONE.
                    holder.binding.folderThumbBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm())
                            .setFrameClearDrawable(background)
                            .setBlurRadius(4.0F)
                            .setBlurAutoUpdate(true);
                    holder.binding.folderThumbBlur.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.folderThumbBlur.setVisibility(View.GONE);
                }
            }
            holder.binding.folderName.setText(folders.get(position).getFolderName());
        }

        // 设置点击事件监听
        holder.binding.cardBg.setOnClickListener(v -> {
            // The listener is attached again on every bind, replacing the one from the holder's
            // previous row.
            handleItemClick(holder, v);
        });
    }

    /**
     * 处理项目点击事件
     * @param holder ViewHolder实例
     * @param view 被点击的视图
     */
    private void handleItemClick(FolderViewHolder holder, View view) {
        // The position is resolved at tap time, and an unbound holder gives -1, which is ignored.
        int position = holder.getBindingAdapterPosition();
        if (position < 0) return;
        
        // The same size comparison as in onBindViewHolder decides between the trailing card and a
        // real folder.
        if (position >= folders.size()) {
            // 点击"新建文件夹"卡片
            listener.onNewFolderClick();
        } else {
            // 点击已有文件夹
            listener.onFolderClick(position, folders.get(position));
        }
    }

    /**
     * 获取项目总数
     * @return 文件夹数量 + 1（最后一个是新建文件夹卡片）
     */
    @Override
    public int getItemCount() {
        // The count is always at least 1, so the New Folder card appears even when there are no
        // folders.
        return folders.size() + 1;
    }

    /**
     * 设置文件夹数据列表
     * @param list 文件夹数据列表
     */
    public void setFolders(List<FolderGroup> list) {
        // A null list is ignored and the current folders stay on screen.
        if (list == null) return;
        // Both notify ranges are one longer than the list so the trailing card is removed and
        // inserted again too. For example, going from 2 to 4 folders removes positions 0-2 and
        // inserts 0-4.
        int size = folders.size();
        folders.clear();
        notifyItemRangeRemoved(0, size + 1);
        folders.addAll(list);
        notifyItemRangeInserted(0, folders.size() + 1);
    }
}
