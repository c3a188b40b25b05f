/*
 * Feeds a RecyclerView with pose style cards, each showing a thumbnail, a name, two blur layers
 * and a selection frame. Selection starts at -1, meaning none. Taps and setSelectedPosition both
 * move selectedPosition and rebind only the old and new rows, but only taps report to the
 * listener, and they do so even when the selected card is tapped again. Binding hides the NSFW
 * blur on the selected card and sets margins so the first and last cards get wider outer edges.
 */
package com.syrovio.fantasy.control.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemCharacterModelBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class PoseStyleAdapter extends RecyclerView.Adapter<PoseStyleAdapter.CharacterHolder> {

    /**
     * The adapter's own copy of the styles, so later changes to the caller's list are not seen
     * here.
     */
    public List<PromptStyle.ControlStyles> styles = new ArrayList<>();
    public OnStyleSelectedListener listener;
    /**
     * A value of -1 means no card is selected; any other value is an index into styles.
     */
    public int selectedPosition = -1;

    public PoseStyleAdapter(List<PromptStyle.ControlStyles> styles, OnStyleSelectedListener listener) {
        this.styles.addAll(styles);
        this.listener = listener;
    }


    /**
     * Ignores taps from a holder no longer bound to a valid index, such as
     * RecyclerView.NO_POSITION (-1) during layout changes.
     */
    private void onItemClick(CharacterHolder holder, View view) {
        if(holder.getBindingAdapterPosition() < 0 || holder.getBindingAdapterPosition()>= styles.size()) return;
        try {
            int previous = selectedPosition;
            // Re-tapping the selected card still notifies the listener but skips the rebind, since
            // nothing visual changes.
            if (holder.getBindingAdapterPosition() == previous) {
                listener.onStyleSelected(previous, styles.get(previous));
                return;
            }
            selectedPosition = holder.getBindingAdapterPosition();
            // Before the first selection previous is -1, and there is no row to refresh.
            if (previous != -1) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedPosition);
            listener.onStyleSelected(selectedPosition, styles.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull CharacterHolder holder, int position) {
        if(position < 0 || position >= styles.size()) return;
        String thumbnail = styles.get(position).getPose_thumb();
        // RGB_565 uses half the bytes per pixel of ARGB_8888; the placeholder shows until the
        // thumbnail loads.
        Glide.with(holder.itemView).load(StringDecoder.decode("", "") + thumbnail).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(CharacterHolder.getBinding(holder).modelImage);
        Drawable bg = CharacterHolder.getBinding(holder).getRoot().getBackground();
        // Both blur views sample cardContainer with the app-wide algorithm, using radius 8 for the
        // text band and 12 for the NSFW cover. Auto-update is off, so neither blur follows later
        // frame changes on its own.
        CharacterHolder.getBinding(holder).textBlur.setupWith(CharacterHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(bg).setBlurRadius(8.0F).setBlurAutoUpdate(false);
        CharacterHolder.getBinding(holder).nsBlur.setupWith(CharacterHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(bg).setBlurRadius(12.0F).setBlurAutoUpdate(false);
        // An NSFW card stays blurred unless it is the selected one, so selecting it reveals the
        // image.
        if (styles.get(position).isNsfw() && position != selectedPosition) {
            CharacterHolder.getBinding(holder).nsBlur.setVisibility(View.VISIBLE);
        } else {
            CharacterHolder.getBinding(holder).nsBlur.setVisibility(View.GONE);
        }
        if (position == selectedPosition) {
            CharacterHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
        } else {
            CharacterHolder.getBinding(holder).selectBg.setBackground(null);
        }

        // The unlock icon and its shadow are hidden on every card.
        CharacterHolder.getBinding(holder).unlockIcon.setVisibility(View.GONE);
        CharacterHolder.getBinding(holder).unlockShadow.setVisibility(View.GONE);
        CharacterHolder.getBinding(holder).characterName.setText(styles.get(position).getName());
        // Margins are set on every bind, because recycled holders keep the margins of their
        // previous position.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) CharacterHolder.getBinding(holder).getRoot().getLayoutParams();
        // With five styles, index 4 gets start 10dp and end 16dp, index 0 gets start 16dp and end
        // 0, and the others get start 10dp and end 0. A single-item list hits this branch first,
        // so its card gets start 10dp, not 16dp.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(10.0F));
        } else {
            if (position == 0) {
                layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
                layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
            } else {
                layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
                layoutParams.setMarginStart(DimensionUtils.dpToPx(10.0F));
            }
        }
        CharacterHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
        CharacterHolder.getBinding(holder).cardContainer.setOnClickListener(view -> onItemClick(holder, view));
    }

    @NonNull
    @Override
    public CharacterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_character_model, parent, false);
        return new CharacterHolder(ItemCharacterModelBinding.bind(view));
    }

    /**
     * Changes the selection from outside without calling the listener. Passing -1 clears the
     * selection, and passing the current index does nothing.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        if(previous == position) return;
        selectedPosition = position;
        if(previous != -1){
            notifyItemChanged(previous);
        }
        if(selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return styles.size();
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

    public interface OnStyleSelectedListener {
        void onStyleSelected(int position, PromptStyle.ControlStyles style);
    }
}
