/*
 * Shows a selectable strip of gallery art thumbnails in a RecyclerView, with one selected item and
 * optional blur over NSFW entries. The constructor copies the art into items and builds nsfwFlags
 * as a list that keeps the same index order, and binding reads both lists by position. Taps and
 * setSelectedPosition move the single selection and rebind only the old and new rows. removeItems
 * drops entries, keeps both lists aligned and returns where the selection landed, so the caller
 * can follow it.
 */
package com.syrovio.fantasy.preview.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemItemGalleryBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryItemAdapter extends RecyclerView.Adapter<GalleryItemAdapter.GalleryItemHolder>{
    /**
     * Filled by addAll into a new list, so later adds to or removals from the caller's list do not
     * change it.
     */
    public List<UserGalleryArt> items = new ArrayList<>();
    /**
     * Holds one flag per item at the same index, true where getIsNSfw() returned 1, so every
     * removal from items must remove the same index here.
     */
    public List<Boolean> nsfwFlags = new ArrayList<>();

    /**
     * -1 means no item is selected; only the selected row is drawn without previewShadow.
     */
    public int selectedPosition = -1;
    public OnItemSelectListener clickListener;

    public GalleryItemAdapter(List<UserGalleryArt> items, OnItemSelectListener listener){
        this.items.addAll(items);
        this.clickListener = listener;
        for(UserGalleryArt art : items){
            nsfwFlags.add(art.getIsNSfw() == 1);
        }
    }

    @NonNull
    @Override
    public GalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_gallery,parent,false);
        return new GalleryItemHolder(ItemItemGalleryBinding.bind(row));
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryItemHolder holder, int position) {
        // PREFER_RGB_565 asks Glide for a 16-bit decode, which uses half the memory of ARGB_8888
        // for these center-cropped thumbnails.
        Glide.with(holder.itemView)
                .load(items.get(position).getMediaPath())
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.binding.previewImage);
        if(selectedPosition == position){
            holder.binding.previewShadow.setVisibility(View.GONE);
        }else{
            holder.binding.previewShadow.setVisibility(View.VISIBLE);
        }
        // The listener is reset on each bind, and the handler reads the holder's current position
        // rather than the bound one, so it stays correct after rows shift.
        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder,v));
        // When flagged, rootCard is blurred into nsBlur at radius 8, with the root background as
        // the clear drawable. Every other path sets nsBlur back to GONE, which a recycled holder
        // needs.
        if (ControlFlags.shouldBlurNsfw() && !nsfwFlags.isEmpty()) {
            if (nsfwFlags.get(position)) {
                Drawable windowBackground = holder.binding.getRoot().getBackground();
                // blur the item while it is flagged as NSFW
                holder.binding.nsBlur.setupWith(holder.binding.rootCard, MainApp.getBlurAlgorithm())
                        .setFrameClearDrawable(windowBackground)
                        .setBlurRadius(8)
                        .setBlurAutoUpdate(true);
                holder.binding.nsBlur.setVisibility(View.VISIBLE);
            } else {
                holder.binding.nsBlur.setVisibility(View.GONE);
            }
        } else {
            holder.binding.nsBlur.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moves the selection without calling the listener. For example, moving from 2 to 5 rebinds
     * rows 2 and 5, moving from -1 to 5 rebinds only 5, and setting 5 again does nothing.
     */
    public void setSelectedPosition(int position){
        if(selectedPosition == position)return;
        int lastSelected = selectedPosition;
        selectedPosition = position;
        if(lastSelected != -1 )notifyItemChanged(lastSelected);
        if(selectedPosition != -1) notifyItemChanged(selectedPosition);
    }

    /**
     * The index must be inside nsfwFlags; the row is rebound so its blur is hidden.
     */
    public void clearNsfwFlag(int index){
        nsfwFlags.set(index,false);
        notifyItemChanged(index);
    }

    /**
     * Follows the same steps as setSelectedPosition but also reports the new position to
     * clickListener. Tapping the already selected row returns early, so the listener is not
     * called.
     */
    private void handleItemClick(GalleryItemHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        int lastSelected = selectedPosition;
        if (position == lastSelected) return;
        selectedPosition = holder.getBindingAdapterPosition();
        if (lastSelected != -1 ) {
            notifyItemChanged(lastSelected);
        }
        notifyItemChanged(selectedPosition);
        clickListener.onItemSelected(selectedPosition);
    }

    public static class GalleryItemHolder extends RecyclerView.ViewHolder{
        public ItemItemGalleryBinding binding;

        public GalleryItemHolder(@NonNull ItemItemGalleryBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * First moves the selection off a removed item to the nearest kept item after it, else before
     * it, else -1. Then it removes each item, shifting the selection down for every removal at or
     * before it. Example: with A,B,C,D and B selected (1), removing B and C makes the forward
     * search pick D (3). Removing B at 1 gives 2, then removing C, now at 1, gives 1, which is D
     * in A,D.
     */
    public int removeItems(List<UserGalleryArt> removeItems){
        try{
            if(selectedPosition >= 0){
                if(removeItems.contains(items.get(selectedPosition))){
                    boolean findFollowed = false;
                    for(int i = selectedPosition + 1; i < items.size();i++){
                        if(!removeItems.contains(items.get(i))){
                            selectedPosition = i;
                            findFollowed = true;
                            break;
                        }
                    }
                    if(!findFollowed){
                        for(int i = selectedPosition - 1; i >= 0; i--){
                            if(!removeItems.contains(items.get(i))){
                                selectedPosition = i;
                                findFollowed = true;
                                break;
                            }
                        }
                    }
                    if(!findFollowed){
                        selectedPosition = -1;
                    }
                }
            }
            // indexOf and remove(Object) both match the first equal item, so the flag removed by
            // int index is the one paired with it. Items not present are skipped.
            for(UserGalleryArt item : removeItems){
                int index = items.indexOf(item);
                if(index >= 0){
                    items.remove(item);
                    if(!nsfwFlags.isEmpty()){
                        nsfwFlags.remove(index);
                    }
                    notifyItemRemoved(index);
                    if(index <= selectedPosition){
                        --selectedPosition;
                    }
                }
            }
            if(selectedPosition >= 0){
                notifyItemRangeChanged(selectedPosition,1);
            }
        }catch (Exception e){
            e.printStackTrace();
            selectedPosition = 0;
        }
        return selectedPosition;
    }

    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }
}
