/*
 * Binds one banner page per art item, sizing its card to the image's aspect ratio, blurring
 * flagged items and switching the icon row between the normal and delete-selection layouts. Taps
 * are forwarded to a GalleryActionListener, except the delete toggle, which edits
 * selectedPositions locally. The caller enters selection mode with setSelectionMode, may call
 * selectAll, reads getSelectedItems and then passes them to removeItems, which also leaves
 * selection mode. setSelectionMode, selectAll and removeItems each rebind pages so the icons
 * follow the new state.
 */
package com.syrovio.fantasy.preview.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

/**
 * Full-size banner pages of gallery art, with a selection mode used to pick items for deletion.
 * nsfwFlags is the caller's list itself, so clearNsfwFlag and removeItems also change it for the caller.
 */
public class GalleryPreviewAdapter extends BaseBannerAdapter<UserGalleryArt> {
    public GalleryActionListener listener;
    public boolean compact;
    /**
     * When true and not in selection mode, the batch icon replaces the share icon.
     */
    public boolean showBatch = false;
    public boolean selectionMode = false;
    /**
     * Holds the page positions picked for deletion, in the order they were picked and without
     * duplicates; getSelectedItems returns items in this order.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public ArrayList<Boolean> nsfwFlags;
    /**
     * When compact is true, the card is 160dp narrower than the screen instead
     * of 80dp.
     */
    public GalleryPreviewAdapter(boolean compact, ArrayList<Boolean> nsfwFlags, boolean showBatch, GalleryActionListener listener){
        this.showBatch = showBatch;
        this.compact = compact;
        this.listener = listener;
        this.nsfwFlags = nsfwFlags;
    }

    @Override
    public void bindData(BaseViewHolder<UserGalleryArt> holder, UserGalleryArt data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.gallery_banner_image);
        BlurView nsBlur = holder.findViewById(R.id.ns_blur);
        ImageView deleteImg = holder.findViewById(R.id.ic_del);
        ImageView likeView = holder.findViewById(R.id.ic_like);
        ImageView batchView = holder.findViewById(R.id.ic_batch);
        ImageView createView = holder.findViewById(R.id.ic_create);
        ImageView shareView =holder.findViewById(R.id.ic_share);
        if(data.getIsCollect() == 1) likeView.setImageResource(R.mipmap.ic_preview_like_fill);
        else likeView.setImageResource(R.mipmap.ic_preview_like_empty);

