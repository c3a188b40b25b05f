/*
 * Shows batch creation tasks under a fixed header row at position 0, mapping adapter position p to
 * items[p - 1]. Items of type 0 are skipped when binding. For the rest, task state 0 shows a
 * placeholder with a progress bar and text from getRemainingMinutes, state 1 loads the result
 * image with a view button, and any other state shows a retry card. setItems replaces the whole
 * list and refreshProgress redraws only rows still generating. Clicks resolve the row at tap time
 * before calling OnBatchItemClickListener.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemAvatarDescBinding;
import com.syrovio.fantasy.databinding.ItemAvatarListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatchTaskItem;

public class BatchNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty because the constructor takes only the listener, so rows appear after setItems.
     * It holds copied element references, never the caller's list.
     */
    public List<BatchTaskItem> items = new ArrayList<>();
    public OnBatchItemClickListener clickListener;

    public BatchNewAdapter(OnBatchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reads the holder's position at tap time, so the index stays right after earlier rows are
     * inserted or removed. Subtracting 1 skips the header. NO_POSITION (-1) becomes -2 and fails
     * the pos >= 0 check, and the size check covers a list that shrank since the bind.
     */
    private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition() - 1;
        if (pos >= 0) {
            try {
                if (pos < items.size() && clickListener != null) {
                    clickListener.onItemClick(pos, items.get(pos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws only type-1 rows whose task exists and is in state 0, each at i + 1 for the header;
     * the rebind reads getRemainingMinutes again.
     */
    public void refreshProgress() {
        for (int i = 0; i < items.size(); i++) {
            BatchTaskItem batch = items.get(i);
            if (batch.getType() == 1) {
                if (batch.getTask() != null && batch.getTask().getState() == 0)
                    notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Reports the old rows as removed from position 1, then inserts the new ones there. Example:
     * replacing 3 items with 5 notifies 3 removed and 5 inserted, leaving getItemCount() at 6.
     * addAll copies the references, so later edits to the argument are not seen.
     */
    public void setItems(List<BatchTaskItem> items) {
        int last = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(1, last);
        this.items.addAll(items);
        notifyItemRangeInserted(1, this.items.size());
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BatchItemHolder) {
            BatchTaskItem item = items.get(position - 1);
            // Type 0 items get no text, image or click listener on this pass.
            if (item.getType() == 0) return;
            ItemAvatarListBinding binding = BatchItemHolder.getBinding((BatchItemHolder) holder);
            binding.avatarTitle.setText(item.getTitle());
            binding.avatarCount.setText(item.getCountText());
            // Binding requires a non-null task for every item other than type 0. State 0 is
            // generating, 1 is success, and any other value falls to the failed card.
            if (item.getTask().getState() == 0) { // 在生成
                Glide.d(holder.itemView).F(R.mipmap.new_ui_place_holder).O0()
                        .V0(DecodeFormat.PREFER_RGB_565)
                        .z0(binding.previewImage);
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_generating);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.generateText.setVisibility(View.VISIBLE);
                // The remaining minutes choose one of three displays. If positive, progress =
                // costMin * 60 / getCostDurationMill() * 100, clamped to 0..100. For example, 5
                // with a duration of 600 gives 50, and a zero duration makes the float result
                // infinite, which casts to the int maximum and clamps to 100. If negative, the bar
                // is empty and the text shows the duration divided by 60, e.g. 1200 gives 20. If
                // zero, the bar is full with almost_done.
                int costMin = item.getRemainingMinutes();
                if (costMin > 0) {
                    int progress = (int) (costMin * 60f / item.getTask().getCostDurationMill() * 100f);
                    if (progress < 0)
                        progress = 0;
                    if (progress > 100)
                        progress = 100;
                    binding.progressBar.setProgress(progress);
                    binding.generateText.setText(MainApp.getResString(R.string.creating_about_min, costMin));
                } else if (costMin < 0) {
                    try {
                        binding.progressBar.setProgress(0);
                        binding.generateText.setText(MainApp.getResString(R.string.creating_about_min, item.getTask().getCostDurationMill() / 60));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    binding.progressBar.setProgress(100);
                    binding.generateText.setText(MainApp.getResString(R.string.almost_done));
                }
                binding.completeText.setVisibility(View.GONE);
                binding.viewBtn.setVisibility(View.GONE);
                binding.failedText.setVisibility(View.GONE);
            } else if (item.getTask().getState() == 1) { // 成功
                // Success loads getImageUrl into the preview with the same RGB_565 preference and
                // placeholder drawable.
                Glide.d(holder.itemView).r(item.getImageUrl()).O0()
                        .V0(DecodeFormat.PREFER_RGB_565).V(R.mipmap.new_ui_place_holder)
                        .z0(binding.previewImage);
                binding.blackShadow.setVisibility(View.GONE);
                binding.taskState.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);
                binding.completeText.setVisibility(View.VISIBLE);
                binding.viewBtn.setVisibility(View.VISIBLE);
                binding.viewBtn.setBackgroundResource(R.mipmap.avatar_task_complete);
                binding.viewBtn.setText(MainApp.getResString(R.string.view));
                binding.failedText.setVisibility(View.GONE);
            } else { // 失败
                // Failed and generating cards load the placeholder drawable instead of a remote
                // image, which replaces any image left from a recycled success row.
                Glide.d(holder.itemView).F(R.mipmap.new_ui_place_holder).O0()
                        .V0(DecodeFormat.PREFER_RGB_565)
                        .z0(binding.previewImage);
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_failed);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);
                binding.completeText.setVisibility(View.GONE);
                binding.avatarCount.setVisibility(View.GONE);
                binding.viewBtn.setVisibility(View.VISIBLE);
                binding.viewBtn.setBackgroundResource(R.mipmap.avatar_task_retry);
                binding.viewBtn.setText(MainApp.getResString(R.string.retry));
                binding.failedText.setVisibility(View.VISIBLE);
            }
            // Set after the state branches, so only type-0 items lack it; it passes the holder
            // rather than a captured index.
            binding.getRoot().setOnClickListener(v -> handleItemClick(holder, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches getItemViewType: 0 inflates the description header, any other type the
        // item_avatar_list card.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_desc, parent, false);
            return new BatchDescHolder(ItemAvatarDescBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_list, parent, false);
            return new BatchItemHolder(ItemAvatarListBinding.bind(view));
        }
    }

    /**
     * Holds the card binding; getBinding is the static accessor used in onBindViewHolder.
     */
    public static class BatchItemHolder extends RecyclerView.ViewHolder {

        public ItemAvatarListBinding binding;

        public BatchItemHolder(@NonNull ItemAvatarListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemAvatarListBinding getBinding(BatchItemHolder holder) {
            return holder.binding;
        }

    }

    /**
     * Keeps no binding reference because the header is never bound with data.
     */
    public static class BatchDescHolder extends RecyclerView.ViewHolder {

        public BatchDescHolder(@NonNull ItemAvatarDescBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * position is the index into items, already offset for the header, not the adapter position.
     */
    public interface OnBatchItemClickListener {

        void onItemClick(int position, BatchTaskItem item);

    }

}
