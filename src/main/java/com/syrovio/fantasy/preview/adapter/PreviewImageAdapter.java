/*
 * Binds banner pages for BitmapHolder images, sizing each card to the bitmap's aspect ratio and
 * loading the held bitmap with Glide. Flags read from the holder choose the like icon, hide the
 * action buttons, set the blur radius and decide whether the blur layer shows. Taps on the image,
 * like, create and share views are forwarded with the page position to the ImageActionListener,
 * which must be set before any tap.
 */
package com.syrovio.fantasy.preview.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import eightbitlab.com.blurview.BlurView;

import unnamed.BitmapHolder;
import unnamed.DimensionUtils;

public class PreviewImageAdapter extends BaseBannerAdapter<BitmapHolder> {

    public ImageActionListener listener;
    /**
     * A value of 1 gives a 160dp side margin, -1 gives 40dp, and any other value gives 80dp.
     */
    public int layoutMode;
    public PreviewImageAdapter(int layoutMode,ImageActionListener listener) {
        this.layoutMode = layoutMode;
        this.listener = listener;
    }

    /**
     * This and the other click helpers only forward to listener with the bound position and
     * holder.
     */
    private void onImageClick(int position, BitmapHolder bitmapHolder, View v) {
        listener.onImageClick(position,bitmapHolder);
    }

    @Override
    public void bindData(BaseViewHolder<BitmapHolder> holder, BitmapHolder data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.gallery_banner_image);
        ImageView likeView = holder.findViewById(R.id.ic_like);
        ImageView createView = holder.findViewById(R.id.ic_create);
        ImageView shareView = holder.findViewById(R.id.ic_share);
        BlurView banner_blur = holder.findViewById(R.id.ns_blur);
        //每一个独立的root container
        FrameLayout rootFrame = holder.findViewById(R.id.root_frame_layout);

        // isLoaded() picks the filled or the empty like icon.
        if (data.isLoaded()) {
            likeView.setImageResource(R.mipmap.ic_preview_like_fill);
        } else {
            likeView.setImageResource(R.mipmap.ic_preview_like_empty);
        }

        imageView.setOnClickListener(v -> onImageClick(position, data, v));
        likeView.setOnClickListener(v -> onLikeClick(position, data, v));
        createView.setOnClickListener(v -> onCreateClick(position, data, v));
        shareView.setOnClickListener(v -> onShareClick(position, data, v));
        //计算UI并设置图片
        CardView cardView = holder.findViewById(R.id.card_container);
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Example: layoutMode 0 uses 80dp; if that is 240px on a 1080px screen, the card is 840px
        // wide.
        cardLayoutParams.width = ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(layoutMode == 1 ? 160.0F : layoutMode == -1 ? 40.0F : 80.0F);
        // With that 840px card, an 800x1200 bitmap gives a height of 840*1200/800 = 1260, computed
        // in integer math.
        int height = cardLayoutParams.width * data.getHeight() / data.getWidth();
        //宽高与原图不相同,重新设置容器的宽高
        if (cardLayoutParams.height != height) {
            cardLayoutParams.height = height;
            cardView.setLayoutParams(cardLayoutParams);
            cardView.invalidate();
            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageViewParams.width = cardLayoutParams.width;
            imageViewParams.height = cardLayoutParams.height;
            imageView.setLayoutParams(imageViewParams);
        }
        //隐藏按钮
        if (data.isPremultiplied()) {
            likeView.setVisibility(View.GONE);
            createView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        } else {
            likeView.setVisibility(View.VISIBLE);
            createView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
        }
        //设置模糊背景-用来隐藏NS图片
        Drawable windowBackground = cardView.getBackground();
        //设置蒙板后的模糊背景
        banner_blur.setupWith(rootFrame, MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(data.isPremultiplied() ? 19 : 12)
                .setBlurEnabled(true)
                .setBlurAutoUpdate(true);
        // The blur is configured on every bind with rootFrame as its source. It is shown only when
        // isMutable() is true and hasAlpha() is false; otherwise it is GONE.
        if (!data.isMutable() || data.hasAlpha()) {
            banner_blur.setVisibility(View.GONE);
        } else {
            banner_blur.setVisibility(View.VISIBLE);
        }
        //设置图片
        Glide.with(holder.itemView).load(data.getBitmap()).into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_preview_image;
    }

    private void onLikeClick(int position, BitmapHolder bitmapHolder, View v) {
        listener.onLikeClick(position, bitmapHolder);
    }

    private void onCreateClick(int position, BitmapHolder bitmapHolder, View v) {
        listener.onCreateClick(position, bitmapHolder);
    }

    private void onShareClick(int position, BitmapHolder bitmapHolder, View v) {
        listener.onShareClick(position, bitmapHolder);
    }

    public interface ImageActionListener {
        //分享
        void onShareClick(int page, BitmapHolder data);
        //点击图片
        void onImageClick(int page, BitmapHolder data);
        //喜欢/不喜欢-取消
        void onLikeClick(int page, BitmapHolder data);
        //生成
        void onCreateClick(int page, BitmapHolder data);
    }
}
