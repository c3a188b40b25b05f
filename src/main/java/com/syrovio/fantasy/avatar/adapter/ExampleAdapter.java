/*
 * Shows a fixed row of five example photos, built by one of two factory methods: one for good
 * examples and one for bad ones. goodExample picks the badge icon shown on every photo. Each item
 * is a square one third of the screen width minus 90dp, with a 16dp outer margin at each end of
 * the row and 6dp margins between items.
 */
package com.syrovio.fantasy.avatar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.databinding.ItemExamplePhotoBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ExampleHolder> {

    /**
     * Filled only by the factory methods; getItemCount reads its size, so the adapter shows
     * exactly what a factory added.
     */
    public List<Drawable> drawables = new ArrayList<>();

    public boolean goodExample = true;

    /**
     * Loads all five drawables at once from the given context; the adapter keeps them for its
     * lifetime.
     */
    public static ExampleAdapter createGoodExamples(Context context) {
        ExampleAdapter adapter = new ExampleAdapter();
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_good_example1));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_good_example2));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_good_example3));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_good_example4));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_good_example5));
        // Already the field default; set here so this factory states its mode explicitly.
        adapter.goodExample = true;
        return adapter;
    }

    public static ExampleAdapter createBadExamples(Context context) {
        ExampleAdapter adapter = new ExampleAdapter();
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_bad_example1));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_bad_example2));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_bad_example3));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_bad_example4));
        adapter.drawables.add(ContextCompat.getDrawable(context, R.mipmap.img_bad_example5));
        adapter.goodExample = false;
        return adapter;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleHolder holder, int position) {
        ExampleHolder.getBinding(holder).examplePhoto.setImageDrawable(drawables.get(position));
        // A single flag chooses the badge for every item, not each item on its own.
        if (goodExample) {
            ExampleHolder.getBinding(holder).icState.setImageResource(R.mipmap.ic_gender_selected);
        } else {
            ExampleHolder.getBinding(holder).icState.setImageResource(R.mipmap.ic_example_bad);
        }

        // Square items, three per screen width
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ExampleHolder.getBinding(holder).getRoot().getLayoutParams();
        // Example: a 1080px screen at density 3 gives 90dp = 270px, so (1080 - 270) / 3 = 270px
        // per side, with integer division.
        layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(90.0F)) / 3;
        // The last position is checked before the first, so a single-item list gets the end-of-row
        // margins: 16dp at the end and 6dp at the start.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(6.0F));
        } else if (position == 0) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(6.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
        } else {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(6.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(6.0F));
        }
        // Setting the same params object again makes the view pick up the new size and margins.
        ExampleHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ExampleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_example_photo, parent, false);
        return new ExampleHolder(ItemExamplePhotoBinding.bind(view));
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    public static class ExampleHolder extends RecyclerView.ViewHolder {
        public ItemExamplePhotoBinding binding;

        public ExampleHolder(@NonNull ItemExamplePhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemExamplePhotoBinding getBinding(ExampleHolder holder) {
            return holder.binding;
        }
    }
}
