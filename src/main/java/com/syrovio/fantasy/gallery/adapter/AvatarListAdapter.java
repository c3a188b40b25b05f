/*
 * Lists avatar generation tasks under a fixed header row at position 0, so adapter position p
 * shows beans[p - 1]. Items with status 0 are dropped both in the constructor and in setBeans.
 * Status 2 renders a finished card with a picture count and view button, and status 3 a failed
 * card with a retry button. Any other status renders a generating card whose progress bar and
 * remaining minutes come from the creation time. refreshGeneratingItems redraws only status-1
 * rows, and clicks pass the bound bean to OnAvatarClickListener.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemAvatarDescBinding;
import com.syrovio.fantasy.databinding.ItemAvatarListBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.StringDecoder;
import unnamed.DateUtils;

public class AvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A filtered copy owned by the adapter; the caller's list is never stored, so later edits to
     * it do not reach the adapter.
     */
    public List<AvatarItemBean> beans = new ArrayList<>();
    public OnAvatarClickListener clickListener;

    /**
     * Example: beans with statuses [0, 1, 2] keep the last two, giving three rows including the
     * header.
     */
    public AvatarListAdapter(List<AvatarItemBean> beans, OnAvatarClickListener clickListener) {
        for (AvatarItemBean item : beans) {
            if (item.getStatus() != 0) {
                this.beans.add(item);
            }
        }
        this.clickListener = clickListener;
    }

    private void handleItemClick(AvatarItemBean bean, View view) {
        if (clickListener != null) {
            clickListener.onAvatarClick(bean);
        }
    }

    /**
     * Redraws each status-1 row at i + 1 to skip the header; the rebind recomputes progress from
     * the current time. Other statuses that also land in the generating branch are not redrawn
     * here.
     */
    public void refreshGeneratingItems() {
        for (int i = 0; i < beans.size(); i++) {
            AvatarItemBean item = beans.get(i);
            if (item.getStatus() == 1)
                notifyItemChanged(i + 1);
        }
    }

    /**
     * Reports the old rows as removed from position 1, then refills with the same status filter as
     * the constructor. Example: going from 4 beans to 2 kept ones reports 4 removed, then a change
     * from position 1 with count getItemCount(), which is 3 because it counts the header.
     */
    public void setBeans(List<AvatarItemBean> beans) {
        int last = this.beans.size();
        this.beans.clear();

        notifyItemRangeRemoved(1, last);

        for (AvatarItemBean item : beans) {
            if (item.getStatus() != 0) {
                this.beans.add(item);
            }
        }
        notifyItemRangeChanged(1, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        // At least 1 because of the header, even with an empty list.
        return beans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and is inflated from item_avatar_desc; every other position uses
        // type 1.
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder binds nothing, so only item rows reach this body.
        if (holder instanceof AvatarItemHolder) {
            AvatarItemBean item = beans.get(position - 1);
            ItemAvatarListBinding binding = AvatarItemHolder.getBinding((AvatarItemHolder) holder);
            // Without a createdAt of at least ten characters the title is the decoded text alone;
            // otherwise the first ten characters of createdAt are appended to it.
            String title = StringDecoder.decode("");
            if (item.getCreatedAt() != null && item.getCreatedAt().length() >= 10) {
                title = StringDecoder.decode("") + item.getCreatedAt().substring(0, 10);
            }
            binding.avatarTitle.setText(title);
            // Category 1 picks the avatar_man preview; any other value, including unknown ones,
            // picks avatar_woman.
            if (item.getCategoryId() == 1) {
                binding.previewImage.setImageResource(R.mipmap.avatar_man);
            } else {
                binding.previewImage.setImageResource(R.mipmap.avatar_woman);
            }
            // Each bind replaces the listener, so a click delivers the bean from the holder's
            // latest bind.
            binding.getRoot().setOnClickListener(v -> handleItemClick(item, v));

            // Every branch sets the visibility of all status views because a recycled holder may
            // still show the state it was last bound to.
            if (item.getStatus() == 2) { // 成功
                binding.blackShadow.setVisibility(View.GONE);
                binding.taskState.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);
                binding.completeText.setVisibility(View.VISIBLE);
                binding.avatarCount.setVisibility(View.VISIBLE);
                binding.avatarCount.setText(MainApp.getResString(R.string.pictures_count, item.getAvatarCount()));
                binding.viewBtn.setVisibility(View.VISIBLE);
                binding.viewBtn.setBackgroundResource(R.mipmap.avatar_task_complete);
                binding.viewBtn.setText(MainApp.getResString(R.string.view));
                binding.failedText.setVisibility(View.GONE);
            } else if (item.getStatus() == 3) { // 失败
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
            } else { // 正在生成
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_generating);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.generateText.setVisibility(View.VISIBLE);

                // 设置进度和剩余时间
                if (item.getCreatedAt() != null) {
                    // createdAt is parsed with one decoded pattern. The current time is formatted
                    // in a decoded fixed time zone and the creation time in the default zone, and
                    // both strings go to getTimeSpan.
                    Date date = DateUtils.parseDate(item.getCreatedAt(), new SimpleDateFormat(StringDecoder.decode("")));
                    if (date != null) {
                        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
                        df.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
                        String currentTime = df.format(new Date());
                        String targetTime = new SimpleDateFormat(StringDecoder.decode("")).format(date);
                        // The span is treated as seconds and clamped to 0..1200, twenty minutes.
                        // Example: 300 gives progress 300 / 1200 * 100 = 25 and minLeft (1200 -
                        // 300) / 60 + 1 = 16. A span of 1200 gives 100 and 1 minute. A negative
                        // span becomes 0, giving 0 and 21.
                        long diff = DateUtils.getTimeSpan(currentTime, targetTime, 1000);
                        if (diff < 0)
                            diff = 0;
                        if (diff > 60 * 20)
                            diff = 60 * 20;
                        int progress = (int) ((diff / (60f * 20f)) * 100);
                        int minLeft = (int) (((60f * 20f) - diff) / 60) + 1;
                        binding.progressBar.setProgress(progress);
                        binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, minLeft));
                    } else {
                        // An unparsable date falls back to a half-full bar and the full twenty
                        // minutes.
                        binding.progressBar.setProgress(50);
                        binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, 20));
                    }
                } else {
                    // A missing createdAt gets the same fallback as an unparsable one.
                    binding.progressBar.setProgress(50);
                    binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, 20));
                }
                binding.completeText.setVisibility(View.GONE);
                binding.avatarCount.setVisibility(View.GONE);
                binding.viewBtn.setVisibility(View.GONE);
                binding.failedText.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches getItemViewType: 0 inflates the description header and any other type the task
        // card.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_desc, parent, false);
            return new AvatarDescHolder(ItemAvatarDescBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_list, parent, false);
            return new AvatarItemHolder(ItemAvatarListBinding.bind(view));
        }
    }

    /**
     * Holds the card binding; getBinding is the static accessor used in onBindViewHolder.
     */
    public static class AvatarItemHolder extends RecyclerView.ViewHolder {

        public ItemAvatarListBinding binding;

        public AvatarItemHolder(@NonNull ItemAvatarListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemAvatarListBinding getBinding(AvatarItemHolder holder) {
            return holder.binding;
        }

    }

    /**
     * Keeps no binding reference because the header is never bound with data.
     */
    public static class AvatarDescHolder extends RecyclerView.ViewHolder {

        public AvatarDescHolder(@NonNull ItemAvatarDescBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Receives the bean captured at the latest bind of the tapped row.
     */
    public interface OnAvatarClickListener {

        void onAvatarClick(AvatarItemBean item);

    }

}
