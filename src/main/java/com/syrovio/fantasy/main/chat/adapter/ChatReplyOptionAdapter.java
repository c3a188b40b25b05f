/*
 * Lists reply suggestions as tappable text rows. A tap reports the row's text, not its ChatItem or
 * position, to an optional OptionSelectListener. Items arrive one at a time through addOption or
 * in bulk through setOptions, and clear empties the list. Each of these mutations sends the
 * matching RecyclerView notice.
 */
package com.syrovio.fantasy.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemChatReplyOptionBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatItem;

public class ChatReplyOptionAdapter extends RecyclerView.Adapter {
    public final List<ChatItem> options = new ArrayList<>();
    public OptionSelectListener listener;

    private void handleOptionClick(String text, View v) {
        if (listener != null) {
            listener.onOptionSelected(text);
        }
    }


    /**
     * There is no duplicate check, so the same ChatItem can appear twice. The size read before
     * adding is the new row's index: 2 existing options give notifyItemInserted(2).
     */
    public void addOption(ChatItem option) {
        int size = options.size();
        options.add(option);
        notifyItemInserted(size);
    }

    /**
     * An empty list returns early. Otherwise all rows from 0 up to the old size are announced as
     * removed in one range notice.
     */
    public void clear() {
        int size = options.size();
        if (size == 0) {
            return;
        }
        options.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The old rows are announced as removed before the new items are copied in with addAll. The
     * full refresh then rebinds every row.
     */
    public void setOptions(List<ChatItem> options) {
        int oldSize = this.options.size();
        if (oldSize > 0) {
            this.options.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatItem item = options.get(position);
        // The text is read once at bind time and captured by the click lambda, so the value
        // reported is the one shown on the row until it is rebound.
        String text = item.getText();
        if (holder instanceof ChatReplyOptionHolder) {
            ChatReplyOptionHolder optionHolder = (ChatReplyOptionHolder) holder;
            optionHolder.binding.chatReplyText.setText(text);
            optionHolder.binding.chatReplyText.setOnClickListener(v -> handleOptionClick(text, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_reply_option, parent, false);
        return new ChatReplyOptionHolder(v);
    }

    public static class ChatReplyOptionHolder extends RecyclerView.ViewHolder {
        public ItemChatReplyOptionBinding binding;

        public ChatReplyOptionHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatReplyOptionBinding.bind(itemView);
        }
    }

    /**
     * Receives the bound text of the tapped option. It is called only when a listener has been
     * set.
     */
    public interface OptionSelectListener {
        void onOptionSelected(String text);
    }
}
