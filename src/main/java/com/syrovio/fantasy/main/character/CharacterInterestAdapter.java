/*
 * Shows a list of prompt strings as chips in a RecyclerView, one text item per string. The
 * constructor copies the given strings into its own list, so later changes to the caller's list
 * are not seen. Every bind sets the text, the background drawable and the chip's margin and
 * height.
 */
package com.syrovio.fantasy.main.character;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGuidePromptBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

/**
 * 猜你喜欢 Adapter
 */
public class CharacterInterestAdapter extends RecyclerView.Adapter<CharacterInterestAdapter.GuidePromptHolder> {
    public List<String> items;

    public CharacterInterestAdapter(List<String> items) {
        // Copying into a new list keeps the adapter's data apart from the caller's list; a null
        // argument would throw here.
        this.items= new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public GuidePromptHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_prompt, viewGroup, false);
        return new GuidePromptHolder(ItemGuidePromptBinding.bind(v));
    }

    @Override
    public void onBindViewHolder(@NonNull GuidePromptHolder viewHolder, int position) {
        viewHolder.binding.promptText.setText(items.get(position));
        viewHolder.binding.getRoot().setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.s_light_purple_r6));
        // The cast assumes the item sits directly in a RecyclerView; each bind sets a start margin
        // of 16 dp and a fixed height of 32 dp.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) viewHolder.binding.getRoot().getLayoutParams();
        params.setMarginStart(DimensionUtils.dpToPx(16.0F));
        params.height = DimensionUtils.dpToPx(32.0F);
        viewHolder.binding.getRoot().setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GuidePromptHolder extends RecyclerView.ViewHolder {
        public ItemGuidePromptBinding binding;

        public GuidePromptHolder(@NonNull ItemGuidePromptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
