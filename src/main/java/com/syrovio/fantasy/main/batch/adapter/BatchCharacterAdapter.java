/*
 * A RecyclerView adapter that shows character cards for a list of ExploreItems and keeps track of
 * one selected card. Each bind loads the item's image with Glide from baseUrl plus the item's url.
 * It also sets up two blur overlays, shows or hides the selection highlight and the lock overlay,
 * sets the name and applies edge margins. A single selectedPosition, starting at -1, is shared by
 * tap handling and setSelectedPosition. Changing it notifies the old and new rows, so their
 * rebinds move the highlight and the NSFW blur. The listener hears every tap, including repeat
 * taps on the selected card.
 */
package com.syrovio.fantasy.main.batch.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemCharacterModelBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.UnlockRecordManager;

public class BatchCharacterAdapter extends RecyclerView.Adapter<BatchCharacterAdapter.CharacterHolder> {
    /**
     * Filled by copying the constructor list's elements, so later adds or removals on the caller's
     * list do not show here.
     */
    public List<ExploreResponseBean.ExploreItems> items = new ArrayList<>();
    public String baseUrl;
    public CharacterSelectListener listener;
    /**
     * -1 means no card is selected; any other value is an index into items.
     */
    public int selectedPosition = -1;


    public BatchCharacterAdapter(String baseUrl, List<ExploreResponseBean.ExploreItems> items, CharacterSelectListener listener) {
        this.baseUrl = baseUrl;
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * getBindingAdapterPosition returns -1 (NO_POSITION) while the holder is unbound or an update
     * is pending, so such taps are dropped.
     */
    private void onItemClick(CharacterHolder holder, View view) {
        if (holder.getBindingAdapterPosition() < 0 || holder.getBindingAdapterPosition() >= items.size())
            return;
        try {
            // A repeat tap on the selected card reaches the listener but triggers no redraw, since
            // nothing visible changes.
            if (holder.getBindingAdapterPosition() == (selectedPosition)) {
                listener.onItemSelected(selectedPosition, items.get(selectedPosition));
                return;
            }
            // The old index is kept so both rows rebind: the old one loses its highlight and gets
            // its NSFW blur back, and the new one gains the highlight.
            int lastPosition = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition);
            }
            notifyItemChanged(selectedPosition);
            listener.onItemSelected(selectedPosition, items.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CharacterHolder holder, int position) {
        if (position < 0 || position >= items.size())
            return;
        String url;
        // urlNs wins only when the flag is on and the value is non-empty. For example, with the
        // flag on but urlNs "" the plain url is used.
        if (ControlFlags.useUrlNs() && !TextUtils.isEmpty(items.get(position).getUrlNs())) {
            url = items.get(position).getUrlNs();
        } else {
            url = items.get(position).getUrl();
        }
        // baseUrl and the path are joined as plain strings, so one of them must carry the
        // separating slash; RGB_565 decoding uses 2 bytes per pixel instead of 4.
        Glide.with(holder.itemView)
                .load(baseUrl + url)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.new_ui_place_holder)
                .into(CharacterHolder.getBinding(holder).modelImage);
        // Both blur views sample cardContainer and use the root's background as their clear
        // drawable; auto-update is off, so neither re-blurs on every frame.
        Drawable drawable = CharacterHolder.getBinding(holder).getRoot().getBackground();
        CharacterHolder.getBinding(holder).textBlur.setupWith(CharacterHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(drawable)
                .setBlurRadius(8f)
                .setBlurAutoUpdate(false);
        CharacterHolder.getBinding(holder).nsBlur.setupWith(CharacterHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(drawable)
                .setBlurRadius(12f)
                .setBlurAutoUpdate(false);
        // The NSFW blur stays hidden for safe items and for the selected card, so selecting an
        // NSFW card uncovers it.
        if (!items.get(position).isNsfw() || position == selectedPosition) {
            CharacterHolder.getBinding(holder).nsBlur.setVisibility(View.GONE);
        } else {
            CharacterHolder.getBinding(holder).nsBlur.setVisibility(View.VISIBLE);
        }
        if (position == selectedPosition) {
            CharacterHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
        } else {
            CharacterHolder.getBinding(holder).selectBg.setBackground(null);
        }
        // The lock shadow and icon disappear only once the item's buyId is recorded in
        // UnlockRecordManager.
        if (UnlockRecordManager.getInstance().hasUnlockId(items.get(position).getBuyId())) {
            CharacterHolder.getBinding(holder).unlockShadow.setVisibility(View.GONE);
            CharacterHolder.getBinding(holder).unlockIcon.setVisibility(View.GONE);
        } else {
            CharacterHolder.getBinding(holder).unlockShadow.setVisibility(View.VISIBLE);
            CharacterHolder.getBinding(holder).unlockIcon.setVisibility(View.VISIBLE);
        }
        CharacterHolder.getBinding(holder).characterName.setText(items.get(position).getModelName());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) CharacterHolder.getBinding(holder).getRoot().getLayoutParams();
        // Last item: 10dp start, 16dp end; first: 16dp start; others: 10dp start. A one-item list
        // matches the last-item branch first, so it gets 10dp start and 16dp end.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(10.0F));
        } else if (position == 0) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
        } else {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(10.0F));
        }
        CharacterHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
        // The listener is set on every bind and reads the holder's position at tap time, not the
        // bound position, so it stays right after moves.
        CharacterHolder.getBinding(holder).cardContainer.setOnClickListener(v -> onItemClick(holder, v));
    }

    @NonNull
    @Override
    public CharacterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_character_model, parent, false);
        return new CharacterHolder(ItemCharacterModelBinding.bind(view));
    }

    /**
     * Changes the selection without calling the listener; -1 clears it, and the index is not
     * range-checked.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) return;
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CharacterHolder extends RecyclerView.ViewHolder {
        public ItemCharacterModelBinding binding;


        public CharacterHolder(@NonNull ItemCharacterModelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemCharacterModelBinding getBinding(CharacterHolder holder) {
            return holder.binding;
        }
    }

    public interface CharacterSelectListener {
        void onItemSelected(int position, ExploreResponseBean.ExploreItems item);
    }
}
