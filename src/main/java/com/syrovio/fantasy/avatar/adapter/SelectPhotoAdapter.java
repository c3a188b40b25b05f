/*
 * Shows thumbnails of picked LocalMedia, loaded through Glide at 80dp with rounded options, in the
 * adapter's own copy of the list. The remove buttons appear only while more than five photos are
 * present. Removing a photo first tells the listener its current position, then drops it from the
 * copy and notifies the list. replaceMedias swaps the whole contents in a single
 * remove-then-insert pass.
 */
package com.syrovio.fantasy.avatar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemUploadImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.luck.picture.lib.entity.LocalMedia;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;

import unnamed.DimensionUtils;
import unnamed.ImageRes;

public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.SelectPhotoHolder> {

    /**
     * A separate copy of the caller's list, so later changes to either list do not reach the
     * other.
     */
    public ArrayList<LocalMedia> medias;

    public OnPhotoRemoveListener listener;

    /**
     * The listener is called without a null check in onRemoveClick, so it must be non-null before
     * any remove button is tapped.
     */
    public SelectPhotoAdapter(ArrayList<LocalMedia> medias, OnPhotoRemoveListener listener) {
        this.medias = new ArrayList<>();
        this.medias.addAll(medias);
        this.listener = listener;
    }

    private void onRemoveClick(SelectPhotoHolder holder, View v) {
        // The position is read at click time, so items shifted by earlier removals map correctly.
        // A holder that has lost its position gives a negative value, which the bounds check
        // rejects.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= medias.size()) {
            return;
        }
        // The listener receives the index before it is removed here, which matches the list order
        // at that moment.
        listener.onPhotoRemoved(adapterPosition);
        medias.remove(adapterPosition);
        // Rebind all items when the remove buttons may need to be hidden
        if (medias.size() <= 5) {
            notifyItemRemoved(adapterPosition);
            // Example: going from 6 items to 5 rebinds every remaining row, so each one hides its
            // cancel button.
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyItemRemoved(adapterPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPhotoHolder holder, int position) {
        Glide.with(holder.itemView).load(medias.get(position).getPath()).format(DecodeFormat.PREFER_RGB_565)
                .apply(ImageRes.ROUNDED_OPTIONS).override(DimensionUtils.dpToPx(80.0F)).into(SelectPhotoHolder.getBinding(holder).modelImage);
        // Remove buttons are shown only with six or more photos, so the selection can never drop
        // below five by tapping them.
        if(getItemCount() > 5) {
            SelectPhotoHolder.getBinding(holder).cancelImage.setVisibility(View.VISIBLE);
        }else{
            SelectPhotoHolder.getBinding(holder).cancelImage.setVisibility(View.GONE);
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) SelectPhotoHolder.getBinding(holder).getRoot().getLayoutParams();

        // The last position is checked before the first, so a single thumbnail gets 16dp at the
        // end and 8dp at the start.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(8.0F));
        } else if (position == 0) {
            // The first item has no end margin; the gap to its neighbour comes from the next
            // item's 8dp start margin.
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
        } else {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(8.0F));
        }
        SelectPhotoHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);

        // The holder itself is captured, not the position, so onRemoveClick can read the holder's
        // current position.
        SelectPhotoHolder.getBinding(holder).cancelImage.setOnClickListener(v -> {
            onRemoveClick(holder, v);
        });

    }

    @NonNull
    @Override
    public SelectPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image, parent, false);
        return new SelectPhotoHolder(ItemUploadImageBinding.bind(view));
    }

    /**
     * The caller's list is copied into the existing list object, and the old and new ranges are
     * reported separately.
     */
    public void replaceMedias(ArrayList<LocalMedia> medias) {
        int size = this.medias.size();
        this.medias.clear();
        notifyItemRangeRemoved(0, size);
        this.medias.addAll(medias);
        notifyItemRangeInserted(0, this.medias.size());
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    public interface OnPhotoRemoveListener {
        void onPhotoRemoved(int position);
    }

    public static class SelectPhotoHolder extends RecyclerView.ViewHolder {
        public ItemUploadImageBinding binding;

        public SelectPhotoHolder(@NonNull ItemUploadImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemUploadImageBinding getBinding(SelectPhotoHolder holder) {
            return holder.binding;
        }
    }
}
