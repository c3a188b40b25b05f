/*
 * Lists batch generation tasks under one fixed header row: adapter position 0 is always a
 * BatchDescHolder, and position n shows items.get(n - 1) in a BatchItemHolder. Every index that
 * crosses between the adapter and the list therefore adds or subtracts one. onBindViewHolder
 * styles each task row as generating, finished or failed from its task state. Taps and long
 * presses go through handleItemClick and handleItemLongClick to the BatchActionListener with the
 * list index. refreshGeneratingItems rebinds only rows that are still generating so their progress
 * updates, and setItems swaps the whole list while the header stays in place.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemBatchListLongBinding;
import com.syrovio.fantasy.databinding.ItemCloudDescBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryTaskItem;

/**
 * 批量生成结果适配器
 * 用于显示批量生成任务的执行状态和结果
 */
public class BatchNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 批量生成任务项列表 */
    public List<GalleryTaskItem> items = new ArrayList<>();
    /** 批量操作监听器 */
    public BatchActionListener listener;

    /**
     * 构造函数
     * @param listener 批量操作监听器
     */
    public BatchNewAdapter(BatchActionListener listener) {
        this.listener = listener;
    }

    /**
     * 处理项目点击事件
     * @param holder ViewHolder实例
     * @param view 被点击的视图
     */
    private void handleItemClick(RecyclerView.ViewHolder holder, View view) {
        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct after rows move. The minus one removes the header, and an unbound holder's
        // NO_POSITION of -1 becomes -2 and is dropped below.
        int position = holder.getBindingAdapterPosition() - 1;
        // 忽略头部项目
        if (position < 0) {
            return;
        }

        try {
            // A stale row whose index is beyond the current list is ignored instead of throwing.
            if (position >= items.size()) {
                return;
            }
            // 通知监听器项目被点击
            if (this.listener != null) {
                // The listener receives the list index, not the adapter position.
                this.listener.onItemClick(position, items.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理项目长按事件
     * @param holder ViewHolder实例
     * @param view 被长按的视图
     * @return 是否消费了事件
     */
    private boolean handleItemLongClick(RecyclerView.ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition() - 1;
        // 忽略头部项目
        if (position < 0) {
            // Returns true even when nothing is reported, so every long press on any row is
            // consumed and never falls through to a click.
            return true;
        }

        try {
            if (position >= items.size()) {
                return true;
            }
            // 通知监听器项目被长按
            if (this.listener != null) {
                this.listener.onItemLongClick(position, items.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 刷新正在生成中的项目
     * 用于更新进度显示
     */
    public void refreshGeneratingItems() {
        // 遍历所有项目，找出正在生成中的任务
        for (int i = 0; i < items.size(); i++) {
            GalleryTaskItem galleryTaskItem = items.get(i);
            // 类型为1，且任务状态为生成中
            if (galleryTaskItem.getKind() == 1 && galleryTaskItem.getTask() != null && galleryTaskItem.getTask().getState() == 0) {
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * 设置批量生成任务项列表
     * @param items 任务列表
     */
    public void setItems(List<GalleryTaskItem> items) {
        // The old size is saved before clearing so the removal range matches what the RecyclerView
        // currently shows. Both ranges start at 1 to leave the header untouched; for example,
        // replacing 3 tasks with 5 removes positions 1-3 and inserts 1-5.
        int itemCount = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(1, itemCount);
        this.items.addAll(items);
        notifyItemRangeInserted(1, this.items.size());
    }

    /**
     * 获取项目总数
     * @return 项目数量（包括头部项目）
     */
    @Override
    public int getItemCount() {
        // The count is one more than the list size because of the header, so an empty list still
        // shows the description row.
        return items.size() + 1;
    }

    /**
     * 绑定ViewHolder数据
     * 根据任务状态设置不同的UI显示
     * @param holder ViewHolder实例
     * @param position 当前位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BatchItemHolder) {
            // Only BatchItemHolder rows, which are at positions 1 and up, reach this lookup, so
            // position - 1 is a valid list index.
            GalleryTaskItem galleryTaskItem = items.get(position - 1);

            // 类型为0的项目不做处理
            if (galleryTaskItem.getKind() == 0) {
                // Kind 0 entries return before any view text, state or click listener is set.
                return;
            }
            ItemBatchListLongBinding binding = BatchItemHolder.getBinding((BatchItemHolder) holder);

            // 设置模型名称和提示词
            binding.avatarTitle.setText(galleryTaskItem.getModelName());
            binding.avatarCount.setText(galleryTaskItem.getPrompt());

            // 根据任务状态设置UI
            if (galleryTaskItem.getTask().getState() == 0) {
                // 生成中状态
                Glide.with(holder.itemView).load(R.mipmap.new_ui_place_holder).dontAnimate().format(DecodeFormat.PREFER_RGB_565).into(binding.previewImage);
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_generating);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.generateText.setVisibility(View.VISIBLE);
                int remainingMinutes = galleryTaskItem.getRemainingMinutes();
                // 根据剩余时间设置进度
                if (remainingMinutes > 0) {
                    // Progress is remainingMinutes * 60 divided by getCostDurationMill(), times
                    // 100, then clamped to 0..100. For example, 2 minutes with a cost of 240 gives
                    // 120 / 240 * 100 = 50.
                    int progress = (int) ((remainingMinutes * 60.0f) / galleryTaskItem.getTask().getCostDurationMill() * 100.0f);
                    if (progress < 0) {
                        progress = 0;
                    }
                    binding.progressBar.setProgress(progress > 100 ? 100 : progress);
                    binding.generateText.setText(MainApp.getResString(R.string.creating_about_min, "" + remainingMinutes));
                } else if (remainingMinutes < 0) {
                    try {
                        // A negative remaining time shows an empty bar, and the minute count shown
                        // is the cost divided by 60; for example, a cost of 300 reads as 5. If an
                        // exception is thrown here it is printed, and the text is not updated.
                        binding.progressBar.setProgress(0);
                        int costDuration = galleryTaskItem.getTask().getCostDurationMill() / 60;
                        binding.generateText.setText(MainApp.getResString(R.string.creating_about_min, "" + costDuration));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Exactly zero minutes left shows a full bar with the almost-done text.
                    binding.progressBar.setProgress(100);
                    binding.generateText.setText(MainApp.getResString(R.string.almost_done));
                }
                binding.completeText.setVisibility(View.GONE);
                binding.viewButton.setVisibility(View.GONE);
                binding.failedText.setVisibility(View.GONE);
            } else if (galleryTaskItem.getTask().getState() == 1) {
                // 完成状态
                Glide.with(holder.itemView).load(galleryTaskItem.getImageUrl()).dontAnimate().format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(binding.previewImage);

                // 检查是否需要显示NSFW模糊
                if (ControlFlags.isNsfwEnabled() && galleryTaskItem.hasNsfwResult()) {
                    // 获取根视图的背景
                    Drawable background = binding.getRoot().getBackground();
                    // The blur view samples cardContainer at radius 4, uses the root background to
                    // clear each frame and redraws automatically. It is shown only when
                    // ControlFlags.isNsfwEnabled() is true and the item has an NSFW result.
                    binding.proBlur.setupWith(binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(4.0F).setBlurAutoUpdate(true);
                    binding.proBlur.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the blur view but keeps its space in the layout.
                    binding.proBlur.setVisibility(View.INVISIBLE);
                }

                binding.blackShadow.setVisibility(View.GONE);
                binding.taskState.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);
                binding.completeText.setVisibility(View.VISIBLE);
                binding.viewButton.setVisibility(View.VISIBLE);
                binding.viewButton.setBackgroundResource(R.drawable.main_purple_sr6);
                binding.viewButton.setText(MainApp.getResString(R.string.view));
                binding.failedText.setVisibility(View.GONE);
            } else {
                // 失败状态
                Glide.with(holder.itemView).load(R.mipmap.new_ui_place_holder).dontAnimate().format(DecodeFormat.PREFER_RGB_565).into(binding.previewImage);
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_failed);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);
                binding.completeText.setVisibility(View.GONE);
                binding.avatarCount.setVisibility(View.GONE);
                // The same viewButton becomes a dark Retry button here. The retry action itself is
                // left to the listener, which receives the tap through handleItemClick.
                binding.viewButton.setVisibility(View.VISIBLE);
                binding.viewButton.setBackgroundResource(R.drawable.black_sr6);
                binding.viewButton.setText(MainApp.getResString(R.string.retry));
                binding.failedText.setVisibility(View.VISIBLE);
            }

            // 设置点击和长按事件监听
            binding.getRoot().setOnClickListener(v -> {
                // The lambdas capture the holder, not the position, so handleItemClick resolves
                // the current position at tap time.
                handleItemClick(holder, v);
            });
            binding.getRoot().setOnLongClickListener(v -> {
                return handleItemLongClick(holder, v);
            });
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from getItemViewType for position 0, so header holders are
        // created only for that position.
        if (viewType == 0) {
            // 头部描述项
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_desc, parent, false);
            ItemCloudDescBinding binding = ItemCloudDescBinding.bind(view);
            return new BatchDescHolder(binding);
        }
        // 批量任务项
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_list_long, parent, false);
        ItemBatchListLongBinding binding = ItemBatchListLongBinding.bind(view);
        return new BatchItemHolder(binding);
    }

    /**
     * 获取项目视图类型
     * @param position 项目位置
     * @return 视图类型（0表示描述项，1表示任务项）
     */
    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, so the header does not depend on the contents of items.
        return position == 0 ? 0 : 1;
    }

    /**
     * 批量操作监听接口
     * 定义批量生成任务的用户交互回调
     */
    public interface BatchActionListener {
        /** 任务项点击回调 */
        void onItemClick(int position, GalleryTaskItem item);

        /** 任务项长按回调 */
        void onItemLongClick(int position, GalleryTaskItem item);
    }

    /**
     * 批量描述项ViewHolder
     */
    public static class BatchDescHolder extends RecyclerView.ViewHolder {
        /**
         * 构造函数
         * @param binding 视图绑定
         */
        public BatchDescHolder(@NonNull ItemCloudDescBinding binding) {
            // The header binding is not kept because the header row is never bound with data.
            super(binding.getRoot());
        }
    }

    /**
     * 批量任务项ViewHolder
     */
    public static class BatchItemHolder extends RecyclerView.ViewHolder {
        /** 视图绑定 */
        public ItemBatchListLongBinding binding;

        /**
         * 构造函数
         * @param binding 视图绑定
         */
        public BatchItemHolder(@NonNull ItemBatchListLongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 获取视图绑定
         * @param holder ViewHolder实例
         * @return 视图绑定
         */
        public static ItemBatchListLongBinding getBinding(BatchItemHolder holder) {
            return holder.binding;
        }
    }
}
