/*
 * Shows image URLs as square cells sized to half the usable screen width, each loaded through
 * Glide and loaded again after every failure while the cell stays attached. Outside selectionMode,
 * a tap on a cell goes to OnItemClickListener with the position and URL from the bind. In
 * selectionMode, taps on the select icon add or remove that position in selectedPositions and
 * rebind that row. Both selection fields are public and read only during binding, so the caller
 * sets them and then refreshes the rows.
 */
package com.syrovio.fantasy.gallery.adapter;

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

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.DimensionUtils;

public class AvatarGalleryAdapter extends RecyclerView.Adapter<AvatarGalleryAdapter.AvatarGalleryItemHolder> {

    /**
     * The list passed to the constructor is kept by reference, not copied, so any change the
     * caller makes to it needs a matching notify call.
     */
    public List<String> imageUrls;
    public OnItemClickListener clickListener;

    /**
     * Only read in onBindViewHolder, so changing it has no visible effect until the rows are bound
     * again.
     */
    public boolean selectionMode = false;
    /**
     * Holds adapter positions, not URLs, and never holds a value twice because toggleSelection
     * checks contains before adding.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public AvatarGalleryAdapter(List<String> imageUrls, OnItemClickListener clickListener) {
        this.imageUrls = imageUrls;
        this.clickListener = clickListener;
    }

    /**
     * Uses the position and URL captured at bind time; the view argument is not used.
     */
    private void handleItemClick(int position, String imgUrl, View view) {
        // 正在多选模式中，则点击当前无效
        if (selectionMode) return;
        if (clickListener != null) {
            clickListener.onItemClick(position, imgUrl);
        }
    }

    /**
     * Flips membership of one position and rebinds only that row, so its icon switches between the
     * selected and unselected drawables. The (Integer) cast makes remove drop the value instead of
     * the element at that index: with [5, 3], toggling 3 removes the 3, not index 3.
     */
    private void toggleSelection(int position, View view) {
        if (selectedPositions.contains(position))
            selectedPositions.remove((Integer) position);
        else
            selectedPositions.add(position);
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {

        void onItemClick(int position, String imgUrl);

    }

    @NonNull
    @Override
    public AvatarGalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the root RecyclerView layout
        // params, which onBindViewHolder then resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_gallery, parent, false);
        return new AvatarGalleryItemHolder(ItemBatchGalleryBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarGalleryItemHolder holder, int position) {
        // Hidden first so a recycled holder starts from the default state; the selection branch
        // below sets it again.
        AvatarGalleryItemHolder.getBinding(holder).selectIcon.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = AvatarGalleryItemHolder.getBinding(holder).getRoot().getLayoutParams();
        // Cell side is half the screen width less 16dp. Example: on a 1080-pixel screen where 16dp
        // is 48 pixels, (1080 - 48) / 2 = 516.
        int newSize = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
        params.width = newSize;
        // Params are reapplied only when the stored height differs, so a holder already sized by
        // an earlier bind skips the layout request.
        if (newSize != params.height) {
            params.height = newSize;
            AvatarGalleryItemHolder.getBinding(holder).getRoot().setLayoutParams(params);
            FrameLayout.LayoutParams previewImageParams = (FrameLayout.LayoutParams)
                    AvatarGalleryItemHolder.getBinding(holder).previewImage.getLayoutParams();
            // Same value as newSize, so the preview is a square that matches the root.
            previewImageParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
            previewImageParams.height = newSize;
            AvatarGalleryItemHolder.getBinding(holder).previewImage.setLayoutParams(previewImageParams);
        }
        String imgUrl = imageUrls.get(position);
        // Loads imgUrl into previewImage, preferring RGB_565 decoding (two bytes per pixel instead
        // of four), with the new_ui_place_holder drawable and a listener that reloads on failure.
        Glide.d(holder.itemView).r(imgUrl).O0().V0(DecodeFormat.PREFER_RGB_565)
                .V(R.mipmap.new_ui_place_holder)
                .B0(new RequestListener<Drawable>() {

                    // Retries loading the image while the item is still attached
                    private void loadPreview(AvatarGalleryItemHolder holder, String imgUrl) {
                        try {
                            // A null parent means the item view has left the RecyclerView, which
                            // ends the chain. Otherwise the same listener is passed again, so
                            // every later failure schedules one more attempt.
                            if (holder.itemView.getParent() != null)
                                Glide.d(holder.itemView).r(imgUrl).O0()
                                        .B0(this).V0(DecodeFormat.PREFER_RGB_565).V(R.mipmap.new_ui_place_holder)
                                        .z0(AvatarGalleryItemHolder.getBinding(holder).previewImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Posts loadPreview to the main looper instead of calling it inline, so the
                    // new request starts after this callback returns. Returning false leaves the
                    // target to handle the failure as usual.
                    @Override
                    public boolean a(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        new Handler(Looper.getMainLooper()).post(() -> loadPreview(holder, imgUrl));
                        return false;
                    }

                    // Returns false so the loaded drawable reaches the target unchanged.
                    @Override
                    public boolean b(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).z0(AvatarGalleryItemHolder.getBinding(holder).previewImage);
        // Reset on every bind; this adapter only ever hides the failed text.
        AvatarGalleryItemHolder.getBinding(holder).failedText.setVisibility(View.GONE);
        // The lambda captures this bind's position and URL, so a click reports the values from the
        // holder's latest bind.
        AvatarGalleryItemHolder.getBinding(holder).getRoot().setOnClickListener(v -> handleItemClick(position, imgUrl, v));
        // 多选按钮被点击
        AvatarGalleryItemHolder.getBinding(holder).selectIcon.setOnClickListener(v -> toggleSelection(position, v));
        // In selection mode the icon's drawable shows whether this position is in
        // selectedPositions.
        if (selectionMode) {
            AvatarGalleryItemHolder.getBinding(holder).selectIcon.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(position))
                AvatarGalleryItemHolder.getBinding(holder).selectIcon.setImageResource(R.mipmap.ic_del_selected);
            else
                AvatarGalleryItemHolder.getBinding(holder).selectIcon.setImageResource(R.mipmap.new_ui_ic_del_unselected);
        } else
            AvatarGalleryItemHolder.getBinding(holder).selectIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Wraps the inflated ItemBatchGalleryBinding; getBinding is the static accessor that
     * onBindViewHolder uses for every view.
     */
    public static class AvatarGalleryItemHolder extends RecyclerView.ViewHolder {

        public ItemBatchGalleryBinding binding;

        public AvatarGalleryItemHolder(@NonNull ItemBatchGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemBatchGalleryBinding getBinding(AvatarGalleryItemHolder holder) {
            return holder.binding;
        }

    }

}
