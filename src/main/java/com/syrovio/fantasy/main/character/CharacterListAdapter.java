/*
 * Binds explore character cards in the two-column grid of CharacterListActivity and forwards taps
 * on a card, its lock icon or its try button to an ItemActionListener. Each bind loads the
 * gradient and character images with Glide, sets the blur overlay for NSFW items, picks the lock,
 * Pro or no icon from the VIP and unlock state, and adds bottom space to the last row. Click
 * handlers read the holder's position at tap time, so they pass the item shown at that moment.
 */
package com.syrovio.fantasy.main.character;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemCharacterListBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.UnlockRecordManager;
import unnamed.VipUtil;

/**
 * Character页面 卡片列表 Adapter
 */
public class CharacterListAdapter extends RecyclerView.Adapter<CharacterListAdapter.CharacterHolder> {
    public String baseUrl;
    public ItemActionListener listener;
    /**
     * Filled from the constructor's list; the adapter never changes it afterwards.
     */
    public final List<ExploreResponseBean.ExploreItems> items = new ArrayList<>();

    public CharacterListAdapter(String baseUrl, List<ExploreResponseBean.ExploreItems> items, ItemActionListener listener) {
        this.baseUrl = baseUrl;
        this.items.addAll(items);
        this.listener = listener;
    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_character_list, viewGroup, false);
        return new CharacterHolder(ItemCharacterListBinding.bind(v));
    }

    @Override
    public void onBindViewHolder(@NonNull CharacterHolder holder, int position) {
        // Positions outside the list are ignored and leave the holder as it was.
        if (position >= 0 && position < items.size()) {
            ExploreResponseBean.ExploreItems item = items.get(position);
            String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs()) ? item.getUrlNs() : item.getUrl();
            // Every NSFW item is blurred here, with no switch to show it as the banner has.
            if (item.isNsfw()) {
                holder.binding.nsBlur.setVisibility(View.VISIBLE);
            } else {
                holder.binding.nsBlur.setVisibility(View.GONE);
            }
            Glide.with(holder.itemView).load(baseUrl + item.getGradient()).into(holder.binding.shadowImage);
            Glide.with(holder.itemView).load(baseUrl + url).placeholder(R.mipmap.new_ui_place_holder).into(holder.binding.modelImage);
            Drawable background = holder.binding.getRoot().getBackground();
            // Made visible first because a recycled holder may still be INVISIBLE from an earlier
            // item.
            holder.binding.chatImage.setVisibility(View.VISIBLE);
            // Pro without VIP takes priority, so such an item shows the Pro icon even when it is
            // unlocked or chat-only.
            if (item.isPro() && !VipUtil.isVip()) {
                holder.binding.chatImage.setImageResource(R.mipmap.icon_list_character_pro);
            } else if (UnlockRecordManager.getInstance().hasUnlockId(item.getBuyId()) || item.isChatOnly()) {
                // INVISIBLE keeps the icon's space in the layout, so the card does not shift.
                holder.binding.chatImage.setVisibility(View.INVISIBLE);
            } else {
                holder.binding.chatImage.setImageResource(R.mipmap.icon_character_list_lock);
            }
            // The overlay blurs the card container with radius 12 and has automatic updating
            // turned off.
            holder.binding.nsBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(12.0F).setBlurAutoUpdate(false);
            // Extra bottom space for the items of the last row in the two-column grid
            if (getItemCount() % 2 == 0 && (position == getItemCount() - 1 || position == getItemCount() - 2) || getItemCount() % 2 != 0 && position == getItemCount() - 1) {
                // With 6 items, positions 4 and 5 get 24 dp of bottom space; with 5 items only
                // position 4, alone in its row, gets it.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.binding.bottomWrapper.getLayoutParams();
                layoutParams.height = DimensionUtils.dpToPx(24.0F);
                holder.binding.bottomWrapper.setLayoutParams(layoutParams);
            }
            // The arrow shows only for items in the unlock records, whatever their Pro state.
            if (UnlockRecordManager.getInstance().hasUnlockId(item.getBuyId())) {
                holder.binding.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.arrowIcon.setVisibility(View.GONE);
            }
            holder.binding.characterName.setText(item.getModelName());
            holder.binding.characterDesc.setText(item.getMotto());
            // Listeners are set again on each bind and look up the item through the holder when
            // tapped.
            holder.binding.cardContainer.setOnClickListener(view -> dispatchItemClick(holder, view));
            holder.binding.chatImage.setOnClickListener(view -> dispatchLockClick(holder, view));
            holder.binding.tryBtn.setOnClickListener(view -> dispatchInfoClick(holder, view));
        }
    }

    private void dispatchItemClick(CharacterHolder holder, View view) {
        // The check skips NO_POSITION (-1), which the holder reports when it no longer stands for
        // an item.
        if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < items.size()) {
            listener.onItemClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
        }
    }

    private void dispatchLockClick(CharacterHolder holder, View view) {
        if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < items.size()) {
            listener.onLockClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
        }
    }

    private void dispatchInfoClick(CharacterHolder holder, View view) {
        if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < items.size()) {
            listener.onInfoClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CharacterHolder extends RecyclerView.ViewHolder {
        public ItemCharacterListBinding binding;

        public CharacterHolder(@NonNull ItemCharacterListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each callback receives the tapped position and its item; CharacterListActivity decides which
     * screen each one opens.
     */
    public interface ItemActionListener {
        void onItemClick(int position, ExploreResponseBean.ExploreItems item);

        void onLockClick(int position, ExploreResponseBean.ExploreItems item);

        void onInfoClick(int position, ExploreResponseBean.ExploreItems item);
    }
}
