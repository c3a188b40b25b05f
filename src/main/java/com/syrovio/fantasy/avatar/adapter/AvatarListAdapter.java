/*
 * Lists avatar generation tasks below a fixed description header that always occupies position 0.
 * Items with status 0 are filtered out both at construction and in updateItems. When a row is
 * bound, status 2 shows the picture count and a view button, and status 3 shows a failed state
 * with a retry button. Every other status is drawn as generating, with a progress bar worked out
 * from the time elapsed since createdAt over a 20-minute span. An adapter position is always the
 * list index plus one, so every lookup and notify call shifts by one.
 */
package com.syrovio.fantasy.avatar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemBatchListLongBinding;
import com.syrovio.fantasy.databinding.ItemCloudDescBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.DateUtils;
import unnamed.StringDecoder;

public class AvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own filtered list; the caller's list is copied from, never kept.
     */
    public List<AvatarItemBean> items = new ArrayList<>();

    public OnItemSelectListener listener;
    private void onItemClick(AvatarItemBean item, View v) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
    /**
     * Rebinds rows with status 1 so their progress bars and minute estimates are recomputed from
     * the current time on each call.
     */
    public void notifyGeneratingItems(){
        for (int i = 0; i < items.size(); i++) {
            AvatarItemBean itemBean = items.get(i);
            // Only status 1 is refreshed here, although any status other than 2 or 3 is also drawn
            // as generating.
            if(itemBean.getStatus() == 1){
                // Position 0 is the description header
                notifyItemChanged(i + 1);
            }
        }
    }
    /**
     * First reports the old rows as removed, starting after the header. It then refills the list
     * with the non-zero-status items and reports the range from position 1 as changed.
     */
    public void updateItems(List<AvatarItemBean> itemBeanList){
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(1, size);
        for(AvatarItemBean item : itemBeanList){
            if(item.getStatus() != 0){
                items.add(item);
            }
        }
        notifyItemRangeChanged(1, getItemCount());
    }
    /**
     * Copies only items whose status is not 0, then stores the listener.
     */
    public AvatarListAdapter(List<AvatarItemBean> items, OnItemSelectListener listener){
        for(AvatarItemBean item : items){
            if(item.getStatus() != 0){
                this.items.add(item);
            }
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header at position 0.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder fails this check, so header rows bind nothing.
        if (holder instanceof AvatarItemHolder) {
            AvatarItemHolder itemHolder = (AvatarItemHolder) holder;
            // Adapter position 1 maps to list index 0, because of the header.
            AvatarItemBean item = items.get(position - 1);

            ItemBatchListLongBinding binding = AvatarItemHolder.getBinding(itemHolder);

            String title = StringDecoder.decode("", "");
            // When createdAt has at least ten characters, its first ten are appended to the title;
            // a null or shorter value skips the append.
            if (item.getCreatedAt() != null && item.getCreatedAt().length() >= 10) {
                title = StringDecoder.decode("", "") + item.getCreatedAt().substring(0, 10);
            }

            binding.avatarTitle.setText(title);

            // categoryId 1 selects the man image; any other value, including 0, selects the woman
            // image.
            if (item.getCategoryId() == 1) {
                binding.previewImage.setImageResource(R.mipmap.avatar_man);
            } else {
                binding.previewImage.setImageResource(R.mipmap.avatar_woman);
            }

            binding.getRoot().setOnClickListener(v -> {
                onItemClick(item, v);
            });

            // Every branch sets the visibility of every status view, so a recycled holder never
            // keeps views from the status it showed before.
            if (item.getStatus() == 2) {
                binding.blackShadow.setVisibility(View.GONE);
                binding.taskState.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);

                binding.completeText.setVisibility(View.VISIBLE);
                binding.avatarCount.setVisibility(View.VISIBLE);
                // Appending "" turns the int count into the String argument the resource format
                // expects.
                binding.avatarCount.setText(MainApp.getResString(R.string.pictures_count, item.getAvatarCount() + ""));

                binding.viewButton.setVisibility(View.VISIBLE);
                binding.viewButton.setBackgroundResource(R.drawable.main_purple_sr6);
                binding.viewButton.setText(MainApp.getResString(R.string.view));

                binding.failedText.setVisibility(View.GONE);
            } else if (item.getStatus() == 3) {
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_failed);
                binding.progressBar.setVisibility(View.GONE);
                binding.generateText.setVisibility(View.GONE);

                binding.completeText.setVisibility(View.GONE);
                binding.avatarCount.setVisibility(View.GONE);

                binding.viewButton.setVisibility(View.VISIBLE);
                binding.viewButton.setBackgroundResource(R.drawable.black_sr6);
                binding.viewButton.setText(MainApp.getResString(R.string.retry));

                binding.failedText.setVisibility(View.VISIBLE);
            } else {
                // This branch covers status 1 and any status other than 2 or 3.
                binding.blackShadow.setVisibility(View.VISIBLE);
                binding.taskState.setVisibility(View.VISIBLE);
                binding.taskState.setImageResource(R.mipmap.ic_state_generating);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.generateText.setVisibility(View.VISIBLE);

                if (item.getCreatedAt() != null) {
                    // If createdAt cannot be parsed, the null result falls through to the fixed
                    // 50% display below.
                    Date parseTime = DateUtils.parseDate(item.getCreatedAt(), new SimpleDateFormat(StringDecoder.decode("", "")));
                    if (parseTime != null) {
                        // The current time is formatted in an explicit time zone, while the start
                        // time below uses the device's default zone. Both strings are then
                        // compared.
                        SimpleDateFormat zonedFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
                        zonedFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
                        String currentTime = zonedFormat.format(new Date());

                        SimpleDateFormat sdfLocal = new SimpleDateFormat(StringDecoder.decode("", ""));
                        String startTimeLocal = sdfLocal.format(parseTime);

                        // The span uses a unit argument of 1000, and the clamp and the division by
                        // 60 below treat the result as seconds.
                        long elapsed = DateUtils.getTimeSpan(currentTime, startTimeLocal, 1000);

                        // Clamp the elapsed time to the expected 20 * 60 span
                        if (elapsed < 0) {
                            elapsed = 0;
                        }
                        if (elapsed > 20 * 60) {
                            elapsed = 20 * 60;
                        }
                        // Example: elapsed 300 gives progress 0.25 and percent 25, and (1200 -
                        // 300) / 60 + 1 = 16 minutes. At 1200 the estimate is 1 and at 0 it is 21,
                        // so it never shows 0.
                        float progress = elapsed / (20f * 60f);
                        int percent = (int) (progress * 100);
                        int generateMinutes = (int) ((20f * 60.0f - elapsed) / 60) + 1;
                        binding.progressBar.setProgress(percent);
                        binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, generateMinutes + ""));
                    } else {
                        // An unparseable createdAt shows a fixed half-full bar.
                        binding.progressBar.setProgress(50);
                        binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, StringDecoder.decode("", "")));
                    }
                } else {
                    binding.progressBar.setProgress(50);
                    binding.generateText.setText(MainApp.getResString(R.string.generating_about_min, StringDecoder.decode("", "")));
                }

                binding.completeText.setVisibility(View.GONE);
                binding.avatarCount.setVisibility(View.GONE);
                binding.viewButton.setVisibility(View.GONE);
                binding.failedText.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is produced only for position 0, by getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_desc, parent, false);
            return new AvatarDescHolder(ItemCloudDescBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_list_long, parent, false);
            return new AvatarItemHolder(ItemBatchListLongBinding.bind(view));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Keeps no binding, because the header layout is static and never rebound.
     */
    public static class AvatarDescHolder extends RecyclerView.ViewHolder {

        public AvatarDescHolder(@NonNull ItemCloudDescBinding binding) {
            super(binding.getRoot());

        }
    }

    public static class AvatarItemHolder extends RecyclerView.ViewHolder {
        public ItemBatchListLongBinding binding;

        public AvatarItemHolder(@NonNull ItemBatchListLongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemBatchListLongBinding getBinding(AvatarItemHolder holder) {
            return holder.binding;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(AvatarItemBean item);
    }
}
