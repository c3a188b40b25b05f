/*
 * Lists one model's examples under a description header: position 0 is the description row, and
 * each later position n shows examples.get(n - 1). Example rows show a thumbnail loaded with
 * Glide, optional prompt settings, and a blur cover over NSFW examples until revealNsfw is called.
 * Taps on the blur cover or the try button report the example and its 0-based index to the
 * ExampleActionListener given in the constructor.
 */
package com.syrovio.fantasy.main.detail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemModelDescBinding;
import com.syrovio.fantasy.databinding.ItemModelDetailBinding;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.StringDecoder;

public class ModelExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. The adapter never changes it, and the row count is its size
     * plus one.
     */
    public List<BatchModelBean.BatchExample> examples;
    /**
     * Once revealNsfw sets it to true, no method here sets it back.
     */
    public boolean nsfwRevealed = false;
    public String description;
    public ExampleActionListener listener;

    /**
     * Reads the holder's current position at tap time and subtracts the header slot, so the first
     * example reports index 0. NO_POSITION (-1) and the header row, both below 1, report nothing.
     */
    private void onPreviewClick(RecyclerView.ViewHolder holder, BatchModelBean.BatchExample example, View v) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 1) {
            listener.onExampleSelected(example, position - 1);
        }
    }

    /**
     * Uses the same position mapping as onPreviewClick and is wired to the try button.
     */
    private void onDetailClick(RecyclerView.ViewHolder holder, BatchModelBean.BatchExample example, View v) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 1) {
            listener.onExampleSelected(example, position - 1);
        }
    }

    public ModelExampleAdapter(String description, List<BatchModelBean.BatchExample> examples, ExampleActionListener listener) {
        this.description = description;
        this.examples = examples;
        this.listener = listener;
    }

    public boolean isNsfwRevealed() {
        return this.nsfwRevealed;
    }

    public void revealNsfw() {
        this.nsfwRevealed = true;
        // Rebinds only the example rows, starting at 1 to skip the header. With 4 examples the
        // count is getItemCount() - 1 = 4, covering positions 1 to 4.
        notifyItemRangeChanged(1, getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the description header, so an empty example list still shows one row.
        return examples.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position picks the holder type the same way getItemViewType does, so the casts below
        // match.
        if (position == 0) {
            ModelDescHolder modelDescHolder = (ModelDescHolder) holder;
            modelDescHolder.binding.modelDesc.setText(description);
        } else {
            ModelDetailHolder modelDetailHolder = (ModelDetailHolder) holder;
            BatchModelBean.BatchExample example = examples.get(position - 1);
            // The thumbnail address is a StringDecoder prefix followed by the example's thumb
            // path.
            Glide.with(holder.itemView).load(StringDecoder.decode("", "") + example.getExampleThumb()).into(modelDetailHolder.binding.previewImage);
            // The step, scale and sampler hint views are hidden on every bind.
            modelDetailHolder.binding.stepQs.setVisibility(View.GONE);
            modelDetailHolder.binding.scaleQs.setVisibility(View.GONE);
            modelDetailHolder.binding.samplerQs.setVisibility(View.GONE);
            //Apply blur for NSFW content
            Drawable blurBg = modelDetailHolder.binding.getRoot().getBackground();
            // The blur view draws a blurred copy of previewContainer at radius 12, with
            // auto-update on so it follows the image as it loads. The row background serves as the
            // frame's clear drawable.
            modelDetailHolder.binding.nsBlur.setupWith(modelDetailHolder.binding.previewContainer, MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(blurBg).setBlurRadius(12.0F).setBlurAutoUpdate(true);
            // A tap on the blur cover selects the example in the same way as the try button.
            modelDetailHolder.binding.nsBlur.setOnClickListener(v -> onPreviewClick(holder, example, v));
            // The cover shows only for an NSFW example while nsfwRevealed is false, and every
            // other case hides it. Visibility is set on every bind because these rows are recycled
            // between examples.
            if (example.isNsfw()) {
                if (nsfwRevealed) {
                    modelDetailHolder.binding.nsBlur.setVisibility(View.GONE);
                } else {
                    modelDetailHolder.binding.nsBlur.setVisibility(View.VISIBLE);
                }
            } else {
                modelDetailHolder.binding.nsBlur.setVisibility(View.GONE);
            }
            // The settings are filled in only when the example has prompt text. Otherwise the
            // whole group is hidden.
            if (TextUtils.isEmpty(example.getExample())) {
                modelDetailHolder.binding.descGroup.setVisibility(View.GONE);
            } else {
                modelDetailHolder.binding.descGroup.setVisibility(View.VISIBLE);
                modelDetailHolder.binding.exampleDesc.setText(example.getExample());
                // Prefixing with an empty literal turns the values into strings for setText.
                modelDetailHolder.binding.stepEdit.setText("" + example.getStep());
                modelDetailHolder.binding.scaleEdit.setText("" + example.getScale());
                modelDetailHolder.binding.samplerEdit.setText(example.getSampler());
            }
            modelDetailHolder.binding.tryBtn.setOnClickListener(v -> onDetailClick(holder, example, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the header and type 1 an example row, matching getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_desc, parent, false);
            return new ModelDescHolder(ItemModelDescBinding.bind(v));
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_detail, parent, false);
            return new ModelDetailHolder(ItemModelDetailBinding.bind(v));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public static class ModelDescHolder extends RecyclerView.ViewHolder {
        public ItemModelDescBinding binding;

        public ModelDescHolder(@NonNull ItemModelDescBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ModelDetailHolder extends RecyclerView.ViewHolder {
        public ItemModelDetailBinding binding;

        public ModelDetailHolder(@NonNull ItemModelDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the example and its index in examples, already shifted past the header row.
     */
    public static interface ExampleActionListener {
        void onExampleSelected(BatchModelBean.BatchExample example, int index);
    }
}
