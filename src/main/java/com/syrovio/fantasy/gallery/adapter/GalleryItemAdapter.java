/*
 * Shows a row of previews for UserGalleryArt entries in which at most one is marked, and the
 * marked row hides its shade overlay. selectedPosition is the shared state, and both
 * setSelectedPosition and row clicks move it and rebind only the old and new rows. Only clicks
 * report the new index to ItemSelectListener. removeItems rebuilds the list and resets the mark to
 * the first slot.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.databinding.ItemItemGalleryBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryItemAdapter extends RecyclerView.Adapter<GalleryItemAdapter.GalleryItemHolder> {
    public List<UserGalleryArt> items = new ArrayList<>();
    public ItemSelectListener listener;
    /**
     * -1 means nothing is marked; any other value is an index into items.
     */
    public int selectedPosition = -1;

    public GalleryItemAdapter(List<UserGalleryArt> list, ItemSelectListener listener) {
        items.addAll(list);
        this.listener = listener;
    }

    /**
     * Setting the same value is a no-op. Moving from 2 to 5 rebinds rows 2 and 5, while moving
     * from -1 rebinds only the new row. Unlike a click, it does not notify the listener.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        if (old != -1) {
            notifyItemChanged(old);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Removes each given entry by equals, one occurrence per element of list, then announces all
     * old rows removed and all survivors inserted.
     */
    public void removeItems(List<UserGalleryArt> list) {
        List<UserGalleryArt> temps = new ArrayList<>();
        temps.addAll(items);
        for (UserGalleryArt temp : list) {
            temps.remove(temp);
        }
        int itemCount = items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, itemCount);
        this.items.addAll(temps);
        this.selectedPosition = 0;
        this.notifyItemRangeInserted(0, this.items.size());
    }

    @NonNull
    @Override
    public GalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_gallery, parent, false);
        return new GalleryItemHolder(ItemItemGalleryBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryItemHolder holder, int position) {
        UserGalleryArt artInfo = items.get(position);
        Glide.with(holder.itemView)
                .load(artInfo.getMediaPath())
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.binding.previewImage);
        // The marked row is the one shown without the shade overlay.
        if (selectedPosition == position) {
            holder.binding.previewShadow.setVisibility(View.GONE);
        } else {
            holder.binding.previewShadow.setVisibility(View.VISIBLE);
        }
        holder.binding.getRoot().setOnClickListener(view -> handleItemClick(holder, view));
    }

    /**
     * A click on the already marked row does nothing; otherwise both rows are rebound before the
     * listener hears the new position.
     */
    private void handleItemClick(GalleryItemHolder holder, View view) {
        int old = selectedPosition;
        if (holder.getBindingAdapterPosition() == old) {
            return;
        }
        selectedPosition = holder.getBindingAdapterPosition();
        if (old != -1) {
            notifyItemChanged(old);
        }
        notifyItemChanged(selectedPosition);

        // listener is called without a null check, so it must be set before any row is clicked.
        listener.onItemSelected(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GalleryItemHolder extends RecyclerView.ViewHolder {
        public ItemItemGalleryBinding binding;

        public GalleryItemHolder(@NonNull ItemItemGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
