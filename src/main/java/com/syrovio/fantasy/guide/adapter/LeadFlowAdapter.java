/*
 * Feeds an effectively endless list in which position 0 is an empty spacer row and every later
 * position shows an image resource taken by cycling through images. getItemViewType marks the
 * spacer as type 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder loads
 * the image with Glide.
 */
package com.syrovio.fantasy.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemEmptyFlowBinding;
import com.syrovio.fantasy.databinding.ItemLeadFlowBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

public class LeadFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public List<Integer> images;

    public LeadFlowAdapter(Context context, List<Integer> images) {

        this.context = context;

        this.images = images;

    }

    // 内部类，用于保存项的视图组件
    public static class LeadFlowHolder extends RecyclerView.ViewHolder {

        public ItemLeadFlowBinding binding;

        public LeadFlowHolder(ItemLeadFlowBinding binding) {

            super(binding.getRoot());

            this.binding = binding;

        }

        /**
         * In the spacer holder, binding stays null, which is why onBindViewHolder never touches it
         * at position 0.
         */
        public LeadFlowHolder(ItemEmptyFlowBinding binding) {

            super(binding.getRoot());

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LeadFlowHolder flowHolder = (LeadFlowHolder) holder;

        // With an empty list nothing is loaded, which also avoids a modulo by zero.
        if (images.size() == 0) return;

        if (position != 0) {

            // The position wraps around the list: with 3 images, position 3 shows images.get(0)
            // and position 4 shows images.get(1). RGB_565 decoding uses less memory per pixel than
            // ARGB_8888.
            Glide.with(holder.itemView).load(images.get(position % images.size())).format(DecodeFormat.PREFER_RGB_565).into(flowHolder.binding.itemImg);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType != 0) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_lead_flow, parent, false);

            ItemLeadFlowBinding binding = ItemLeadFlowBinding.bind(view);

            return new LeadFlowHolder(binding);

        } else {

            View view = LayoutInflater.from(context).inflate(R.layout.item_empty_flow, parent, false);

            ItemEmptyFlowBinding binding=ItemEmptyFlowBinding.bind(view);

            return new LeadFlowHolder(binding);

        }

    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {

            return 0;

        }

        return 1;

    }

    @Override
    public int getItemCount() {

        // Reports the largest int so the list never runs out while scrolling, and bind maps each
        // position back into images.
        return Integer.MAX_VALUE;

    }

}
