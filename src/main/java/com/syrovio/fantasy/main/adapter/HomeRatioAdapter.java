/*
 * Shows a fixed row of seven aspect-ratio labels and lets outer code approve each choice.
 * handleClick asks RatioSelectListener first and moves the highlight only when it returns true;
 * otherwise the caller can set it later with setSelectedPosition. Entries from index 3 onward
 * carry a pro hint while showExtra is on. setShowExtra flips that flag and, for non-VIP users
 * holding such an entry, resets the selection to 0.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemHomeAspectRatioBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class HomeRatioAdapter extends RecyclerView.Adapter<HomeRatioAdapter.HomeRatioHolder> {

    /**
     * Starts at 0 so the first ratio is highlighted before any click.
     */
    public int selectedPosition = 0;

    /**
     * Seven decoded labels in display order. Each label's index is the position passed to the
     * listener and the value tested against 2 in the pro-hint checks.
     */
    public List<String> ratios = new ArrayList<String>(){{
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
        add(StringDecoder.decode("", ""));
    }};

    public RatioSelectListener listener;

    /**
     * When true, rows 3 to 6 show the pro hint.
     */
    public boolean showExtra = true;

    public HomeRatioAdapter(boolean showExtra,RatioSelectListener listener) {
        this.showExtra = showExtra;
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(@NonNull HomeRatioHolder holder, int position) {
        // Each branch sets background, boldness and colour so a recycled holder carries no stale
        // style.
        if (position == selectedPosition) {
            HomeRatioHolder.getBinding(holder).modelName.setBackgroundResource(R.drawable.main_purple_sr12);
            HomeRatioHolder.getBinding(holder).modelName.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            HomeRatioHolder.getBinding(holder).modelName.getPaint().setFakeBoldText(true);
            HomeRatioHolder.getBinding(holder).modelName.invalidate();
        } else {
            HomeRatioHolder.getBinding(holder).modelName.setBackgroundResource(R.drawable.s_light_purple_r12);
            HomeRatioHolder.getBinding(holder).modelName.getPaint().setFakeBoldText(false);
            HomeRatioHolder.getBinding(holder).modelName.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            HomeRatioHolder.getBinding(holder).modelName.invalidate();
        }

        HomeRatioHolder.getBinding(holder).modelName.setText(ratios.get(position));

        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) HomeRatioHolder
                .getBinding(holder).getRoot().getLayoutParams();

        // Uses the same margins as the model row: 16dp at the outer edges and 10dp between items.
        if (position == getItemCount()-1){
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16));
            layoutParams.setMarginStart(DimensionUtils.dpToPx( 10));
        }else if (position == 0){
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0));
            layoutParams.setMarginStart(DimensionUtils.dpToPx( 16));
        }else {
            layoutParams.setMarginStart(DimensionUtils.dpToPx( 10));
            layoutParams.setMarginEnd(0);
        }

        // INVISIBLE, rather than GONE, keeps the hint's space reserved, so rows with and without
        // the hint keep the same size.
        if (position > 2 && showExtra){
            HomeRatioHolder.getBinding(holder).proHint.setVisibility(View.VISIBLE);
        }else {
            HomeRatioHolder.getBinding(holder).proHint.setVisibility(View.INVISIBLE);
        }



        HomeRatioHolder.getBinding(holder).getRoot().setOnClickListener(view -> handleClick(holder, view));
    }

    @NonNull
    @Override
    public HomeRatioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_aspect_ratio, parent, false);
        ItemHomeAspectRatioBinding binding = ItemHomeAspectRatioBinding.bind(itemView);
        return new HomeRatioHolder(binding);
    }

    private void handleClick(HomeRatioHolder holder, View view) {
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            return;
        }
        int current = holder.getBindingAdapterPosition();
        // The label is trimmed before it reaches the listener, and the highlight changes only if
        // the listener returns true.
        boolean accept = listener.onRatioSelected(
                current , ratios.get(current).trim());
       if (accept){
           int lastSelect = selectedPosition;
           this.selectedPosition = current;
           // These one-item range changes rebind the old and new rows so their styles swap.
           notifyItemRangeChanged(lastSelect,1);
           notifyItemRangeChanged(selectedPosition,1);
       }

    }

    /**
     * Moves the highlight without asking the listener, for outer code that declined a click and
     * decides the selection itself.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        int last = selectedPosition;
        this.selectedPosition = position;
        if (last != -1) {
            notifyItemChanged(last);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Does nothing if the flag is unchanged. Turning the hint on for a non-VIP user while a pro
     * ratio (index 3 or above) is selected moves the highlight to 0 and rebinds all seven rows;
     * the listener is not told of this reset. Otherwise only rows 3 onward are rebound, since only
     * their hints change. VipUtil.isVip is read on each call.
     */
    public void setShowExtra(boolean show){
        if (this.showExtra == show){
            return;
        }
        this.showExtra = show;
        if (showExtra && !VipUtil.isVip() && selectedPosition > 2){
            selectedPosition = 0;
            notifyItemRangeChanged(0,getItemCount());
        }else {
            notifyItemRangeChanged(3,getItemCount()-3);
        }

    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public interface RatioSelectListener {
        //true : 接受数据更新 ， false 由外层更新
        boolean onRatioSelected(int position,String result);
    }

    public static class HomeRatioHolder extends RecyclerView.ViewHolder{
        public final ItemHomeAspectRatioBinding binding;

        public HomeRatioHolder(@NonNull ItemHomeAspectRatioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemHomeAspectRatioBinding getBinding(HomeRatioHolder holder) {
            return holder.binding;
        }
    }
}
