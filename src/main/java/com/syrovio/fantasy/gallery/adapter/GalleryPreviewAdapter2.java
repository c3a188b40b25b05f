/*
 * Binds the pages of a bannerview banner to image paths. Each card is sized from the screen width
 * and a per-page height ratio, and its image is loaded with Glide, which retries after a failure
 * while the page stays attached. Normally a tap on the image calls OnPreviewClickListener with the
 * position. While selectionMode is true, image taps are ignored and the delete icon toggles the
 * position in selectedPositions, which switches its artwork between selected and unselected. A
 * caller-owned checked array turns a blur overlay on per page, and clearChecked and uncheckItem
 * reset entries in it.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StringDecoder;

public class GalleryPreviewAdapter2 extends BaseBannerAdapter<String> {

    public String pathPrefix = "";

    /**
     * Height-to-width ratio per position. When the array is null or too short for a position, the
     * ratio falls back to 1, giving a square card.
     */
    public float ratios[];
    public OnPreviewClickListener listener;
    /**
     * The caller's array, shared and not copied. When it is not null, it is indexed by page
     * position.
     */
    public boolean[] checked;

    /**
     * When true, the horizontal margin taken off the screen width is 160dp instead of 80dp.
     */
    public boolean compact;


    public GalleryPreviewAdapter2(String pathPrefix, boolean[] checked, boolean compact, float[] ratios, OnPreviewClickListener listener) {
        this.pathPrefix = pathPrefix;
        this.compact = compact;
        this.ratios = ratios;
        this.checked = checked;
        this.listener = listener;
    }


    /**
     * Ignored in selection mode. Otherwise the tap-time position is checked against mList's size
     * before the listener is called.
     */
    private void onItemClick(BaseViewHolder holder, View view) {
        if (!selectionMode) {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < mList.size()) {
                listener.onPreviewClick(position);
            }
        }
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_preview_gallery;
    }

    /**
     * Changing this does not redraw anything by itself. The pages show the mode only after they
     * are bound again.
     */
    public boolean selectionMode = false;
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Removal scans for an equal value instead of calling remove(position), because remove(int) on
     * a List<Integer> removes by index, not by value. Nothing changes outside selection mode. Only
     * the one page is redrawn.
     */
    private void toggleSelection(int position, View view) {
        if (selectionMode) {
            if (selectedPositions.contains(position)) {
                for (int i = 0; i < selectedPositions.size(); i++) {
                    if (selectedPositions.get(i) == position) {
                        selectedPositions.remove(i);
                        break;
                    }
                }
            } else {
                selectedPositions.add(position);
            }
            notifyItemRangeChanged(position, 1);
        }
    }

    @Override
    public void bindData(BaseViewHolder<String> holder, String image, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.gallery_banner_image);
        ImageView ic_del = holder.findViewById(R.id.ic_del);
        ImageView ic_like = holder.findViewById(R.id.ic_like);
        ImageView ic_batch = holder.findViewById(R.id.ic_batch);
        ImageView ic_create = holder.findViewById(R.id.ic_create);
        BlurView nsBlur = holder.findViewById(R.id.ns_blur);
        ic_like.setVisibility(View.GONE);
        ic_batch.setVisibility(View.GONE);
        ic_create.setVisibility(View.GONE);
        CardView cardView = holder.findViewById(R.id.card_container);
        FrameLayout rootFramLayout = holder.findViewById(R.id.root_frame_layout);
        // The cast requires the card's parent to be a FrameLayout.
        FrameLayout.LayoutParams parentLp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Width is the screen width minus the margin. For example, if 80dp maps to 240px on a
        // 1080px-wide screen, the width is 840, and a ratio of 1.25 gives a height of (int) 1050.0
        // = 1050.
        int left = DimensionUtils.dpToPx(80.0F);
        if (compact) {
            left = DimensionUtils.dpToPx(160.0F);
        }
        int newWidth = ScreenUtils.getScreenWidth() - left;
        int newHeight = (int) (newWidth * (ratios != null && ratios.length > position ? ratios[position] : 1f));
        // The params are only reapplied when the height differs. The width is updated inside the
        // same branch, so a change in width alone is not applied.
        if (parentLp.height != newHeight) {
            parentLp.width = newWidth;
            parentLp.height = newHeight;
            cardView.setLayoutParams(parentLp);
            cardView.invalidate();

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = parentLp.width;
            imageParams.height = parentLp.height;
            imageView.setLayoutParams(imageParams);
        }
        // A path containing the decoded marker has two decoded substrings replaced before the
        // prefix rule runs. Other paths get a prefix only when they don't end with the decoded
        // suffix.
        if (image.contains(StringDecoder.decode("", ""))) {
            String newFileName = image.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            // The decoded fallback prefix is used only when pathPrefix is empty and the name lacks
            // the decoded start. Otherwise pathPrefix is prepended.
            if (!newFileName.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(pathPrefix)) {
                image = StringDecoder.decode("", "") + newFileName;
            } else {
                image = pathPrefix + newFileName;
            }
        } else if (!image.endsWith(StringDecoder.decode("", ""))) {
            if (!image.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(pathPrefix)) {
                image = StringDecoder.decode("", "") + image;
            } else {
                image = pathPrefix + image;
            }
        }

        imageView.setOnClickListener(v -> onItemClick(holder, v));

        // A copy that does not change, so the listener's lambda can capture it after image was
        // reassigned.
        String imageUrl = image;
        Glide.with(holder.itemView)
                .load(image)
                .placeholder(R.mipmap.new_ui_place_holder)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry with the same listener while the page is still attached
                        new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, imageUrl, imageView, this));
                        // Returning false lets Glide go on with its normal failure handling on the
                        // ImageView target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@Nullable Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
        // Picks the delete icon's artwork from selectedPositions. Both states are set on every
        // bind because pages are recycled.
        if (selectionMode) {
            ic_del.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(position)) {
                ic_del.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.ic_del_selected));
            } else {
                ic_del.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.new_ui_ic_del_unselected));
            }
        } else {
            ic_del.setVisibility(View.GONE);
        }
        // Captures the position from this bind rather than reading it at tap time.
        ic_del.setOnClickListener(v -> toggleSelection(position, v));
        Drawable windowBackground = cardView.getBackground();
        // Blur is set up again on every bind against the card, with the card's background used to
        // clear each frame.
        nsBlur.setupWith(cardView, MainApp.getBlurAlgorithm()).setFrameClearDrawable(windowBackground).setBlurRadius(8f).setBlurAutoUpdate(true);
        // A null checked array leaves every page unblurred.
        if (checked != null && checked[position]) {
            nsBlur.setVisibility(View.VISIBLE);
        } else {
            nsBlur.setVisibility(View.GONE);
        }
    }

    /**
     * Stops when the page view has no parent. It loads into the ImageView found at bind time and
     * reuses the same listener, so a repeated failure retries again.
     */
    private void retryLoad(BaseViewHolder holder, String imageUrl, ImageView imageView, RequestListener<Drawable> listener) {
        try {
            if (holder.itemView.getParent() == null) {
                return;
            }
            Glide.with(holder.itemView)
                    .load(imageUrl)
                    .centerCrop()
                    .listener(listener)
                    .placeholder(R.mipmap.new_ui_place_holder)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null checked array. It resets the shared flags and then redraws every page.
     */
    public void clearChecked() {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Writes into the caller's shared array. The position must be within its bounds.
     */
    public void uncheckItem(int position) {
        checked[position] = false;
        notifyItemChanged(position);
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(int position);
    }
}
