/*
 * Lays out UserGalleryArt items as half-screen-wide image cards whose height follows each
 * artwork's stored width and height. Taps go to OnImageClickListener with the position and the
 * whole list. updateImages replaces the contents. onBindViewHolder sizes the card, fills title and
 * prompt text, starts a Glide load of the media path, sets up blur overlays, and hides the delete
 * and multi-select controls. A second blur over the image appears only when
 * ControlFlags.shouldBlurNsfw() returns true and the art's NSFW field equals 1.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGalleryImageBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class GalleryFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This same list object is handed to the listener on every tap, so the listener sees the
     * adapter's live list, not a copy.
     */
    public List<UserGalleryArt> images = new ArrayList<>();
    /**
     * May be null. onItemClick checks it before each call.
     */
    public final OnImageClickListener listener;

    public GalleryFolderAdapter(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the position at tap time and ignores -1 and out-of-range values. It skips the call
     * when there is no listener. Any exception the listener throws is caught and printed rather
     * than passed up.
     */
    private void onItemClick(GalleryViewHolder holder, View view) {
        try {
            if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < images.size()) {
                if (listener != null) {
                    listener.onImageClick(holder.getBindingAdapterPosition(), images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the old rows removed and the new rows inserted, both starting at 0. The elements of
     * galleryArts are copied in, so the argument list itself is not kept.
     */
    public void updateImages(List<UserGalleryArt> galleryArts) {
        int count = images.size();
        images.clear();
        notifyItemRangeRemoved(0, count);
        images.addAll(galleryArts);
        notifyItemRangeInserted(0, images.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        return new GalleryViewHolder(ItemGalleryImageBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
        // Guards the cast. onCreateViewHolder here returns a GalleryViewHolder for every view
        // type.
        if (rawHolder instanceof GalleryViewHolder) {
            GalleryViewHolder holder = (GalleryViewHolder) rawHolder;
            UserGalleryArt galleryArt = images.get(position);
            //            Locked in aspect ratio
            int originWidth = galleryArt.getWidth();
            int originHeight = galleryArt.getHeight();
            ViewGroup.LayoutParams rootParams = holder.binding.getRoot().getLayoutParams();
            // Each card takes half of the screen width after 16dp is subtracted. For example, if
            // dpToPx(16) gives 48px on a 1080px-wide screen, the width is (1080 - 48) / 2 = 516px.
            rootParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
            // Integer math that keeps the artwork's proportions. A 1024x1536 artwork at width 516
            // gives 516 * 1536 / 1024 = 774px. Multiplying before dividing keeps the fraction from
            // being truncated early.
            int previewHeight = rootParams.width * originHeight / originWidth;
            // The params are reapplied only when the height differs, so a recycled card that
            // already has the right height does not trigger another layout.
            if (previewHeight != rootParams.height) {
                rootParams.height = previewHeight;
                holder.binding.getRoot().setLayoutParams(rootParams);

                //                    image size
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.binding.galleryImage.getLayoutParams();
                imageParams.width = rootParams.width;
                imageParams.height = previewHeight;
                holder.binding.galleryImage.setLayoutParams(imageParams);
            }
            holder.binding.galleryTitle.setText(galleryArt.getArtName());
            holder.binding.galleryDesc.setText(galleryArt.getShowPrompt());
            Drawable windowBackground = holder.binding.getRoot().getBackground();
            // Blur is set up again on every bind, against the card container, with radius 8 and
            // auto-update. The root background is used to clear each frame.
            holder.binding.proBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(windowBackground).setBlurRadius(8f).setBlurAutoUpdate(true);

            // The placeholder is set as a background, so it stays behind whatever Glide draws into
            // the view.
            holder.binding.galleryImage.setBackgroundResource(R.mipmap.new_ui_place_holder);
            Glide.with(holder.itemView)
                    .load(galleryArt.getMediaPath())
                    .format(DecodeFormat.PREFER_RGB_565) // Optimize memory usage
                    .centerCrop()
                    .into(holder.binding.galleryImage);
            // Only the value 1 counts as NSFW. Any other value, or the flag being off, hides the
            // image blur.
            if (ControlFlags.shouldBlurNsfw() && galleryArt.getIsNSfw() == 1) {
                holder.binding.galleryImageBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(windowBackground).setBlurRadius(13f).setBlurAutoUpdate(true);
                holder.binding.galleryImageBlur.setVisibility(View.VISIBLE);
            } else {
                holder.binding.galleryImageBlur.setVisibility(View.GONE);
            }
            holder.binding.galleryDel.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the multi-select control's space in the layout.
            holder.binding.galleryMulti.setVisibility(View.INVISIBLE);

            holder.binding.cardContainer.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<UserGalleryArt> galleryArts);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ItemGalleryImageBinding binding;

        public GalleryViewHolder(@NonNull ItemGalleryImageBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
