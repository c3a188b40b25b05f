/*
 * Shows BitmapHolder thumbnails in a RecyclerView with a single selected row, which is drawn
 * without its shadow overlay. A tap moves the selection, rebinds the old and new rows and reports
 * the new position to listener. items and listener have no defaults and must be assigned before
 * the adapter is attached and tapped.
 */
package com.syrovio.fantasy.preview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemItemGalleryBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.BitmapHolder;

public class PreviewItemAdapter extends RecyclerView.Adapter<PreviewItemAdapter.GalleryItemHolder>{
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the first
     * layout.
     */
    public List<BitmapHolder> items;

    /**
     * Starts at 0 by Java default, so the first row shows as selected until a tap. A value of -1
     * would mean none, which handleItemClick checks before rebinding the old row.
     */
    public int selectedPosition;
    public ItemSelectListener listener;

    @NonNull
    @Override
    public GalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_gallery,parent,false);
        return new GalleryItemHolder(ItemItemGalleryBinding.bind(row));
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryItemHolder holder, int position) {
        Glide.with(holder.itemView)
                .load(items.get(position).getBitmap())
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.binding.previewImage);
        if(selectedPosition == position){
            holder.binding.previewShadow.setVisibility(View.GONE);
        }else{
            holder.binding.previewShadow.setVisibility(View.VISIBLE);
        }
        // The handler reads the holder's current position at tap time, not the position captured
        // at bind.
        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder,v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void handleItemClick(GalleryItemHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        int lastSelected = selectedPosition;
        // Tapping the row that is already selected does nothing, and the listener is not told.
        if (position == lastSelected) return;
        selectedPosition = holder.getBindingAdapterPosition();
        if (lastSelected != -1) {
            notifyItemChanged(lastSelected);
        }
        notifyItemChanged(selectedPosition);
        listener.onItemSelected(selectedPosition);
    }

    public static class GalleryItemHolder extends RecyclerView.ViewHolder{
        public ItemItemGalleryBinding binding;

        public GalleryItemHolder(@NonNull ItemItemGalleryBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

    }


    public interface ItemSelectListener{
        void onItemSelected(int position);
    }
}
