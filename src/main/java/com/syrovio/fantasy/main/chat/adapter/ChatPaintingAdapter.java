/*
 * Shows role paintings in a RecyclerView, either as tappable name labels or, in input mode, as
 * name labels with a remove button. The adapter's mutators (addPainting, removePainting,
 * clearPaintings, setPaintings) change the paintings list and send the matching RecyclerView
 * change notice. getPaintings hands out the live list, not a copy. Taps go through handleEdit or
 * handleDelete to the optional PaintingActionListener, which receives the painting object itself
 * rather than its position.
 */
package com.syrovio.fantasy.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.fantasy.databinding.ItemChatPaintingBinding;
import com.syrovio.fantasy.databinding.ItemChatPaintingInputBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class ChatPaintingAdapter extends RecyclerView.Adapter {
    /**
     * Backing list in display order, so row n shows paintings.get(n). Duplicates are blocked only
     * by addPainting, which checks with equals through contains.
     */
    public final List<LoraDetailItem.LoraDetailRolePainting> paintings = new ArrayList<>();
    /**
     * Optional. When it is null, edit and delete taps are ignored.
     */
    public PaintingActionListener listener;
    /**
     * Sets the layout for every row at once. False gives item_chat_painting with an edit tap on
     * the label; true gives item_chat_painting_input with a remove button.
     */
    public boolean inputMode = false;

    private void handleEdit(LoraDetailItem.LoraDetailRolePainting painting, View v) {
        if (listener != null) {
            listener.onEdit(painting);
        }
    }

    private void handleDelete(LoraDetailItem.LoraDetailRolePainting painting, View v) {
        if (listener != null) {
            listener.onDelete(painting);
        }
    }

    /**
     * A painting already present by equals is skipped, so adding the same item twice shows one
     * row. The count is read before the add, so it is the new row's index: with 3 rows the item
     * lands at position 3 and notifyItemInserted(3) animates just that row.
     */
    public void addPainting(LoraDetailItem.LoraDetailRolePainting painting) {
        if (paintings.contains(painting)) {
            return;
        }
        int size = getItemCount();
        paintings.add(painting);
        notifyItemInserted(size);
    }

    public List<LoraDetailItem.LoraDetailRolePainting> getPaintings() {
        return paintings;
    }

    /**
     * Removes only the first equal entry, and an absent painting is a no-op. The whole list is
     * rebound rather than a single removal being announced.
     */
    public void removePainting(LoraDetailItem.LoraDetailRolePainting painting) {
        if (!paintings.contains(painting)) {
            return;
        }
        int index = paintings.indexOf(painting);
        paintings.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paintings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type. setInputMode sends no notice, so rows already shown keep
        // their old layout until the list is refreshed, for example by setPaintings.
        return inputMode ? 1 : 0;
    }

    /**
     * Returns early on an empty list, so no needless full refresh is posted.
     */
    public void clearPaintings() {
        if (getItemCount() == 0) {
            return;
        }
        paintings.clear();
        notifyDataSetChanged();
    }

    public void setListener(PaintingActionListener listener) {
        this.listener = listener;
    }

    public void setInputMode(boolean inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Replaces the whole list. The caller's items are copied in by addAll, so later changes to the
     * caller's list are not seen. Unlike addPainting, duplicates in the input are kept.
     */
    public void setPaintings(List<LoraDetailItem.LoraDetailRolePainting> paintings) {
        int oldSize = this.paintings.size();
        if (oldSize > 0) {
            this.paintings.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
        this.paintings.addAll(paintings);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind installs a fresh click lambda that captures this painting object, so the
        // listener gets the item itself even if its position later shifts.
        LoraDetailItem.LoraDetailRolePainting painting = paintings.get(position);
        if (holder instanceof ChatPaintingHolder) {
            ChatPaintingHolder paintingHolder = (ChatPaintingHolder) holder;
            paintingHolder.binding.paintingText.setText(painting.getName());
            paintingHolder.binding.paintingText.setOnClickListener(v -> handleEdit(painting, v));
        } else if (holder instanceof ChatPaintingInputHolder) {
            ChatPaintingInputHolder inputHolder = (ChatPaintingInputHolder) holder;
            inputHolder.binding.paintingText.setText(painting.getName());
            inputHolder.binding.removeBtn.setOnClickListener(v -> handleDelete(painting, v));
        }
        // Bound holders are kept out of the recycled pool, so each row keeps the view and click
        // listener set here.
        holder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the input-mode row, matching getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_painting_input, parent, false);
            return new ChatPaintingInputHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_painting, parent, false);
        return new ChatPaintingHolder(v);
    }

    public static class ChatPaintingHolder extends RecyclerView.ViewHolder {
        public ItemChatPaintingBinding binding;

        public ChatPaintingHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatPaintingBinding.bind(itemView);
        }
    }

    public static class ChatPaintingInputHolder extends RecyclerView.ViewHolder {
        public ItemChatPaintingInputBinding binding;

        public ChatPaintingInputHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatPaintingInputBinding.bind(itemView);
        }
    }

    /**
     * Callback for row taps. onEdit comes from the label in normal mode, and onDelete from the
     * remove button in input mode.
     */
    public interface PaintingActionListener {
        void onEdit(LoraDetailItem.LoraDetailRolePainting painting);

        void onDelete(LoraDetailItem.LoraDetailRolePainting painting);
    }
}
