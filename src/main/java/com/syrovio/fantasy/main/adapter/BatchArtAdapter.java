/*
 * Drives a RecyclerView of batch rows: each BatchArtBean in beans is one editable row, followed by
 * an add row while there are fewer than ten rows and always by a bottom spacer. Binding attaches
 * text watchers and click handlers that write the prompt, image count, aspect, upscale, sampler,
 * step and scale straight into that row's bean. Adding and removing rows, changing counts and
 * changing upscale report to the BatchListener: the row count, whether every prompt is filled, the
 * credit cost with the total image count, and an estimated time in minutes. setModel and
 * applyExample push model defaults and examples into the beans. The first row also carries the
 * hint and the add-prompt reset.
 */
package com.syrovio.fantasy.main.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemBatchArtAddBinding;
import com.syrovio.fantasy.databinding.ItemBatchArtViewBinding;
import com.syrovio.fantasy.databinding.ItemBatchModelBinding;
import com.syrovio.fantasy.databinding.ItemBatchTipsBinding;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.syrovio.fantasy.main.frg.BatchFragment;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.StringDecoder;

public class BatchArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data in display order: bean i backs adapter position i, and every extra position after
     * the beans is the add row or the spacer.
     */
    public List<BatchArtBean> beans = new ArrayList<>();

    /**
     * Placeholder for the first row's prompt box, used only while that box is empty.
     */
    public String hint = "";
    /**
     * May be null; most callbacks check it first, but the three mode buttons call it without a
     * check.
     */
    public BatchListener listener;

    /**
     * Starts with one empty bean, so a new adapter shows one row, the add row and the spacer.
     */
    public BatchArtAdapter(BatchListener listener, LinearLayoutManager manager) {
        beans.add(new BatchArtBean());
        this.listener = listener;
    }

    public static class BatchModelViewHolder extends RecyclerView.ViewHolder {
        public BatchModelViewHolder(@NonNull ItemBatchModelBinding binding) {
            super(binding.getRoot());
        }
    }

    public static class BatchTipsViewHolder extends RecyclerView.ViewHolder {
        public BatchTipsViewHolder(@NonNull ItemBatchTipsBinding binding) {
            super(binding.getRoot());
        }
    }

    public static class BatchArtAddHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtAddBinding binding;

        public BatchArtAddHolder(@NonNull ItemBatchArtAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BatchArtViewHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtViewBinding binding;

        public BatchArtViewHolder(@NonNull ItemBatchArtViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Only position 0 is refreshed, because bindArtFields and the prompt watcher apply this hint
     * to the first row alone.
     */
    public void setHint(String hint) {
        this.hint = hint;
        notifyItemRangeChanged(0, 1);
    }

    /**
     * Out-of-range indexes and removing the only remaining row are ignored, so the list cannot be
     * emptied through this method.
     */
    public void removeItem(int index) {
        if (index < 0 || index >= beans.size()) return;
        if (beans.size() <= 1) {
            return;
        }
        // The bean is removed before notifying, so RecyclerView sees a list that is already one
        // shorter.
        beans.remove(index);
        notifyItemRemoved(index);
        // below ten rows the add row comes back
        if (beans.size() == 9) {
            notifyItemInserted(beans.size());
        }
        // Recomputes the filled flag over the remaining rows, because deleting the only empty row
        // can make every prompt filled.
        boolean isAllChick = true;
        for (BatchArtBean b : beans) {
            if (TextUtils.isEmpty(b.getEditPrompt())) {
                isAllChick = false;
                break;
            }
        }
        // Listener calls run in a fixed order: size, filled flag, credit cost with total images,
        // then time, and the cost and time are both recomputed from beans.
        if (listener != null) {
            listener.onSizeChanged(beans.size());
            listener.onPromptsFilledChanged(isAllChick);
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    /**
     * True only when there is exactly one row and its prompt is empty; with two or more rows it
     * returns false even if every prompt is empty.
     */
    public boolean isSinglePromptEmpty() {
        return beans.size() == 1 && TextUtils.isEmpty(beans.get(0).getEditPrompt());
    }

    /**
     * Clears the first row's own add prompts and, when a model is set, restores the model's
     * negative add prompt into that bean; it does not redraw the row.
     */
    public void resetAddPrompts() {
        BatchArtBean bean = beans.get(0);
        bean.setAddPrompt("");
        bean.setAddNegativePrompt("");
        if (model == null) return;
        bean.setModelAddNegativePrompt(model.getAddNegativePrompt());
    }

    /**
     * Overwrites the first bean's prompt, step, add prompts and sampler, clears its model negative
     * prompt, then redraws only row 0.
     */
    public void resetFirstItem(String editPrompt, String addPrompt, String addNegativePrompt, int step) {
        BatchArtBean item = beans.get(0);
        item.setEditPrompt(editPrompt);
        item.setStep(step);
        item.setAddPrompt(addPrompt);
        item.setModelAddNegativePrompt("");
        item.setAddNegativePrompt(addNegativePrompt);
        item.setSampler(StringDecoder.decode(""));
        notifyItemRangeChanged(0, 1);
    }

    public BatchModelBean model;

    /**
     * Copies the model's add prompts into every existing bean without redrawing. The list starts
     * with one bean and removeItem never empties it, so a null model throws here.
     */
    public void setModel(BatchModelBean model) {
        this.model = model;
        for (BatchArtBean b : beans) {
            b.setModelAddPrompt(model.getAddPrompt());
            b.setModelAddNegativePrompt(model.getAddNegativePrompt());
        }
    }

    /**
     * The new bean inherits the current model's add prompts so it matches the existing rows;
     * without a model they stay at the bean's defaults.
     */
    public void addBatchItem() {
        BatchArtBean bean = new BatchArtBean();
        if (model != null) {
            bean.setModelAddPrompt(model.getAddPrompt());
            bean.setModelAddNegativePrompt(model.getAddNegativePrompt());
        }
        beans.add(bean);
        // The insert is reported at the new last data position. For example, with 9 beans the new
        // bean lands at 8 and the add row moves to 9.
        notifyItemInserted(beans.size() - 1);
        // at ten rows the add row goes
        if (beans.size() == 10) {
            // With 10 beans the add row sits at position 10 after the insert, so removing that
            // position leaves rows 0–9 plus the spacer, which agrees with getItemCount.
            notifyItemRemoved(beans.size());
        }
        if (listener != null) {
            listener.onSizeChanged(beans.size());
            // Reports false without scanning, because the new bean's prompt starts empty.
            listener.onPromptsFilledChanged(false);
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    // With 10 items the "add" row is hidden; the last row is always a bottom spacer.
    @Override
    public int getItemCount() {
        // For example, 3 beans give 5 positions (rows 0–2, add row 3, spacer 4), and 10 beans give
        // 11 (rows 0–9, spacer 10).
        return beans.size() == 10 ? beans.size() + 1 : beans.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the spacer (type 2).
        if (position == getItemCount() - 1) {
            return 2;
        }
        // The add row (type 1) exists only when two extra positions are present. With 10 beans,
        // getItemCount minus size is 1, so position 9 stays a data row.
        if (position == getItemCount() - 2 && getItemCount() - beans.size() == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The order matters: bindPromptFields swaps in the new watchers before bindArtFields calls
        // setText, so the fresh watcher updates the clear button, counter and filled flag for this
        // row's own bean.
        if (holder instanceof BatchArtViewHolder) {
            BatchArtViewHolder vh = (BatchArtViewHolder) holder;

            bindPromptFields(vh, position);
            bindExpandState(vh, position);
            bindArtFields(vh, position);
            bindCountControls(vh, position);
            bindAspectControls(vh, position);
            bindUpscaleControls(vh, position);
            bindSamplerControls(vh, position);
            bindStepControls(vh, position);
            bindScaleControls(vh, position);
            bindToolButtons(vh, position);

        } else if (holder instanceof BatchArtAddHolder) {
            BatchArtAddHolder vh = (BatchArtAddHolder) holder;
            // The add row's whole root is the click target and appends one bean.
            vh.binding.getRoot().setOnClickListener(this::onAddButtonClick);
        } else if (holder instanceof BatchTipsViewHolder) {
            // nothing to bind
        } else if (holder instanceof BatchModelViewHolder) {
            // nothing to bind
        }
    }

    /**
     * Restores the expanded or collapsed state saved in the bean. Opening a row always starts with
     * the option panels and the mask closed, because those are not saved.
     */
    public final void bindExpandState(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        if (bean.isExpand()) {
            vh.binding.layoutExpand.setVisibility(View.VISIBLE);
            vh.binding.layoutAspectOptions.setVisibility(View.GONE);
            vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
            vh.binding.layoutSizeOptions.setVisibility(View.GONE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_up_arrow);
        } else {
            vh.binding.layoutExpand.setVisibility(View.GONE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_down_arrow);
        }
        vh.binding.viewMask.setVisibility(View.GONE);
        // A single row cannot be deleted, which matches the guard in removeItem.
        if (beans.size() == 1) {
            vh.binding.btnDelete.setVisibility(View.GONE);
        } else {
            vh.binding.btnDelete.setVisibility(View.VISIBLE);
        }
        // Handlers are rebound on every bind so they capture this position's bean, and not the
        // bean a recycled holder showed before.
        vh.binding.btnDelete.setOnClickListener(v -> onDeleteClick(vh, v));
        vh.binding.ivArrow.setOnClickListener(v -> toggleExpand(vh, bean, v));
        vh.binding.layoutHeader.setOnClickListener(v -> toggleDetails(vh, bean, v));
        vh.binding.viewMask.setOnClickListener(v -> hidePanels(vh, v));
    }

    /**
     * Count buttons change the captured bean, then refresh this row's label and the listener
     * totals.
     */
    public final void bindCountControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        vh.binding.btnCountAdd.setOnClickListener(v -> increaseImageCount(bean, vh, v));
        vh.binding.btnCountReduce.setOnClickListener(v -> decreaseImageCount(bean, vh, v));
    }

    /**
     * Each aspect button stores a code: square 0, 9 as 1, 16 as 2, 3 as 3, 4 as 4. bindArtFields
     * maps the codes back to labels.
     */
    public final void bindAspectControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        vh.binding.tvAspect.setOnClickListener(v -> showAspectOptions(vh, v));
        vh.binding.btnAspect1.setOnClickListener(v -> setAspect1(vh, bean, v));
        vh.binding.btnAspect9.setOnClickListener(v -> setAspect9(vh, bean, v));
        vh.binding.btnAspect16.setOnClickListener(v -> setAspect16(vh, bean, v));
        vh.binding.btnAspect3.setOnClickListener(v -> setAspect3(vh, bean, v));
        vh.binding.btnAspect4.setOnClickListener(v -> setAspect4(vh, bean, v));
    }

    /**
     * Both size buttons change every bean's upscale, not only this row's.
     */
    public final void bindUpscaleControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        vh.binding.tvSize.setOnClickListener(v -> showUpscaleOptions(vh, v));
        vh.binding.btnSize1024.setOnClickListener(v -> setUpscale1024(vh, bean, v));
        vh.binding.btnSize2048.setOnClickListener(v -> setUpscale2048(vh, v));
    }

    public final void bindToolButtons(BatchArtViewHolder vh, int position) {
        // Mode buttons pass 1, 2 or 3 and require a non-null listener.
        vh.binding.btnFirstMode.setOnClickListener(this::onFirstModeClick);
        vh.binding.btnSecondMode.setOnClickListener(this::onSecondModeClick);
        vh.binding.btnThirdMode.setOnClickListener(this::onThirdModeClick);
    }

    private void onFirstModeClick(View v) {
        listener.onModeSelected(1);
    }

    private void onSecondModeClick(View v) {
        listener.onModeSelected(2);
    }

    private void onThirdModeClick(View v) {
        listener.onModeSelected(3);
    }

    /**
     * The watcher is kept in the EditText's tag so a recycled holder can detach the previous row's
     * watcher. Otherwise typing in a reused view would also write into the old bean.
     */
    public final void bindPromptFields(BatchArtViewHolder viewHolder, int index) {
        BatchArtBean dataItem = beans.get(index);
        if (viewHolder.binding.etPrompt.getTag() != null && viewHolder.binding.etPrompt.getTag() instanceof TextWatcher) {
            viewHolder.binding.etPrompt.removeTextChangedListener((TextWatcher) viewHolder.binding.etPrompt.getTag());
        }
        viewHolder.binding.btnClearPrompt.setOnClickListener(v -> clearEditPrompt(viewHolder, v));
        TextWatcher first = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // dataItem is captured at bind time, so every keystroke goes to the bean that was
                // bound to this holder.
                String value = s.toString();
                dataItem.setEditPrompt(value);
                if (TextUtils.isEmpty(value)) {
                    viewHolder.binding.btnClearPrompt.setVisibility(View.GONE);
                    // The live adapter position is checked, not the bind index, because rows above
                    // can be removed after binding.
                    if (viewHolder.getBindingAdapterPosition() == 0) {
                        viewHolder.binding.etPrompt.setHint(hint);
                        // Emptying the first row's prompt also resets its add prompts through
                        // resetAddPrompts.
                        resetAddPrompts();
                    }
                    viewHolder.binding.tvPromptCount.setText(StringDecoder.decode(""));
                } else {
                    viewHolder.binding.btnClearPrompt.setVisibility(View.VISIBLE);
                    if (viewHolder.getBindingAdapterPosition() == 0) {
                        viewHolder.binding.etPrompt.setHint("");
                    }
                    // Shows the characters left out of 1000. For example, a 37-character prompt
                    // shows 963.
                    viewHolder.binding.tvPromptCount.setText((1000 - value.length()) + "");
                }
                // With a single row this reports true whatever the text. With more rows, a
                // non-empty edit triggers a full scan and an empty one reports false at once.
                if (beans.size() == 1) {
                    if (listener != null) {
                        listener.onPromptsFilledChanged(true);
                    }
                } else if (!TextUtils.isEmpty(value)) {
                    boolean isAllChick = true;
                    for (BatchArtBean b : beans) {
                        if (TextUtils.isEmpty(b.getEditPrompt())) {
                            isAllChick = false;
                            break;
                        }
                    }
                    if (listener != null) {
                        listener.onPromptsFilledChanged(isAllChick);
                    }
                } else {
                    if (listener != null) {
                        listener.onPromptsFilledChanged(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        viewHolder.binding.etPrompt.addTextChangedListener(first);
        // The tag is set to the watcher just added so the next bind of this holder can find it and
        // remove it.
        viewHolder.binding.etPrompt.setTag(first);

        // Same detach-then-attach pattern for the negative prompt, which only updates the bean and
        // the clear button.
        if (viewHolder.binding.etNegativePrompt.getTag() != null && viewHolder.binding.etNegativePrompt.getTag() instanceof TextWatcher) {
            viewHolder.binding.etNegativePrompt.removeTextChangedListener((TextWatcher) viewHolder.binding.etNegativePrompt.getTag());
        }
        viewHolder.binding.btnClearNegativePrompt.setOnClickListener(v -> clearNegativePrompt(viewHolder, v));
        TextWatcher second = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                dataItem.setEditNegativePrompt(value);
                if (TextUtils.isEmpty(value)) {
                    viewHolder.binding.btnClearNegativePrompt.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.btnClearNegativePrompt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.binding.etNegativePrompt.addTextChangedListener(second);
        viewHolder.binding.etNegativePrompt.setTag(second);
    }

    /**
     * Fills the row's views from its bean. It runs after bindPromptFields, so the setText below
     * passes through the new watcher.
     */
    public final void bindArtFields(BatchArtViewHolder viewHolder, int index) {
        BatchArtBean dataItem = beans.get(index);
        // The hint is chosen from the text still in the view, which is what a recycled holder
        // showed before setText replaces it.
        if (viewHolder.binding.etPrompt.getText() != null && !TextUtils.isEmpty(viewHolder.binding.etPrompt.getText().toString())) {
            viewHolder.binding.etPrompt.setHint("");
        } else if (index == 0 && !TextUtils.isEmpty(hint)) {
            viewHolder.binding.etPrompt.setHint(hint);
        } else {
            viewHolder.binding.etPrompt.setHint(MainApp.getResString(R.string.create_type_hint));
        }
        viewHolder.binding.etPrompt.setText(dataItem.getEditPrompt());
        viewHolder.binding.tvImageCount.setText("" + dataItem.getImageCount());
        // Proportion codes 1–4 map to the 9, 16, 3 and 4 aspect labels, and any other code,
        // including 0, shows the square label.
        if (dataItem.getProportions() == 1) {
            viewHolder.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_9_s));
        } else if (dataItem.getProportions() == 2) {
            viewHolder.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_16_s));
        } else if (dataItem.getProportions() == 3) {
            viewHolder.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_3_s));
        } else if (dataItem.getProportions() == 4) {
            viewHolder.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_4_s));
        } else {
            viewHolder.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_1_s));
        }
        // Upscale 4 shows the 2048 label, and every other value shows 1024.
        if (dataItem.getUpScale() == 4) {
            viewHolder.binding.tvSize.setText(MainApp.getResString(R.string.size_2048));
        } else {
            viewHolder.binding.tvSize.setText(MainApp.getResString(R.string.size_1024));
        }
        // getSampler must be non-null here. A match with the decoded string shows the multistep
        // resource label, and anything else shows the stored sampler text as it is.
        if (dataItem.getSampler().equals(StringDecoder.decode(""))) {
            viewHolder.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        } else {
            viewHolder.binding.tvSampler.setText(dataItem.getSampler());
        }
        // Steps below 15 are raised to 15 and written back into the bean, so binding can change
        // the data.
        if (dataItem.getStep() < 15) {
            dataItem.setStep(15);
        }
        viewHolder.binding.tvStep.setText(dataItem.getStep() + "");
        viewHolder.binding.tvScale.setText(dataItem.getScale() + "");
    }

    public final void bindSamplerControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        vh.binding.tvSampler.setOnClickListener(v -> showSamplerOptions(vh, v));
        vh.binding.btnSamplerDpmMultistep.setOnClickListener(v -> setSamplerDpmMultistep(vh, bean, v));
        vh.binding.btnSamplerPndm.setOnClickListener(v -> setSamplerPndm(vh, bean, v));
        vh.binding.btnSamplerDdim.setOnClickListener(v -> setSamplerDdim(vh, bean, v));
        vh.binding.btnSamplerKLms.setOnClickListener(v -> setSamplerKLms(vh, bean, v));
        vh.binding.btnSamplerKEuler.setOnClickListener(v -> setSamplerKEuler(vh, bean, v));
        vh.binding.btnSamplerKEulerAncestral.setOnClickListener(v -> setSamplerKEulerAncestral(vh, bean, v));
    }

    public final void bindStepControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        vh.binding.btnStepAdd.setOnClickListener(v -> increaseStep(bean, vh, v));
        vh.binding.btnStepReduce.setOnClickListener(v -> decreaseStep(bean, vh, v));
    }

    public final void bindScaleControls(BatchArtViewHolder vh, int position) {
        BatchArtBean bean = beans.get(position);
        // One DecimalFormat per bind is shared by both scale buttons of this row.
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        vh.binding.btnScaleAdd.setOnClickListener(v -> increaseScale(bean, vh, df, v));
        vh.binding.btnScaleReduce.setOnClickListener(v -> decreaseScale(bean, vh, df, v));
    }

    private void onAddButtonClick(View view) {
        addBatchItem();
    }

    /**
     * The live adapter position is read at click time, because the row may have moved since it was
     * bound.
     */
    private void onDeleteClick(BatchArtViewHolder viewHolder, View v) {
        int position = viewHolder.getBindingAdapterPosition();
        removeItem(position);
    }

    /**
     * Collapsing also hides the option panels and the mask so nothing stays open inside a hidden
     * section; the state is saved in the bean for rebinds.
     */
    public static void toggleExpand(BatchArtViewHolder vh, BatchArtBean item, View v) {
        if (vh.binding.layoutExpand.getVisibility() == View.VISIBLE) {
            vh.binding.layoutExpand.setVisibility(View.GONE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            vh.binding.layoutAspectOptions.setVisibility(View.GONE);
            vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
            vh.binding.layoutSizeOptions.setVisibility(View.GONE);
            vh.binding.viewMask.setVisibility(View.GONE);
            item.setExpand(false);
        } else {
            vh.binding.layoutExpand.setVisibility(View.VISIBLE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            item.setExpand(true);
        }
    }

    /**
     * Header taps do the same as the arrow, so either one toggles the section.
     */
    public static void toggleDetails(BatchArtViewHolder vh, BatchArtBean item, View v) {
        if (vh.binding.layoutExpand.getVisibility() == View.VISIBLE) {
            vh.binding.layoutExpand.setVisibility(View.GONE);
            vh.binding.layoutAspectOptions.setVisibility(View.GONE);
            vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
            vh.binding.layoutSizeOptions.setVisibility(View.GONE);
            vh.binding.viewMask.setVisibility(View.GONE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            item.setExpand(false);
        } else {
            vh.binding.layoutExpand.setVisibility(View.VISIBLE);
            vh.binding.ivArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            item.setExpand(true);
        }
    }

    /**
     * Tapping the mask closes any open option panel and leaves the expanded section as it is.
     */
    public static void hidePanels(BatchArtViewHolder vh, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.layoutSizeOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
    }

    /**
     * The count moves in steps of 20 and stops once it reaches 100, so from 20 it goes 40, 60, 80,
     * 100.
     */
    private void increaseImageCount(BatchArtBean item, BatchArtViewHolder vh, View v) {
        if (item.getImageCount() >= 100) return;
        item.setImageCount(item.getImageCount() + 20);
        vh.binding.tvImageCount.setText((item.getImageCount() + ""));
        if (listener != null) {
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    /**
     * The lower stop is 20, so from 100 it goes 80, 60, 40, 20 and then stays.
     */
    private void decreaseImageCount(BatchArtBean item, BatchArtViewHolder vh, View v) {
        if (item.getImageCount() <= 20) return;
        item.setImageCount(item.getImageCount() - 20);
        vh.binding.tvImageCount.setText(item.getImageCount() + "");
        if (listener != null) {
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    public static void showUpscaleOptions(BatchArtViewHolder vh, View v) {
        vh.binding.viewMask.setVisibility(View.VISIBLE);
        vh.binding.layoutSizeOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Upscale 2 is applied to every bean and all data rows are redrawn so the labels agree. Cost
     * and time change because both depend on upscale.
     */
    private void setUpscale1024(BatchArtViewHolder vh, BatchArtBean item, View v) {
        item.setUpScale(2);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSizeOptions.setVisibility(View.GONE);
        vh.binding.tvSize.setText(MainApp.getResString(R.string.size_1024));
        for (BatchArtBean b : beans) {
            b.setUpScale(2);
        }
        // Only the data rows are refreshed; the add row and the spacer show nothing about upscale.
        notifyItemRangeChanged(0, beans.size());
        if (listener != null) {
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    /**
     * Same as the 1024 case but with upscale 4 for every bean, which the cost formula prices at 6
     * per image instead of 4.
     */
    private void setUpscale2048(BatchArtViewHolder vh, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSizeOptions.setVisibility(View.GONE);
        vh.binding.tvSize.setText(MainApp.getResString(R.string.size_2048));
        for (BatchArtBean b : beans) {
            b.setUpScale(4);
        }
        notifyItemRangeChanged(0, beans.size());
        if (listener != null) {
            listener.onCountChanged(computeCreditCost(), getTotalImageCount());
            listener.onTimeEstimated(computeEstimatedTime());
        }
    }

    /**
     * Clearing goes through setText, so the prompt watcher runs and updates the bean, the hint and
     * the filled flag.
     */
    public static void clearEditPrompt(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.etPrompt.setText("");
    }

    public static void clearNegativePrompt(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.etNegativePrompt.setText("");
    }

    public static void setAspect16(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_16_s));
        item.setProportions(2);
    }

    public static void setAspect3(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_3_s));
        item.setProportions(3);
    }

    public static void setAspect4(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_4_s));
        item.setProportions(4);
    }

    public static void showAspectOptions(BatchArtViewHolder vh, View v) {
        vh.binding.viewMask.setVisibility(View.VISIBLE);
        vh.binding.layoutAspectOptions.setVisibility(View.VISIBLE);
    }

    public static void setAspect1(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_1_s));
        item.setProportions(0);
    }

    public static void setAspect9(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.layoutAspectOptions.setVisibility(View.GONE);
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.tvAspect.setText(MainApp.getResString(R.string.aspect_9_s));
        item.setProportions(1);
    }

    public static void showSamplerOptions(BatchArtViewHolder vh, View v) {
        vh.binding.viewMask.setVisibility(View.VISIBLE);
        vh.binding.layoutSamplerOptions.setVisibility(View.VISIBLE);
    }

    /**
     * The sampler setters close the panel, store the decoded sampler string and reset the step: 15
     * for this one and 25 for the other five.
     */
    public static void setSamplerDpmMultistep(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(15);
    }

    public static void setSamplerPndm(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_pndm));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(25);
    }

    public static void setSamplerDdim(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_ddim));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(25);
    }

    public static void setSamplerKLms(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_k_lms));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(25);
    }

    public static void setSamplerKEuler(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_k_euler));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(25);
    }

    public static void setSamplerKEulerAncestral(BatchArtViewHolder vh, BatchArtBean item, View v) {
        vh.binding.viewMask.setVisibility(View.GONE);
        vh.binding.layoutSamplerOptions.setVisibility(View.GONE);
        vh.binding.tvSampler.setText(MainApp.getResString(R.string.sampler_k_euler_ancestral));
        item.setSampler(StringDecoder.decode(""));
        vh.binding.tvStep.setText(StringDecoder.decode(""));
        item.setStep(25);
    }

    /**
     * Adds 0.1 while the scale is below 20, and the label uses the shared DecimalFormat.
     */
    public static void increaseScale(BatchArtBean item, BatchArtViewHolder vh, DecimalFormat df, View v) {
        if (item.getScale() >= 20) return;
        item.setScale(item.getScale() + 0.1f);
        vh.binding.tvScale.setText(df.format(item.getScale()));
    }

    /**
     * Subtracts 0.1 while the scale is above 0; the value is not reported to the listener.
     */
    public static void decreaseScale(BatchArtBean item, BatchArtViewHolder vh, DecimalFormat df, View v) {
        if (item.getScale() <= 0) return;
        item.setScale(item.getScale() - 0.1f);
        vh.binding.tvScale.setText(df.format(item.getScale()));
    }

    public static void increaseStep(BatchArtBean item, BatchArtViewHolder vh, View v) {
        // The step ceiling is 25 when the sampler equals the decoded string and 50 otherwise.
        int maxSteps = item.getSampler().equals(StringDecoder.decode("")) ? 25 : 50;
        if (item.getStep() >= maxSteps) return;
        item.setStep(item.getStep() + 1);
        // A step below 15 jumps to 15. For example, 10 becomes 11 and is then raised to 15.
        if (item.getStep() < 15) {
            item.setStep(15);
        }
        vh.binding.tvStep.setText(item.getStep() + "");
    }

    public static void decreaseStep(BatchArtBean item, BatchArtViewHolder vh, View v) {
        // The floor is 15, matching the minimum enforced in bindArtFields.
        if (item.getStep() <= 15) return;
        item.setStep(item.getStep() - 1);
        if (item.getStep() < 15) {
            item.setStep(15);
        }
        vh.binding.tvStep.setText(item.getStep() + "");
    }

    /**
     * Each image costs upscale plus 2. For example, 20 images at upscale 2 plus 40 at upscale 4
     * give 80 + 240 = 320.
     */
    public final int computeCreditCost() {
        int n = 0;
        for (BatchArtBean item : beans) {
            n += item.getImageCount() * (item.getUpScale() + 2);
        }
        return n;
    }

    // Rough estimate in minutes from step and render time per image.
    public final int computeEstimatedTime() {
        int small = 0;
        int large = 0;
        int stepSum = 0;
        for (BatchArtBean item : beans) {
            // Upscale 4 rows count as large images at 2500 per image, and all others as small at
            // 2000.
            if (item.getUpScale() == 4) {
                large += item.getImageCount();
            } else {
                small += item.getImageCount();
            }
            stepSum += item.getStep() * item.getImageCount();
        }
        int stepTime = (int) (stepSum * 100.0f / 1000.0f);
        int renderTime = (int) ((small * 2000.0f + large * 2500.0f) / 1000.0f);
        // Integer division rounds down, and the +1 keeps the result at least 1.
        return (stepTime + renderTime + 100) / 60 + 1;
    }

    /**
     * Adds up image counts across all rows for the onCountChanged callback.
     */
    public final int getTotalImageCount() {
        int n = 0;
        for (BatchArtBean item : beans) {
            n += item.getImageCount();
        }
        return n;
    }

    /**
     * Ignored until a model is set, even though the model itself is not read. Only the first bean
     * changes, only row 0 is redrawn, and the listener is not told.
     */
    public void applyExample(BatchModelBean.BatchExample example) {
        if (model == null) return;
        BatchArtBean b = beans.get(0);
        b.setEditPrompt(example.getExample());
        // An empty example resets the first row to step 15, scale 7.5, the default negative prompt
        // and the decoded sampler string.
        if (TextUtils.isEmpty(example.getExample())) {
            b.setStep(15);
            b.setScale(7.5f);
            b.setAddNegativePrompt(BatchFragment.defaultNegativePrompt);
            b.setSampler(StringDecoder.decode(""));
        } else {
            b.setStep(example.getStep());
            b.setScale(example.getScale());
            b.setAddNegativePrompt(BatchFragment.defaultNegativePrompt);
            // A sampler equal to the decoded string is replaced with a freshly decoded copy; any
            // other sampler is copied from the example.
            if (example.getSampler().equals(StringDecoder.decode(""))) {
                b.setSampler(StringDecoder.decode(""));
            } else {
                b.setSampler(example.getSampler());
            }
        }
        notifyItemRangeChanged(0, 1);
    }

    /**
     * Callbacks fired by this adapter. Only onModeSelected is called without a null check on the
     * listener.
     */
    public interface BatchListener {
        void onSizeChanged(int size);

        void onPromptsFilledChanged(boolean allFilled);

        void onCountChanged(int creditCost, int totalImages);

        void onTimeEstimated(int minutes);

        void onModeSelected(int mode);
    }

    /**
     * Returns the live list, so edits through it bypass the notify calls and listener updates.
     */
    public List<BatchArtBean> getBeanList() {
        return beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 4 and 3 inflate the tips and model layouts, which bind nothing in
        // onBindViewHolder.
        if (viewType == 4) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_tips, parent, false);
            ItemBatchTipsBinding binding = ItemBatchTipsBinding.bind(inflate);
            return new BatchTipsViewHolder(binding);
        }
        if (viewType == 3) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_model, parent, false);
            ItemBatchModelBinding binding = ItemBatchModelBinding.bind(inflate);
            return new BatchModelViewHolder(binding);
        }

        // The spacer is a plain full-width view 150 dp tall, giving the bottom of the list extra
        // room.
        if (viewType == 2) {
            View view = new View(parent.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dp(150f));
            view.setLayoutParams(layoutParams);
            return new EmptyHolder(view);
        } else if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_add, parent, false);
            ItemBatchArtAddBinding binding = ItemBatchArtAddBinding.bind(inflate);
            return new BatchArtAddHolder(binding);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_view, parent, false);
            ItemBatchArtViewBinding binding = ItemBatchArtViewBinding.bind(inflate);
            return new BatchArtViewHolder(binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
