/*
 * Lists tags as text rows, each with a decoded prefix, and marks which ones appear in
 * selectedTags. Selected tags get one color with no strike-through, and the rest get another color
 * and are struck through. Both lists are copied at construction. The adapter offers no method to
 * change them, so code that edits the public lists must notify it afterwards.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemMatrixTagBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class MatrixTagAdapter extends RecyclerView.Adapter<MatrixTagAdapter.TestPromptHolder> {
    public List<String> tags = new ArrayList<>();
    /**
     * Matched against each tag with contains, so the comparison uses String equals.
     */
    public List<String> selectedTags = new ArrayList<>();

    public MatrixTagAdapter(List<String> tags, List<String> selectedTags) {
        this.tags.addAll(tags);
        this.selectedTags.addAll(selectedTags);
    }

    @NonNull
    @Override
    public TestPromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_tag, parent, false);
        return new TestPromptHolder(ItemMatrixTagBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull TestPromptHolder holder, int position) {
        String tagItem = tags.get(position);
        // The decoded prefix is put in front of every tag's text.
        holder.binding.testPrompt.setText(StringDecoder.decode("", "") + tagItem);
        // Tags that are not selected are shown struck through
        if (selectedTags.contains(tagItem)) {
            holder.binding.testPrompt.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            // Clearing the flag with AND-NOT keeps the other paint flags. Both branches set the
            // flag either way, because recycled rows can carry the strike-through from an earlier
            // tag.
            holder.binding.testPrompt.getPaint().setFlags(holder.binding.testPrompt.getPaintFlags() & ~android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.binding.testPrompt.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            holder.binding.testPrompt.getPaint().setFlags(holder.binding.testPrompt.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Anti-aliasing is turned on again after the flag change, so it holds on every bind.
        holder.binding.testPrompt.getPaint().setAntiAlias(true);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TestPromptHolder extends RecyclerView.ViewHolder {
        public ItemMatrixTagBinding binding;

        public TestPromptHolder(@NonNull ItemMatrixTagBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