        imageView.setOnClickListener(v -> onImageClick(position,data,v));
        likeView.setOnClickListener(v -> onLikeClick(position,data,v));
        batchView.setOnClickListener(v -> onBatchClick(position,data,v));
        createView.setOnClickListener(v -> onCreateClick(position,data,v));
        shareView.setOnClickListener(v -> onShareClick(position,data,v));
        //计算UI并设置图片
        CardView cardView = holder.findViewById(R.id.card_container);
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Example: if the screen is 1080px wide and dpToPx(80) is 240, the card is 840px wide.
        cardLayoutParams.width = ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(compact?160.0F:80.0F);
        // Integer math keeps the image's ratio: with that 840px card, a 1024x1536 image gives
        // 840*1536/1024 = 1260.
        int height = cardLayoutParams.width * data.getHeight() / data.getWidth();
        // Layout params are set and the image view resized only when the height changes, so
        // rebinding a page of the same shape requests no new layout.
        if (cardLayoutParams.height != height) {
            cardLayoutParams.height = height;
            cardView.setLayoutParams(cardLayoutParams);
            cardView.invalidate();

            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageViewParams.width = cardLayoutParams.width;
            imageViewParams.height = cardLayoutParams.height;
            imageView.setLayoutParams(imageViewParams);
        }
        Glide.with(holder.itemView).load(data.getMediaPath()).into(imageView);
        // Like and share are hidden while the blur covers the page, but the selection block below
        // sets their final visibility.
        if(ControlFlags.shouldBlurNsfw() && !nsfwFlags.isEmpty() && nsfwFlags.get(position)){
            Drawable windowBackground = cardView.getBackground();
            nsBlur.setupWith(cardView,MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(8)
                    .setBlurAutoUpdate(true);
            nsBlur.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.INVISIBLE);
            shareView.setVisibility(View.INVISIBLE);
        }else{
            nsBlur.setVisibility(View.GONE);
            likeView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
        }
        // Selection mode: only the delete toggle is shown
        if(selectionMode){
            deleteImg.setVisibility(View.VISIBLE);
            if(selectedPositions.contains(position)){
                deleteImg.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.ic_del_selected));
            }else{
                deleteImg.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.new_ui_ic_del_unselected));
            }
            batchView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
            createView.setVisibility(View.GONE);
        }else{
            deleteImg.setVisibility(View.GONE);
            // showBatch swaps share for the batch icon. For flagged pages, share and like become
            // INVISIBLE rather than GONE, which keeps their slots in the row.
            if (showBatch){
                shareView.setVisibility(View.GONE);
                batchView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(isNsfw(position) ? View.INVISIBLE : View.VISIBLE);
                batchView.setVisibility(View.GONE);
            }
            likeView.setVisibility(isNsfw(position) ? View.INVISIBLE : View.VISIBLE);
            createView.setVisibility(View.VISIBLE);
        }
        // The delete listener is set in both modes, and toggleSelection ignores taps unless
        // selection mode is on.
        deleteImg.setOnClickListener(v -> toggleSelection(position,v));
    }

    private void onShareClick(int position, UserGalleryArt data, View v) {
        listener.onShareClick(position,data);
    }

    private void onBatchClick(int position, UserGalleryArt data, View v) {
        listener.onBatchClick(position,data);
    }

    private void onCreateClick(int position, UserGalleryArt data, View v) {
        listener.onCreateClick(position,data);
    }

    private void onLikeClick(int position, UserGalleryArt data, View v) {
        listener.onLikeClick(position,data);
    }

    private void onImageClick(int position, UserGalleryArt data, View v) {
        // Image taps are ignored in selection mode; otherwise the listener is told whether the
        // page is flagged for blur.
        if(!selectionMode) {
            listener.onImageClick(position, data, isNsfw(position));
        }
    }

    private void toggleSelection(int position, View v) {
        if(selectionMode){
            if(selectedPositions.contains(position)){
                // The loop finds the entry's index so that remove(int) drops that entry. Passing
                // position itself would remove whatever sits at that index. Example: with [4,1]
                // picked, tapping page 1 finds it at index 1 and leaves [4].
                for(int i = 0; i < selectedPositions.size();i++){
                    if(selectedPositions.get(i) == position){
                        selectedPositions.remove(i);
                        break;
                    }
                }
            }else{
                selectedPositions.add(position);
            }
            //刷新
            notifyItemRangeChanged(position,1);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_preview_gallery;
    }

    /**
     * Replaces any picks with every position from 0 to count-1 in order, then rebinds all pages.
     */
    public void selectAll(){
        selectedPositions.clear();
        for(int i = 0; i < getItemCount(); i++) selectedPositions.add(i);
        notifyItemRangeChanged(0,getItemCount());
    }

    /**
     * Clears the picks both when entering and when leaving selection mode, so each session starts
     * empty.
     */
    public void setSelectionMode(boolean selectionMode){
        this.selectionMode = selectionMode;
        this.selectedPositions.clear();
        notifyItemRangeChanged(0,getItemCount());
    }

    /**
     * The index must be inside nsfwFlags; setting it to false unblurs the page when it is rebound.
     */
    public void clearNsfwFlag(int index){
        nsfwFlags.set(index,false);
        notifyItemChanged(index);
    }

    /**
     * Removes each item found in mList together with the flag at the same index, skipping items
     * that are absent. The size check stops a shorter flag list from throwing. It then leaves
     * selection mode, rebinds all pages and returns false when no pages remain.
     */
    public boolean removeItems(List<UserGalleryArt> removedItems){
        for(UserGalleryArt item : removedItems){
            int index = mList.indexOf(item);
            if(index >= 0){
                mList.remove(item);
                if (index < nsfwFlags.size()) nsfwFlags.remove(index);
                notifyItemRemoved(index);
            }
        }
        selectionMode = false;
        selectedPositions.clear();
        notifyItemRangeChanged(0,mList.size());
        return mList.size() != 0;
    }

    /**
     * Returns false whenever ControlFlags turns blurring off, and for positions past the end of
     * nsfwFlags, so an empty list means nothing is treated as flagged.
     */
    public boolean isNsfw(int position){
        if(!ControlFlags.shouldBlurNsfw()){return false;}
        if(position < nsfwFlags.size()){
            return nsfwFlags.get(position);
        }
        return false;
    }
    /**
     * Maps the picked positions to items of the current mList; call it before removeItems, which
     * clears the picks.
     */
    public List<UserGalleryArt> getSelectedItems(){
        List<UserGalleryArt> result = new ArrayList<>();
        for(int i = 0; i < selectedPositions.size(); i++){
            result.add(mList.get(selectedPositions.get(i)));
        }
        return result;
    }

    public boolean isSelectionMode(){return this.selectionMode;}

    public interface GalleryActionListener {
        //已经收藏记录数据
        void onLikeClick(int page, UserGalleryArt art);
        void onShareClick(int page, UserGalleryArt art);
        void onBatchClick(int page, UserGalleryArt art);
        /**
         * showNsfw carries isNsfw for the tapped page.
         */
        void onImageClick(int page, UserGalleryArt art, boolean showNsfw);
        void onCreateClick(int page,UserGalleryArt art);
    }
}
