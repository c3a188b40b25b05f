/*
 * Shows role topics as tappable name labels. A tap sends the topic's text, not the name displayed
 * on the row, to an optional TopicSelectListener. The adapter's one mutator, setTopics, replaces
 * the earlier contents and refreshes all rows.
 */
package com.syrovio.fantasy.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.fantasy.databinding.ItemChatTopicBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class ChatTopicAdapter extends RecyclerView.Adapter {
    public final List<LoraDetailItem.LoraDetailRoleTopic> topics = new ArrayList<>();
    public TopicSelectListener listener;

    /**
     * Passes getText rather than getName, so the label the user sees and the value reported can
     * differ.
     */
    private void handleTopicClick(LoraDetailItem.LoraDetailRoleTopic topic, View view) {
        if (listener != null) {
            listener.onTopicSelected(topic.getText());
        }
    }

    public void setListener(TopicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the old rows and announces their removal, then copies the new topics in and rebinds
     * all rows. An empty argument leaves the list empty.
     */
    public void setTopics(List<LoraDetailItem.LoraDetailRoleTopic> topics) {
        int oldSize = this.topics.size();
        if(oldSize>0) {
            this.topics.clear();
            notifyItemRangeRemoved(0,oldSize);
        }
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoraDetailItem.LoraDetailRoleTopic topic = topics.get(position);
        if (holder instanceof ChatTopicHolder) {
            ChatTopicHolder topicHolder = (ChatTopicHolder) holder;
            topicHolder.binding.topicText.setText(topic.getName());
            // The lambda captures the topic object, so getText is read when the tap happens, not
            // at bind time.
            topicHolder.binding.topicText.setOnClickListener(v -> handleTopicClick(topic, v));
        }
        // Bound rows are never recycled, so each keeps the view and listener set here.
        holder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_topic, parent, false);
        return new ChatTopicHolder(v);
    }

    public static class ChatTopicHolder extends RecyclerView.ViewHolder {
        public ItemChatTopicBinding binding;

        public ChatTopicHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatTopicBinding.bind(itemView);
        }
    }

    /**
     * Receives the text value of the tapped topic.
     */
    public interface TopicSelectListener {
        void onTopicSelected(String topic);
    }
}
