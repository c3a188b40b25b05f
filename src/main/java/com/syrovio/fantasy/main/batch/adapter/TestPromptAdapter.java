/*
 * A RecyclerView adapter that shows a list of prompt strings, each row with the prompt text and a
 * delete control. Taps on either are not handled here; they are passed to the listener by the
 * row's current position. Delete taps go to onPromptClick and text taps go to onPromptAction. The
 * adapter never changes its own list, so a listener that removes a prompt must also edit items and
 * notify the adapter itself.
 */
package com.syrovio.fantasy.main.batch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemTestPromptBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class TestPromptAdapter extends RecyclerView.Adapter<TestPromptAdapter.TestPromptHolder> {
    /**
     * Filled with a copy of the constructor list's elements; it is public, so owners edit it
     * directly and then notify.
     */
    public List<String> items = new ArrayList<>();
    public PromptActionListener listener;

    public TestPromptAdapter(List<String> selectedPrompts, PromptActionListener listener) {
        items.addAll(selectedPrompts);
        this.listener = listener;
    }

    private void onDeleteClick(TestPromptHolder holder, View view) {
        // The position is read at tap time, so it reflects moves; -1 from an unbound holder or a
        // stale index is ignored.
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= items.size())
            return;
        // A null listener turns taps into no-ops instead of a crash.
        if (listener != null) {
            listener.onPromptClick(position);
        }
    }

    private void onPromptTextClick(TestPromptHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= items.size())
            return;
        if (listener != null) {
            listener.onPromptAction(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TestPromptHolder holder, int position) {
        // The click lambdas capture the holder, not position, so they stay correct when the holder
        // is recycled or rebound.
        TestPromptHolder.getBinding(holder).deleteTestPrompt.setOnClickListener(v -> onDeleteClick(holder, v));
        TestPromptHolder.getBinding(holder).testPrompt.setOnClickListener(v -> onPromptTextClick(holder, v));
        TestPromptHolder.getBinding(holder).testPrompt.setText(items.get(position));
    }

    @NonNull
    @Override
    public TestPromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_prompt, parent, false);
        return new TestPromptHolder(ItemTestPromptBinding.bind(view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TestPromptHolder extends RecyclerView.ViewHolder {
        public ItemTestPromptBinding binding;


        public TestPromptHolder(@NonNull ItemTestPromptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemTestPromptBinding getBinding(TestPromptHolder holder) {
            return holder.binding;
        }
    }

    public interface PromptActionListener {
        void onPromptClick(int position);

        void onPromptAction(int position);
    }
}
