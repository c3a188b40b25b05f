/*
 * Shows a two-column grid of images loaded with Glide from path strings, each cell a square sized
 * to half the screen width minus 16dp. Tapping a cell reports its position and path to the
 * listener, unless selectionMode is on. In selection mode each cell shows a delete badge, and
 * tapping the badge toggles that position in selectedPositions and rebinds the cell. A failed load
 * posts a retry to the main thread that reuses the same listener, so retries continue while the
 * cell's view still has a parent.
 */
package com.syrovio.fantasy.avatar.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.databinding.ItemBatchGalleryBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AvatarGalleryAdapter extends RecyclerView.Adapter<AvatarGalleryAdapter.AvatarGalleryItemHolder> {

    /**
     * Held by reference rather than copied, and getItemCount reads its size directly, so a caller
     * that changes this list must also call a notify method.
     */
    public List<String> paths;
    /**
     * Boxed adapter positions; toggleSelection checks contains before adding, so a position never
     * appears twice.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public OnItemClickListener clickListener;
    /**
     * Read only during binding, so after changing it the caller must rebind the visible cells
     * before badges appear or disappear.
     */
    public boolean selectionMode = false;

    public AvatarGalleryAdapter(List<String> paths, OnItemClickListener clickListener) {
        this.paths = paths;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarGalleryItemHolder holder, int position) {
        AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = AvatarGalleryItemHolder.getBinding(holder).getRoot().getLayoutParams();
        // Example: a 1080px screen at density 3 gives 16dp = 48px, so (1080 - 48) / 2 = 516px per
        // side; integer division drops any odd pixel.
        int galleryItemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;

        params.width = galleryItemWidth;
        // Width was just assigned, so this only checks whether the height already matches; a
        // holder squared in an earlier bind skips the relayout calls below.
        if (params.width != params.height) {
            params.height = galleryItemWidth;
            AvatarGalleryItemHolder.getBinding(holder).getRoot().setLayoutParams(params);

            ViewGroup.LayoutParams imageParams = AvatarGalleryItemHolder.getBinding(holder).galleryImage.getLayoutParams();

            // The cast requires galleryImage's direct parent to be a FrameLayout; any other parent
            // type throws ClassCastException here.
            FrameLayout.LayoutParams imageFrameParams = (FrameLayout.LayoutParams) imageParams;
            imageFrameParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
            imageFrameParams.height = galleryItemWidth;
            AvatarGalleryItemHolder.getBinding(holder).galleryImage.setLayoutParams(imageParams);
        }
        String path = paths.get(position);
        // centerCrop fills the square cell, and RGB_565 uses half the memory per pixel of
        // ARGB_8888 but has no alpha channel.
        Glide.with(holder.itemView).load(path)
                .centerCrop().format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.new_ui_place_holder).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry the load on the main thread
                        new Handler(Looper.getMainLooper()).post(()->{
                            reloadImage(holder, path);
                        });
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target, so the placeholder stays until the retry runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the drawable into the ImageView as
                        // usual.
                        return false;
                    }

                    // Passing this same listener means a retry that fails again schedules another
                    // retry; the getParent check is the only thing that stops the chain once the
                    // cell leaves the list.
                    private void reloadImage(AvatarGalleryItemHolder holder, String path){
                        try {
                            // Only reload while the item view is still attached
                            if(holder.itemView.getParent() != null) {
                                Glide.with(holder.itemView).load(path)
                                        .centerCrop().listener(this).format(DecodeFormat.PREFER_RGB_565)
                                        .placeholder(R.mipmap.new_ui_place_holder).into(AvatarGalleryItemHolder.getBinding(holder).galleryImage);
                            }
                        }catch (Exception e){
                            // Any exception raised while starting the retry is printed and
                            // dropped, so a failed retry does not crash the list.
                            e.printStackTrace();
                        }
                    }
                }).into(AvatarGalleryItemHolder.getBinding(holder).galleryImage);

        AvatarGalleryItemHolder.getBinding(holder).proBlur.setVisibility(View.GONE);

        // The position and path are the ones captured at bind time.
        AvatarGalleryItemHolder.getBinding(holder).getRoot().setOnClickListener(v -> {
            onItemClick(position, path, v);
        });

        AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setOnClickListener(v -> {
            toggleSelection(position, v);
        });

        // The badge image shows whether this position is currently in selectedPositions.
        if (selectionMode) {
            AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(position)) {
                AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setImageResource(R.mipmap.ic_del_selected);
            } else {
                AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setImageResource(R.mipmap.new_ui_ic_del_unselected);
            }
        } else {
            AvatarGalleryItemHolder.getBinding(holder).galleryDelete.setVisibility(View.GONE);
        }
    }

    private void toggleSelection(int position, View v) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes Java pick List.remove(Object); passing the bare int would call
            // remove(int) and delete whatever element sits at that index instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        // Rebinds only this cell, which is enough to swap its badge image.
        notifyItemChanged(position);
    }

    /**
     * Taps are ignored in selection mode and when no listener is set.
     */
    private void onItemClick(int position, String path, View v) {
        if (selectionMode) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItemSelected(position, path);
        }
    }

    @NonNull
    @Override
    public AvatarGalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_gallery, parent, false);
        return new AvatarGalleryItemHolder(ItemBatchGalleryBinding.bind(view));
    }

    @Override
    public int getItemCount() {
        // There is no header or footer, so adapter positions equal list indices.
        return paths.size();
    }

    public static class AvatarGalleryItemHolder extends RecyclerView.ViewHolder {

        public ItemBatchGalleryBinding binding;

        public AvatarGalleryItemHolder(@NonNull ItemBatchGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Static accessor used throughout the adapter in place of reading the field directly.
         */
        public static ItemBatchGalleryBinding getBinding(AvatarGalleryItemHolder holder) {
            return holder.binding;
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(int position, String path);
    }
}
