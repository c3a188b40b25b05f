/*
 * Binds UserGalleryArt entries into banner pages, each a card sized to the entry's aspect ratio
 * with like, create, share or batch, and delete icons. Icon clicks are forwarded to
 * PreviewActionListener, while the banner image click is dropped in previewOnly or selection mode.
 * setSelectionMode and selectAll set up selectedPositions, and the delete icon toggles indexes in
 * it. getSelectedItems and removeItems read that list, and removeItems also ends selection mode.
 * Entries live in mList, held by the BaseBannerAdapter base class.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syrovio.database.UserGalleryArt;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

/**
 * Banner adapter for full previews. The card width is the screen width minus 80 dp, or minus 160
 * dp when compact is set.
 */
public class GalleryPreviewAdapter extends BaseBannerAdapter<UserGalleryArt> {
    public PreviewActionListener listener;
    public boolean compact;
    /**
     * When true, pages show the batch icon instead of share, and banner clicks are ignored.
     */
    public boolean previewOnly = false;
    public boolean selectionMode = false;
    /**
     * Positions as passed to bindData; toggleSelection keeps each at most once.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public GalleryPreviewAdapter(boolean compact, boolean previewOnly, PreviewActionListener listener) {
        this.previewOnly = previewOnly;
        this.compact = compact;
        this.listener = listener;
    }

    /**
     * Replaces earlier ticks with every position from 0 to getItemCount() - 1 and rebinds all of
     * them; the range comes from the base class's count.
     */
    public void selectAll() {
        selectedPositions.clear();
        for (int i = 0; i < getItemCount(); i++) {
            selectedPositions.add(i);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_preview_gallery;
    }

    @Override
    public void bindData(BaseViewHolder<UserGalleryArt> holder, UserGalleryArt artInfo, int position, int size) {
        ImageView bannerImage = holder.findViewById(R.id.gallery_banner_image);
        ImageView deleteImage = holder.findViewById(R.id.ic_del);
        ImageView likeImage = holder.findViewById(R.id.ic_like);
        ImageView batchImage = holder.findViewById(R.id.ic_batch);
        ImageView createImage = holder.findViewById(R.id.ic_create);
        ImageView shareImage = holder.findViewById(R.id.ic_share);

        // previewOnly decides which of share and batch is visible; the other is GONE so it takes
        // no space.
        if (previewOnly) {
            shareImage.setVisibility(View.GONE);
            batchImage.setVisibility(View.VISIBLE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
            batchImage.setVisibility(View.GONE);
        }
        // Only a value of exactly 1 shows the filled like icon; any other value shows the empty
        // one.
        if (artInfo.getIsCollect() == 1) {
            likeImage.setImageResource(R.mipmap.ic_preview_like_fill);
        } else {
            likeImage.setImageResource(R.mipmap.ic_preview_like_empty);
        }
        // Each listener captures this bind's position and entry, so a click reports the page as it
        // was when bound.
        bannerImage.setOnClickListener(v -> this.handleBannerClick(position, artInfo, v));
        likeImage.setOnClickListener(v -> this.handleLikeClick(position, artInfo, v));
        batchImage.setOnClickListener(v -> this.handleBatchClick(position, artInfo, v));
        createImage.setOnClickListener(v -> this.handleCreateClick(position, artInfo, v));
        shareImage.setOnClickListener(v -> this.handleShareClick(position, artInfo, v));

        CardView coverContainer = holder.findViewById(R.id.card_container);
        FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) coverContainer.getLayoutParams();
        // A 1080 px screen at density 3 gives 1080 - 240 = 840 px, or 1080 - 480 = 600 px when
        // compact. A 1000 x 750 entry then gets 840 * 750 / 1000 = 630 px of height. The entry's
        // width must be nonzero.
        int rawItemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(compact ? 160.0F : 80.0F));
        itemParams.width = rawItemWidth;
        int itemHeight = rawItemWidth * artInfo.getHeight() / artInfo.getWidth();

        // Layout params change only when the height differs; the card is invalidated and the
        // banner image is sized to fill it.
        if (itemParams.height != itemHeight) {
            itemParams.height = itemHeight;
            coverContainer.setLayoutParams(itemParams);
            coverContainer.invalidate();
            FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
            coverParams.width = itemParams.width;
            coverParams.height = itemParams.height;
            bannerImage.setLayoutParams(coverParams);
        }
        // The full image is loaded here with no crop and no reduced decode format.
        Glide.with(holder.itemView)
                .load(artInfo.getMediaPath())
                .into(bannerImage);
        // The delete icon shows only in selection mode and picks the selected or unselected image
        // by whether this position is ticked.
        if (selectionMode) {
            deleteImage.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(position)) {
                deleteImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),
                        R.mipmap.ic_del_selected));
            } else {
                deleteImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),
                        R.mipmap.new_ui_ic_del_unselected));
            }
        } else {
            deleteImage.setVisibility(View.GONE);
        }
        deleteImage.setOnClickListener(v -> this.toggleSelection(position, v));
    }

    /**
     * Adds or removes one position and rebinds just that page; ignored outside selection mode.
     * remove(i) uses the int overload, so it drops the slot holding the match.
     */
    private void toggleSelection(int index, View v) {
        if (!selectionMode) {
            return;
        }
        if (selectedPositions.contains(index)) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.get(i) == index) {
                    selectedPositions.remove(i);
                    break;
                }
            }
        } else {
            selectedPositions.add(index);
        }
        notifyItemRangeChanged(index, 1);
    }

    /**
     * Banner clicks reach the listener only outside previewOnly and selection mode; the other icon
     * handlers forward every click.
     */
    private void handleBannerClick(int position, UserGalleryArt galleryArt, View v) {
        if (previewOnly || selectionMode) {
            return;
        }
        listener.onBannerClick(position, galleryArt);
    }


    private void handleLikeClick(int position, UserGalleryArt galleryArt, View v) {
        listener.onLikeClick(position, galleryArt);
    }

    private void handleBatchClick(int position, UserGalleryArt galleryArt, View v) {
        listener.onBatchClick(position, galleryArt);
    }

    private void handleCreateClick(int position, UserGalleryArt galleryArt, View v) {
        listener.onCreateClick(position, galleryArt);// create click
    }

    private void handleShareClick(int position, UserGalleryArt galleryArt, View v) {
        listener.onShareClick(position, galleryArt); // Shared click
    }

    /**
     * Removes entries by equals from a copy of mList and republishes the survivors as a full
     * remove then insert. It also ends selection mode with no ticks. Returns false when nothing is
     * left and true otherwise.
     */
    public boolean removeItems(List<UserGalleryArt> list) {
        List<UserGalleryArt> temps = new ArrayList<>();
        temps.addAll(mList);
        for (UserGalleryArt temp : list) {
            temps.remove(temp);
        }
        int itemCount = mList.size();
        this.mList.clear();
        this.notifyItemRangeRemoved(0, itemCount);
        this.mList.addAll(temps);
        selectionMode = false;
        selectedPositions.clear();
        this.notifyItemRangeInserted(0, this.mList.size());
        return mList.size() == 0 ? false : true;
    }

    /**
     * Maps each ticked position to its entry in tick order; each ticked position must lie within
     * mList.
     */
    public List<UserGalleryArt> getSelectedItems() {
        List<UserGalleryArt> list = new ArrayList<>();
        for(int i=0;i<selectedPositions.size();i++) {
            list.add(mList.get(selectedPositions.get(i)));
        }
        return list;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Each callback gets the bound position and entry; only onBannerClick is filtered by
     * previewOnly and selectionMode.
     */
    public interface PreviewActionListener {
        void onLikeClick(int index, UserGalleryArt galleryArt);
        void onBatchClick(int index, UserGalleryArt galleryArt);
        void onShareClick(int index, UserGalleryArt galleryArt);
        void onBannerClick(int index, UserGalleryArt galleryArt);
        void onCreateClick(int index, UserGalleryArt galleryArt);
    }
}
