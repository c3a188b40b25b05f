/*
 * Binds one batch generation result to a two-column grid in which each cell shows a title, the
 * prompt behind the image, the image itself, a blur over flagged images and, in selection mode, a
 * delete toggle. Both the cell's aspect ratio and its prompt come from mapping the adapter
 * position onto the BatchRequest's prompt configs, where each config owns a run of consecutive
 * positions. Images come from imageData's hd_images list, falling back to images, and the URL is
 * built from the path, the domain or a fixed prefix. selectedPositions, selectionMode and
 * nsfwVisible are shared state, and each setter changes it and then notifies the adapter so the
 * affected cells are bound again.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.fantasy.base.MainApp;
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
import unnamed.StringDecoder;

public class BatchGalleryAdapter extends RecyclerView.Adapter<BatchGalleryAdapter.BatchGalleryItemHolder> {

    public String title;
    public BatchRequest request;
    public StableQueryBean.ImageData imageData;
    public OnImageClickListener listener;
    /**
     * Holds adapter positions, not ids, that were marked in selection mode, and it is cleared when
     * the mode or the data changes.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public boolean selectionMode = false;
    /**
     * When false, the blur overlay stays hidden on every cell whatever the per-image flags say.
     */
    public boolean nsfwVisible = true;

    public BatchGalleryAdapter(String title, BatchRequest request, StableQueryBean.ImageData imageData,
                               OnImageClickListener listener) {
        this.title = title;
        this.request = request;
        this.imageData = imageData;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BatchGalleryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_gallery, parent, false);

        return new BatchGalleryItemHolder(ItemBatchGalleryBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BatchGalleryItemHolder holder, int position) {
        // The toggle is hidden first and shown again at the end only in selection mode, because
        // holders are recycled.
        holder.binding.galleryDelete.setVisibility(View.GONE);
        String prompt = getPrompt(position);
        holder.binding.galleryTitle.setText(this.title);
        holder.binding.galleryDesc.setText(prompt);

        // Calculate dimensions
        int width = 512;
        // 512 by 512 is the fallback size when no config matches or when a config reports zero.
        int height = 512;

        // With prompt configs, positions are counted cumulatively: configs with counts 2 and 3
        // cover positions 0–1 and 2–4, so position 3 takes the second config's width and height.
        if (request.getArgs().getPrompts() != null && request.getArgs().getPrompts().size() != 0) {
            try {
                int tempSize = 0;
                for (BatchRequest.BatchItemConfig temp : request.getArgs().getPrompts()) {
                    int tempCount = temp.getCount();
                    // When the tags equal the StringDecoder value, a config's count becomes 2
                    // raised to the number of its test prompts, so 3 test prompts give 8
                    // positions.
                    if (request.getArgs().getTags() != null
                            && request.getArgs().getTags().equals(StringDecoder.decode("", ""))) {
                        tempCount = 1;
                        for (int m = 0; m < temp.getTestPrompts().size(); m++) {
                            tempCount *= 2;
                        }
                    }
                    tempSize += tempCount;
                    if (position < tempSize) {
                        width = temp.getWidth();
                        height = temp.getHeight();
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure during the walk leaves the 512 defaults in place, since width and
                // height are set only on a match.
                e.printStackTrace();
            }
        } else {
            width = request.getArgs().getWidth();
            height = request.getArgs().getHeight();
        }

        // A zero width would cause a division by zero below, so both values fall back to 512.
        if (width == 0) width = 512;
        if (height == 0) height = 512;

        // Calculate grid item dimensions (2 columns)
        ViewGroup.LayoutParams params = holder.binding.getRoot().getLayoutParams();
        // Cell width is half of the screen width minus 16 dp, and the height keeps the image
        // ratio: on a 1080 px screen where 16 dp is 48 px the width is 516 px, and a 512×768 image
        // gives 516*768/512 = 774 px.
        params.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
        int calculatedHeight = params.width * height / width;

        // Layout params are rewritten only when the height differs, so a cell of the same size is
        // not laid out again on rebind.
        if (calculatedHeight != params.height) {
            params.height = calculatedHeight;
            holder.binding.getRoot().setLayoutParams(params);

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.binding.galleryImage.getLayoutParams();
            imageParams.width = params.width;
            imageParams.height = calculatedHeight;
            holder.binding.galleryImage.setLayoutParams(imageParams);
        }
        String loadUrl = "";
        // hd_images take precedence over images, and the URL is the path alone, the domain plus
        // the path, or a fixed prefix plus the path, depending on the StringDecoder checks.
        if (imageData.getHd_images() != null && imageData.getHd_images().size() > 0) {
            try {
                String path = imageData.getHd_images().get(position);
                if (path.endsWith(StringDecoder.decode("", ""))) {
                    loadUrl = path;
                } else {
                    if (path.startsWith(StringDecoder.decode("", "")) || !TextUtils.isEmpty(imageData.getDomain())) {
                        loadUrl = imageData.getDomain() + path;
                    } else {
                        loadUrl = StringDecoder.decode("", "") + path;
                    }
                }
            } catch (Exception e) {
                // An index past the end of the list is caught here and leaves loadUrl empty.
                e.printStackTrace();
            }
        } else if (imageData.getImages() != null && imageData.getImages().size() > 0) {
            try {
                String path = imageData.getImages().get(position);
                if (path.endsWith(StringDecoder.decode("", ""))) {
                    loadUrl = path;
                } else {
                    if (path.startsWith(StringDecoder.decode("", "")) || !TextUtils.isEmpty(imageData.getDomain())) {
                        loadUrl = imageData.getDomain() + path;
                    } else {
                        loadUrl = StringDecoder.decode("", "") + path;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Load image
        final int finalPosition = position;
        // These final copies are captured by the click lambda and by the retry listener.
        final int finalHeight = height;
        final int finalWidth = width;
        final String finalUrl = loadUrl;
        // The memory cache is skipped, and RGB_565 decoding uses half the bitmap memory of
        // ARGB_8888.
        Glide.with(holder.itemView)
                .load(loadUrl)
                .skipMemoryCache(true).format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.new_ui_place_holder)
                .listener(new RequestListener<Drawable>() {
                    // Per-request flag that allows exactly one retry; the retry reuses this
                    // listener, so a second failure sees the flag set and stops.
                    private boolean retried;

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry the load once on the main thread
                        if (retried) return false;
                        retried = true;
                        // The retry is posted to the main thread instead of being started inside
                        // the failure callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loadImage(holder, finalUrl);
                            }
                        });
                        // Returning false lets Glide finish its normal failure handling on the
                        // target.
                        return false;
                    }

                    private void loadImage(BatchGalleryItemHolder holder, String pathUrl) {
                        // A holder detached from the RecyclerView has no parent, so its retry is
                        // skipped.
                        if (holder.itemView.getParent() != null) {
                            try {
                                Glide.with(holder.itemView)
                                        .load(pathUrl)
                                        .skipMemoryCache(true).listener(this).format(DecodeFormat.PREFER_RGB_565)
                                        .placeholder(R.mipmap.new_ui_place_holder)
                                        .into(holder.binding.galleryImage);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.binding.galleryImage);
        holder.binding.proBlur.setVisibility(View.INVISIBLE);
        Drawable windowBackground = holder.binding.getRoot().getBackground();
        // The blur view samples cardContainer at radius 8, clears frames with the root background
        // and updates itself automatically as the image changes.
        holder.binding.nsBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(windowBackground).setBlurRadius(8f).setBlurAutoUpdate(true);
        // An image is blurred only when nsfwVisible is on and its flag in getNsfws() at this
        // position is true, and missing flag data means no blur.
        if (nsfwVisible) {
            if (imageData == null || imageData.getNsfws() == null ||
                    !imageData.getNsfws().get(position)) {
                holder.binding.nsBlur.setVisibility(View.INVISIBLE);
            } else {
                holder.binding.nsBlur.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.nsBlur.setVisibility(View.INVISIBLE);
        }
        // Item click
        holder.binding.getRoot().setOnClickListener(v -> onItemClicked(finalPosition, prompt, finalUrl, finalHeight, finalWidth, v));

        // Delete button click
        holder.binding.galleryDelete.setOnClickListener(v -> toggleSelection(finalPosition, v));

        // In selection mode the toggle icon reflects whether this position is in
        // selectedPositions.
        if (selectionMode) {
            holder.binding.galleryDelete.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(finalPosition)) {
                holder.binding.galleryDelete.setImageResource(R.mipmap.ic_del_selected);
            } else {
                holder.binding.galleryDelete.setImageResource(R.mipmap.new_ui_ic_del_unselected);
            }

        } else {
            holder.binding.galleryDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows hd_images whenever that list is non-null, even if it is empty, and
        // falls back to images otherwise.
        if (imageData == null) return 0;
        if (imageData.getHd_images() != null) {
            return imageData.getHd_images().size();
        } else if (imageData.getImages() != null) {
            return imageData.getImages().size();
        }
        return 0;
    }

    private void onItemClicked(int position, String prompt, String url, int height, int width, View v) {
        // Cell clicks are ignored in selection mode, and only the delete toggle reacts then.
        if (selectionMode) {
            return;
        }

        if (listener != null) {
            // isNsfw is read from the same flag list that drives the blur.
            boolean isNsfw = imageData != null && imageData.getNsfws() != null &&
                    imageData.getNsfws().get(position);
            listener.onImageClick(position, prompt, url, height, width, isNsfw);
        }
    }

    private void toggleSelection(int position, View v) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes remove drop this value instead of the element at that index.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        // Only the toggled cell is bound again to refresh its icon.
        notifyItemChanged(position);
    }

    public void selectAll() {
        // The list is cleared first so no position is added twice, then filled with 0 up to
        // count−1.
        selectedPositions.clear();
        for (int i = 0; i < getItemCount(); i++) {
            selectedPositions.add(i);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        // Switching the mode in either direction drops any previous selection.
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<Integer> getSelectedPositions() {
        // Returns the adapter's own list, so callers see changes to the selection and can change
        // it too.
        return selectedPositions;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isNsfwVisible() {
        return nsfwVisible;
    }

    public void setNsfwVisible(boolean visible) {
        this.nsfwVisible = visible;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setImageData(StableQueryBean.ImageData imageBean) {
        // New data clears the selection because old positions may not fit the new list, and
        // notifyDataSetChanged binds every cell again.
        selectedPositions.clear();
        this.imageData = imageBean;
        notifyDataSetChanged();
    }

    public final String getPrompt(int position) {
        String prompt = "";
        try {
            // Without prompt configs every position shares the args' show prompt; otherwise the
            // same cumulative walk as in onBindViewHolder picks the matching config's show prompt.
            if (request.getArgs().getPrompts() == null || request.getArgs().getPrompts().size() == 0) {
                if (request.getArgs().getShowPrompt() != null) {
                    prompt = request.getArgs().getShowPrompt();
                }
            } else {
                int tempSize = 0;
                for (BatchRequest.BatchItemConfig temp : request.getArgs().getPrompts()) {
                    int tempCount = temp.getCount();
                    if (request.getArgs().getTags() != null
                            && request.getArgs().getTags().equals(StringDecoder.decode("", ""))) {
                        tempCount = 1;
                        for (int m = 0; m < temp.getTestPrompts().size(); m++) {
                            tempCount *= 2;
                        }
                    }
                    tempSize += tempCount;
                    if (position < tempSize) {
                        prompt = temp.getShowPrompt();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception gives an empty prompt instead of failing the bind.
            prompt = "";
            e.printStackTrace();
        }
        return prompt;
    }

    /**
     * Keeps the view binding so onBindViewHolder can reach child views without looking them up.
     */
    public static class BatchGalleryItemHolder extends RecyclerView.ViewHolder {
        public ItemBatchGalleryBinding binding;

        public BatchGalleryItemHolder(@NonNull ItemBatchGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the tapped position, its prompt and URL, the resolved height and width, and the
     * image's NSFW flag.
     */
    public interface OnImageClickListener {
        void onImageClick(int position, String prompt, String imageUrl, int height, int width, boolean isNsfw);
    }
}
