/*
 * Shows a strip of thumbnails built from string paths, tracks one selected position, and shades
 * every item except the selected one. Items and a path prefix come in through the constructor. At
 * bind time a path may get pathPrefix or a decoded string prepended before Glide loads it. A
 * failed load is retried on the main thread as long as the item view is still attached. A
 * caller-owned checked array, indexed by position, switches a blur overlay on per item. Taps move
 * the selection and notify OnItemSelectedListener, while setSelectedPosition moves it without
 * notifying.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemItemGalleryBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StringDecoder;

public class GalleryItemAdapter2 extends RecyclerView.Adapter<GalleryItemAdapter2.GalleryItemHolder> {
    /**
     * Filled by copying the constructor's list.
     */
    public List<String> items = new ArrayList<>();
    public String pathPrefix = "";
    /**
     * Kept as the array passed in, not copied, so the caller and the adapter share the same flags.
     * It must be at least as long as items when it is not null, because binding indexes it by
     * position.
     */
    public boolean[] checked;

    public GalleryItemAdapter2(String pathPrefix, List<String> images, boolean[] checked, OnItemSelectedListener listener) {
        this.pathPrefix = pathPrefix;
        items.addAll(images);
        this.listener = listener;
        this.checked = checked;
    }

    public OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * -1 means nothing is selected. The selected row is drawn without its shadow.
     */
    public int selectedPosition = -1;
    @NonNull
    @Override
    public GalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_item_gallery, parent, false);
        return new GalleryItemHolder(ItemItemGalleryBinding.bind(root));
    }

    /**
     * A tap on the already-selected item does nothing. Otherwise the old and new rows are both
     * rebound so the shadow moves, and then the listener gets the new position.
     */
    private void onItemClick(GalleryItemHolder holder, View view) {
        if (holder.getBindingAdapterPosition() == selectedPosition) return;
        int previousPosition = selectedPosition;
        selectedPosition = holder.getBindingAdapterPosition();
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(selectedPosition);
        listener.onItemSelected(selectedPosition);
    }

    /**
     * Redraws like a tap but never calls the listener, so outside code can set the selection
     * without the listener hearing of it. Passing -1 clears the selection and redraws only the old
     * row.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) return;

        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryItemHolder holder, int position) {
        String image = items.get(position);
        // Paths ending with the decoded suffix load unchanged. Other paths get the decoded
        // fallback prefix when they don't start with the decoded marker and pathPrefix is empty.
        // In every other case pathPrefix is prepended, even when it is empty.
        if (!image.endsWith(StringDecoder.decode("", ""))) {
            if (!image.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(pathPrefix)) {
                image = StringDecoder.decode("", "") + image;
            } else {
                image = pathPrefix + image;
            }
        }

        // A copy that does not change, so the listener's lambda can capture it after image was
        // reassigned above.
        String imageUrl = image;
        Glide.with(holder.itemView)
                .load(image)
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565) // Optimize memory usage
                .placeholder(R.mipmap.new_ui_place_holder)
                .listener(new RequestListener<Drawable>() {
                    // Posting to the main looper moves the retry out of Glide's callback. Because
                    // the same listener is passed along, every later failure posts yet another
                    // retry.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry with the same listener while the item is still attached
                        new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, imageUrl, this));
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.binding.previewImage);
        // The selected item has its shadow hidden. Every other item keeps it.
        if (selectedPosition == position) {
            holder.binding.previewShadow.setVisibility(View.GONE);
        } else {
            holder.binding.previewShadow.setVisibility(View.VISIBLE);
        }
        Drawable windowBackground = holder.binding.getRoot().getBackground();
        // Blur is set up again on every bind against the root card, with radius 8. It is shown
        // only for checked positions.
        holder.binding.nsBlur.setupWith(holder.binding.rootCard, MainApp.getBlurAlgorithm()).setFrameClearDrawable(windowBackground).setBlurRadius(8f).setBlurAutoUpdate(true);
        // A null checked array means no item is blurred.
        if (checked != null && checked[position]) {
            holder.binding.nsBlur.setVisibility(View.VISIBLE);
        } else {
            holder.binding.nsBlur.setVisibility(View.GONE);
        }
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, v));
    }

    /**
     * Stops as soon as the item view has no parent, which happens once it is detached from the
     * list. Exceptions while starting the new request are caught and printed.
     */
    private void retryLoad(GalleryItemHolder holder, String imageUrl, RequestListener<Drawable> listener) {
        try {
            if (holder.itemView.getParent() == null) {
                return;
            }
            Glide.with(holder.itemView)
                    .load(imageUrl)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565) // Optimize memory usage
                    .listener(listener)
                    .placeholder(R.mipmap.new_ui_place_holder)
                    .into(holder.binding.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null checked array, unlike binding, which accepts null. It writes false into
     * the caller's shared array and then redraws every item.
     */
    public void clearChecked() {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Writes into the shared array, so the caller sees the change. The position must be within the
     * array.
     */
    public void uncheckItem(int position) {
        checked[position] = false;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GalleryItemHolder extends RecyclerView.ViewHolder {
        public ItemItemGalleryBinding binding;
        public GalleryItemHolder(@NonNull ItemItemGalleryBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
