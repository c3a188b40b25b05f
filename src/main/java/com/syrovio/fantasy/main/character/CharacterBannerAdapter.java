/*
 * Binds each banner page to a character entry: it loads the entry's image with Glide, fills in the
 * motto and credit cost, and shows or hides the credit badge and the NSFW blur overlay. The image
 * path is picked from the alternate or the plain URL and prefixed with baseUrl. A failed load is
 * retried on the main thread with the same listener, so retries go on while the page is attached
 * and its Activity is alive. The nsfwVisible flag decides whether NSFW entries are blurred, and
 * changing it through setNsfwVisible rebinds every page.
 */
package com.syrovio.fantasy.main.character;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemCharacterBannerBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import unnamed.DebugLog2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;

/**
 * Banner 适配器
 */
public class CharacterBannerAdapter extends BaseBannerAdapter<LoraDetailItem> {
    /**
     * Prefix joined directly to each relative image path with no separator, so a prefix "a/" and a
     * path "b.png" load "a/b.png".
     */
    public final String baseUrl;
    /**
     * While false, entries marked NSFW get the blur overlay and its icon; change it through
     * setNsfwVisible so the pages are rebound.
     */
    public boolean nsfwVisible = false;

    public CharacterBannerAdapter(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void bindData(BaseViewHolder<LoraDetailItem> holder, LoraDetailItem data, int position, int pageSize) {
        ItemCharacterBannerBinding binding = ItemCharacterBannerBinding.bind(holder.itemView);
        // The alternate path is used only when the control flag enables it and the entry has a
        // non-empty one; otherwise the plain path is used.
        String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(data.getTemp().getUrlNs()) ? data.getTemp().getUrlNs() : data.getTemp().getUrl();
        Glide.with(holder.itemView).load(baseUrl + url).format(DecodeFormat.PREFER_RGB_565).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                // A retry is scheduled only while the page view has a parent and its context is an
                // Activity that is neither finishing nor destroyed, so no load is started for a
                // view that is gone.
                if (holder.itemView.getParent() != null && holder.itemView.getContext() != null && holder.itemView.getContext() instanceof Activity) {
                    Activity activity = (Activity) holder.itemView.getContext();
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            reload(holder, url, binding);
                        });
                    }
                }
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            // Loads the image again with this listener attached, so a failure retries once more
            private void reload(BaseViewHolder holder, String newUrl, ItemCharacterBannerBinding binding) {
                Glide.with(holder.itemView).load(baseUrl + newUrl).listener(this).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(binding.bannerImage);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).placeholder(R.mipmap.new_ui_place_holder).into(binding.bannerImage);
        binding.galleryDesc.setText(data.getRole().getMotto());
        DebugLog2.logInfo(StringDecoder.decode("", "") + data.getTemp().getCostCredits());
        binding.creditsText.setText(data.getTemp().getCostCredits() + "");
        // The credit badge shows only for entries that are not in the unlock records and are not
        // chat-only; the blur choice below is the same in both branches.
        if (!UnlockRecordManager.getInstance().hasUnlockId(data.getTemp().getBuyId()) && !data.getRole().isChatOnly()) {
            binding.creditsText.setVisibility(View.VISIBLE);
            binding.characterCreditsBg.setVisibility(View.VISIBLE);
            binding.creditsIcon.setVisibility(View.VISIBLE);
            // NSFW entries are covered by the blur overlay and icon unless nsfwVisible is true;
            // otherwise the text blur is shown instead.
            if (data.getTemp().isNsfw() && !nsfwVisible) {
                binding.nsBlur.setVisibility(View.VISIBLE);
                binding.viewIconNs.setVisibility(View.VISIBLE);
                binding.textBlur.setVisibility(View.GONE);
            } else {
                binding.nsBlur.setVisibility(View.GONE);
                binding.viewIconNs.setVisibility(View.GONE);
                binding.textBlur.setVisibility(View.VISIBLE);
            }
        } else {
            binding.creditsText.setVisibility(View.GONE);
            binding.characterCreditsBg.setVisibility(View.GONE);
            binding.creditsIcon.setVisibility(View.GONE);
            if (data.getTemp().isNsfw() && !nsfwVisible) {
                binding.nsBlur.setVisibility(View.VISIBLE);
                binding.viewIconNs.setVisibility(View.VISIBLE);
                binding.textBlur.setVisibility(View.GONE);
            } else {
                binding.nsBlur.setVisibility(View.GONE);
                binding.viewIconNs.setVisibility(View.GONE);
                binding.textBlur.setVisibility(View.VISIBLE);
            }
        }
        // The blur views are hooked to the card container only when the NSFW overlay is visible,
        // with radius 16 for the text blur and 10 for the overlay, both set to update
        // automatically.
        if (binding.nsBlur.getVisibility() == View.VISIBLE) {
            Drawable background = binding.getRoot().getBackground();
            binding.textBlur.setupWith(binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(16.0F).setBlurAutoUpdate(true);
            binding.nsBlur.setupWith(binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(10.0F).setBlurAutoUpdate(true);
        }
    }

    public boolean isNsfwVisible() {
        return nsfwVisible;
    }

    /**
     * Rebinding every page makes the new flag take effect on pages already on screen.
     */
    public void setNsfwVisible(boolean nsfwVisible) {
        this.nsfwVisible = nsfwVisible;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_character_banner;
    }
}
