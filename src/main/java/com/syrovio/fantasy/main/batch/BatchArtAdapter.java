/*
 * Drives a RecyclerView list in which each row edits one batch image request held in the beans
 * list: prompt, negative prompt, image count, proportion, sampler, step and scale. The request
 * rows are followed by an add row while fewer than ten exist, then a fixed-height blank footer.
 * onBindViewHolder runs each request row through a chain of bind methods that attach text watchers
 * and click handlers capturing that row's bean, so edits write straight into the shared list.
 * Structural changes go through addItem, removeItem, resetWithPrompts and applyExploreItems, which
 * also fire the matching RecyclerView notifications. Derived totals are pushed to the
 * BatchArtCallback listener: row count, whether generation may start, cost, total images and a
 * minutes estimate.
 */
package com.syrovio.fantasy.main.batch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemBatchArtAddBinding;
import com.syrovio.fantasy.databinding.ItemBatchArtViewBinding;
import com.syrovio.fantasy.databinding.ItemBatchTipsBinding;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class BatchArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list with one bean per request row. The constructor seeds one bean and removeItem
     * refuses to drop the last, so position 0 always has a bean to bind. The field is public and
     * getBeanList hands out the same list, so changes made through either bypass the notify calls
     * made here.
     */
    public List<BatchArtBean> beans = new ArrayList<>();

    /**
     * Receives count, enable, cost and time updates; the add, remove, refresh and image-count
     * paths skip their updates when it is null.
     */
    public BatchArtCallback listener;
    /**
     * Model data whose prompt and negative prompt are copied into new and reset rows; while null
     * those bean fields are left as the bean created them.
     */
    public ExploreResponseBean.ExploreItems exploreItems;
    /**
     * Hint for row 0's empty prompt box; when empty, bindItemData uses the create_type_hint
     * resource instead.
     */
    public String hint = "";

    /**
     * Seeds one row so the list never starts with zero requests.
     */
    public BatchArtAdapter(BatchArtCallback listener) {
        beans.add(new BatchArtBean());
        this.listener = listener;
    }

    /**
     * Replaces all rows with a single fresh one. The removal is announced for the old count first,
     * then notifyDataSetChanged rebinds everything, including the add row and footer. An empty
     * prompt leaves the bean's own edit prompt untouched. No listener callback fires here, so
     * callers can follow up with refreshCallbacks to resend totals.
     */
    public void resetWithPrompts(String prompt, String defaultPositive, String defaultNegative, int step) {
        int removedCount = beans.size();
        beans.clear();
        notifyItemRangeRemoved(0, removedCount);

        BatchArtBean bean = new BatchArtBean();
        if (!TextUtils.isEmpty(prompt)) {
            bean.setEditPrompt(prompt);
        }
        bean.setStep(step);
        bean.setAddPrompt(defaultPositive);
        bean.setAddNegativePrompt(defaultNegative);
        bean.setSampler(StringDecoder.decode("", ""));

        if (exploreItems != null) {
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }

        beans.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Appends a row carrying the current model prompts and resends every total. Generation is
     * always reported disabled here; the prompt watcher re-evaluates it on the next edit.
     */
    public void addItem() {
        BatchArtBean bean = new BatchArtBean();
        if (exploreItems != null) {
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        beans.add(bean);
        notifyItemInserted(beans.size() - 1);
        // at ten rows the add row goes
        if (beans.size() == 10) {
            // With nine beans the add row sat at position 9; the insert at 9 pushed it to 10, so
            // removing position beans.size() drops exactly that row, leaving ten rows plus the
            // footer as getItemCount expects.
            notifyItemRemoved(beans.size());
        }
        if (listener != null) {
            listener.onCountChanged(beans.size());
            listener.onGenerateEnabledChanged(false);
            listener.onCostChanged(computeCost(), computeTotalImageCount());
            listener.onTimeChanged(computeTimeEstimate());
        }
    }

    public void removeItem(int pos) {
        // Ignores out-of-range positions, such as the -1 a holder reports once it is no longer
        // bound, and never removes the last remaining row.
        if (pos < 0 || pos >= beans.size() || beans.size() <= 1) return;
        beans.remove(pos);
        notifyItemRemoved(pos);
        // below ten rows the add row comes back
        if (beans.size() == 9) {
            // Going from ten rows to nine, position 9 is where the add row reappears, just before
            // the footer at 10.
            notifyItemInserted(beans.size());
        }
        // The loop starts at index 1, so only rows after the first need a prompt here; with a
        // single row left the loop does nothing and generation is reported enabled.
        boolean enabled = true;
        for (int i = 1; i < beans.size(); i++) {
            if (TextUtils.isEmpty(beans.get(i).getEditPrompt())) {
                enabled = false;
                break;
            }
        }
        if (listener != null) {
            listener.onCountChanged(beans.size());
            listener.onGenerateEnabledChanged(enabled);
            listener.onCostChanged(computeCost(), computeTotalImageCount());
            listener.onTimeChanged(computeTimeEstimate());
        }
    }

    /**
     * Run when row 0's prompt is emptied: both add prompts are cleared and, if model data exists,
     * only the model negative prompt is restored.
     */
    public void resetFirstItem() {
        BatchArtBean first = beans.get(0);
        first.setAddPrompt("");
        first.setAddNegativePrompt("");
        if (exploreItems == null) return;
        first.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
    }

    public void setDefaultHint(String hint) {
        this.hint = hint;
        // Only position 0 shows this hint, so only that item is rebound.
        notifyItemRangeChanged(0, 1);
    }

    /**
     * Each image costs 6, summed over all request rows. For example, rows with 20 and 40 images
     * give (20 + 40) * 6 = 360. The add row and footer have no bean, so they are not counted.
     */
    public final int computeCost() {
        int total = 0;
        for (BatchArtBean bean : beans) {
            total += bean.getImageCount() * 6;
        }
        return total;
    }

    /**
     * Adds 0.1 s per step per image, 2.5 s per image and a fixed 100 s, truncating each part to
     * whole seconds. For one row with step 15 and 20 images, 300 total steps give 30 s and 20
     * images give 50 s, so the total is 30 + 50 + 100 = 180 s.
     */
    public final int computeTimeEstimate() {
        int totalSteps = 0;
        int totalImages = 0;
        for (BatchArtBean bean : beans) {
            totalImages += bean.getImageCount();
            totalSteps += bean.getStep() * bean.getImageCount();
        }
        int seconds = (int) (totalSteps * 100.0F / 1000.0F)
                + (int) ((0 * 2000.0F + totalImages * 2500.0F) / 1000.0F)
                + 100;
        // Integer division drops the remainder and the +1 rounds up, so 180 s gives 3 + 1 = 4, and
        // even zero images still give 100 / 60 + 1 = 2.
        int minutes = seconds / 60 + 1;
        return minutes;
    }

    /**
     * Sum of image counts across request rows; sent together with the cost in onCostChanged.
     */
    public final int computeTotalImageCount() {
        int total = 0;
        for (BatchArtBean bean : beans) {
            total += bean.getImageCount();
        }
        return total;
    }

    /**
     * Returns the live list itself, so edits made through it show up in later totals but trigger
     * no notifications.
     */
    public List<BatchArtBean> getBeanList() {
        return beans;
    }

    /**
     * Resends every total without changing any data, using the same index-1 prompt rule as
     * removeItem, for callers that changed rows by other means such as resetWithPrompts.
     */
    public void refreshCallbacks() {
        if (listener == null) return;
        boolean enabled = true;
        for (int i = 1; i < beans.size(); i++) {
            if (TextUtils.isEmpty(beans.get(i).getEditPrompt())) {
                enabled = false;
                break;
            }
        }
        listener.onCountChanged(beans.size());
        listener.onGenerateEnabledChanged(enabled);
        listener.onCostChanged(computeCost(), computeTotalImageCount());
        listener.onTimeChanged(computeTimeEstimate());
    }

    /**
     * Stores the model data even when null, but only a non-null value rewrites rows. Every bean
     * then gets the model prompts, the decoded sampler, the model's cfg as scale and step 15,
     * which replaces any per-row edits. The change range spans getItemCount, so the add row and
     * footer are rebound as well.
     */
    public void applyExploreItems(ExploreResponseBean.ExploreItems items) {
        this.exploreItems = items;
        if (items == null) return;
        for (BatchArtBean bean : beans) {
            bean.setModelAddPrompt(items.getPrompt());
            bean.setModelAddNegativePrompt(items.getNegativePrompt());
            bean.setSampler(StringDecoder.decode("", ""));
            bean.setScale(items.getCfg());
            bean.setStep(15);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Binds both prompt fields of a request row. Each watcher captures the bean found at the bind
     * position, while the row-0 hint logic checks the holder's current adapter position at typing
     * time.
     */
    public final void bindPromptWatchers(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        // A recycled holder still carries the watcher from its previous bind in the view tag.
        // Removing it stops typing here from being written into the bean that holder showed
        // before, and stops listeners from piling up.
        if (holder.binding.promptInput.getTag() != null && holder.binding.promptInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher = (TextWatcher) holder.binding.promptInput.getTag();
            holder.binding.promptInput.removeTextChangedListener(oldWatcher);
        }
        holder.binding.clearPromptButton.setOnClickListener(v -> clearEditPrompt(holder, v));
        TextWatcher editWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                // Every keystroke is written straight into the captured bean; there is no separate
                // save step.
                bean.setEditPrompt(text);
                if (TextUtils.isEmpty(text)) {
                    holder.binding.clearPromptButton.setVisibility(View.GONE);
                    // Only row 0 has the custom hint and the model-prompt reset, so clearing that
                    // row restores the hint and calls resetFirstItem.
                    if (holder.getBindingAdapterPosition() == 0) {
                        holder.binding.promptInput.setHint(hint);
                        resetFirstItem();
                    }
                    holder.binding.promptCountText.setText(StringDecoder.decode("", ""));
                } else {
                    holder.binding.clearPromptButton.setVisibility(View.VISIBLE);
                    if (holder.getBindingAdapterPosition() == 0) {
                        holder.binding.promptInput.setHint("");
                    }
                    // Shows characters left out of 1000; for example, a 250-character prompt shows
                    // 750.
                    holder.binding.promptCountText.setText((1000 - text.length()) + "");
                }
                // With a single row, generation is enabled even when its prompt is empty, and the
                // all-rows check below is skipped.
                if (beans.size() == 1) {
                    if (listener != null) {
                        listener.onGenerateEnabledChanged(true);
                    }
                    return;
                }
                // With several rows, non-empty text enables generation only if every row from
                // index 0 has a prompt, while clearing any row disables it at once.
                if (!TextUtils.isEmpty(text)) {
                    boolean enabled = true;
                    for (int k = 0; k < beans.size(); k++) {
                        if (TextUtils.isEmpty(beans.get(k).getEditPrompt())) {
                            enabled = false;
                            break;
                        }
                    }
                    if (listener != null) {
                        listener.onGenerateEnabledChanged(enabled);
                    }
                } else {
                    if (listener != null) {
                        listener.onGenerateEnabledChanged(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.binding.promptInput.addTextChangedListener(editWatcher);
        // Kept in the tag so the next bind of this holder can find and remove it.
        holder.binding.promptInput.setTag(editWatcher);

        // Same swap for the negative prompt field. Its watcher only records the text and toggles
        // the clear button; it never calls the listener.
        if (holder.binding.negativePromptInput.getTag() != null && holder.binding.negativePromptInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher = (TextWatcher) holder.binding.negativePromptInput.getTag();
            holder.binding.negativePromptInput.removeTextChangedListener(oldWatcher);
        }
        holder.binding.clearNegativePromptButton.setOnClickListener(v -> clearNegativePrompt(holder, v));
        TextWatcher negativeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                bean.setEditNegativePrompt(text);
                if (TextUtils.isEmpty(text)) {
                    holder.binding.clearNegativePromptButton.setVisibility(View.GONE);
                } else {
                    holder.binding.clearNegativePromptButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.binding.negativePromptInput.addTextChangedListener(negativeWatcher);
        holder.binding.negativePromptInput.setTag(negativeWatcher);
    }

    /**
     * Restores the row's expanded state from the bean but always closes the proportion and sampler
     * panels and their mask, since those are not stored per row. The delete button is hidden when
     * one row remains, matching the guard in removeItem.
     */
    public final void bindExpandControls(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        if (bean.isExpand()) {
            holder.binding.advancedLayout.setVisibility(View.VISIBLE);
            holder.binding.proportionPanel.setVisibility(View.GONE);
            holder.binding.samplerPanel.setVisibility(View.GONE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
        } else {
            holder.binding.advancedLayout.setVisibility(View.GONE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
        }
        holder.binding.panelMask.setVisibility(View.GONE);
        if (beans.size() == 1) {
            holder.binding.deleteButton.setVisibility(View.GONE);
        } else {
            holder.binding.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.binding.deleteButton.setOnClickListener(v -> onRemoveClick(holder, v));
        holder.binding.expandArrow.setOnClickListener(v -> toggleExpand(holder, bean, v));
        holder.binding.expandToggle.setOnClickListener(v -> toggleDetails(holder, bean, v));
        holder.binding.panelMask.setOnClickListener(v -> collapseOptions(holder, v));
    }

    public final void bindItemData(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        // The hint is chosen from whatever text the recycled view held before the setText below,
        // and position 0 with a non-empty custom hint takes precedence over the resource hint.
        if (holder.binding.promptInput.getText() != null && !TextUtils.isEmpty(holder.binding.promptInput.getText().toString())) {
            holder.binding.promptInput.setHint("");
        } else {
            if (position == 0 && !TextUtils.isEmpty(hint)) {
                holder.binding.promptInput.setHint(hint);
            } else {
                holder.binding.promptInput.setHint(MainApp.getResString(R.string.create_type_hint));
            }
        }
        // bindPromptWatchers has already attached this row's watcher, so this setText fires it.
        // The watcher rewrites the same text into the bean, updates the clear button, counter and
        // row-0 hint, and reports the enable state.
        holder.binding.promptInput.setText(bean.getEditPrompt());
        holder.binding.imageCountText.setText(bean.getImageCount() + "");
        // Proportion codes 1 to 6 each get their own label, and anything else, including 0, takes
        // the final branch.
        if (bean.getProportions() == 1) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 2) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 3) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 4) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 5) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 6) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        }
        // A sampler equal to the decoded value is shown with the sampler_dpm_multistep resource
        // string; any other value is shown as stored.
        if (bean.getSampler().equals(StringDecoder.decode("", ""))) {
            holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        } else {
            holder.binding.samplerText.setText(bean.getSampler());
        }
        // Binding alone can change data here: steps below 15 are raised to 15 in the bean, the
        // same floor the step buttons keep.
        if (bean.getStep() < 15) {
            bean.setStep(15);
        }
        holder.binding.stepText.setText(bean.getStep() + "");
        holder.binding.scaleText.setText(bean.getScale() + "");
    }

    /**
     * The handlers capture the bean at bind time. They are reattached on every bind, so a recycled
     * holder's buttons always act on the row it currently shows.
     */
    public final void bindCountButtons(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        holder.binding.imageCountAddButton.setOnClickListener(v -> increaseImageCount(bean, holder, v));
        holder.binding.imageCountMinusButton.setOnClickListener(v -> decreaseImageCount(bean, holder, v));
    }

    /**
     * Tapping the proportion label opens the panel and mask, and each option stores a fixed code
     * from 0 to 4 in the captured bean.
     */
    public final void bindProportionButtons(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        holder.binding.proportionText.setOnClickListener(v -> showOptionsPanel(holder, v));
        holder.binding.proportionOption0.setOnClickListener(v -> selectProportion0(holder, bean, v));
        holder.binding.proportionOption1.setOnClickListener(v -> selectProportion1(holder, bean, v));
        holder.binding.proportionOption2.setOnClickListener(v -> selectProportion2(holder, bean, v));
        holder.binding.proportionOption3.setOnClickListener(v -> selectProportion3(holder, bean, v));
        holder.binding.proportionOption4.setOnClickListener(v -> selectProportion4(holder, bean, v));
    }

    /**
     * Each sampler option also resets the row's step to that sampler's default; see the select
     * methods below.
     */
    public final void bindSamplerButtons(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        holder.binding.samplerText.setOnClickListener(v -> showSamplerPanel(holder, v));
        holder.binding.samplerDpmMultistep.setOnClickListener(v -> selectSamplerDpmMultistep(holder, bean, v));
        holder.binding.samplerPndm.setOnClickListener(v -> selectSamplerPndm(holder, bean, v));
        holder.binding.samplerDdim.setOnClickListener(v -> selectSamplerDdim(holder, bean, v));
        holder.binding.samplerKLms.setOnClickListener(v -> selectSamplerKLms(holder, bean, v));
        holder.binding.samplerKEuler.setOnClickListener(v -> selectSamplerKEuler(holder, bean, v));
        holder.binding.samplerKEulerAncestral.setOnClickListener(v -> selectSamplerKEulerAncestral(holder, bean, v));
    }

    public final void bindStepButtons(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        holder.binding.stepAddButton.setOnClickListener(v -> increaseStep(bean, holder, v));
        holder.binding.stepMinusButton.setOnClickListener(v -> decreaseStep(bean, holder, v));
    }

    public final void bindScaleButtons(BatchArtViewHolder holder, int position) {
        final BatchArtBean bean = beans.get(position);
        // One DecimalFormat, built from a decoded pattern, is shared by both scale buttons of this
        // row and used only to format the displayed value.
        DecimalFormat df = new DecimalFormat(StringDecoder.decode("", ""));
        holder.binding.scaleAddButton.setOnClickListener(v -> increaseScale(bean, holder, df, v));
        holder.binding.scaleMinusButton.setOnClickListener(v -> decreaseScale(bean, holder, df, v));
    }

    public final void bindOptionButtons(BatchArtViewHolder holder, int position) {
        // These buttons send 1, 2 and 3 to the listener no matter which row they sit in.
        holder.binding.firstOptionButton.setOnClickListener(v -> onFirstOptionClick(v));
        holder.binding.secondOptionButton.setOnClickListener(v -> onSecondOptionClick(v));
        holder.binding.thirdOptionButton.setOnClickListener(v -> onThirdOptionClick(v));
    }

    private void onFirstOptionClick(View v) {
        listener.onOptionSelected(1);
    }

    private void onSecondOptionClick(View v) {
        listener.onOptionSelected(2);
    }

    private void onThirdOptionClick(View v) {
        listener.onOptionSelected(3);
    }

    private void onAddClick(View v) {
        addItem();
    }

    private void onRemoveClick(BatchArtViewHolder holder, View v) {
        // The position is read at click time rather than bind time, so rows removed earlier cannot
        // make this delete the wrong bean.
        int pos = holder.getBindingAdapterPosition();
        removeItem(pos);
    }

    /**
     * Toggles by the advanced layout's current visibility, not by the bean flag, and writes the
     * new state back to the bean. Collapsing also closes both pop-up panels and the mask.
     */
    public static void toggleExpand(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        if (holder.binding.advancedLayout.getVisibility() == View.VISIBLE) {
            holder.binding.advancedLayout.setVisibility(View.GONE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            holder.binding.proportionPanel.setVisibility(View.GONE);
            holder.binding.samplerPanel.setVisibility(View.GONE);
            holder.binding.panelMask.setVisibility(View.GONE);
            bean.setExpand(false);
        } else {
            holder.binding.advancedLayout.setVisibility(View.VISIBLE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            bean.setExpand(true);
        }
    }

    /**
     * Same effect as toggleExpand, attached to the expand toggle view instead of the arrow.
     */
    public static void toggleDetails(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        if (holder.binding.advancedLayout.getVisibility() == View.VISIBLE) {
            holder.binding.advancedLayout.setVisibility(View.GONE);
            holder.binding.proportionPanel.setVisibility(View.GONE);
            holder.binding.samplerPanel.setVisibility(View.GONE);
            holder.binding.panelMask.setVisibility(View.GONE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            bean.setExpand(false);
        } else {
            holder.binding.advancedLayout.setVisibility(View.VISIBLE);
            holder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            bean.setExpand(true);
        }
    }

    /**
     * A tap on the mask closes whichever pop-up panel is open.
     */
    public static void collapseOptions(BatchArtViewHolder holder, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
    }

    private void increaseImageCount(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        // Image count moves in steps of 20 and may rise only while it is below 100, so from 20 it
        // goes 40, 60, 80, 100. Cost and time are resent because both depend on image counts.
        if (bean.getImageCount() >= 100) return;
        bean.setImageCount(bean.getImageCount() + 20);
        holder.binding.imageCountText.setText(bean.getImageCount() + "");
        if (listener != null) {
            listener.onCostChanged(computeCost(), computeTotalImageCount());
            listener.onTimeChanged(computeTimeEstimate());
        }
    }

    private void decreaseImageCount(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        // Lowering is allowed only above 20, so this button never takes the count below 20.
        if (bean.getImageCount() <= 20) return;
        bean.setImageCount(bean.getImageCount() - 20);
        holder.binding.imageCountText.setText(bean.getImageCount() + "");
        if (listener != null) {
            listener.onCostChanged(computeCost(), computeTotalImageCount());
            listener.onTimeChanged(computeTimeEstimate());
        }
    }

    public static void clearEditPrompt(BatchArtViewHolder holder, View v) {
        // setText fires the prompt watcher, which records the empty prompt, hides this button,
        // handles the row-0 reset and updates the enable state.
        holder.binding.promptInput.setText("");
    }

    public static void clearNegativePrompt(BatchArtViewHolder holder, View v) {
        // Fires the negative watcher, which records the empty text and hides the clear button.
        holder.binding.negativePromptInput.setText("");
    }

    /**
     * Closes the panel and mask, shows a decoded label and stores code 0. selectProportion1
     * through selectProportion4 do the same with codes 1 to 4.
     */
    public static void selectProportion0(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        bean.setProportions(0);
    }

    public static void selectProportion1(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        bean.setProportions(1);
    }

    public static void selectProportion2(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        bean.setProportions(2);
    }

    public static void selectProportion3(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        bean.setProportions(3);
    }

    public static void selectProportion4(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.proportionPanel.setVisibility(View.GONE);
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        bean.setProportions(4);
    }

    /**
     * The mask is shown with the panel so that tapping it closes the panel again through
     * collapseOptions.
     */
    public static void showOptionsPanel(BatchArtViewHolder holder, View v) {
        holder.binding.panelMask.setVisibility(View.VISIBLE);
        holder.binding.proportionPanel.setVisibility(View.VISIBLE);
    }

    public static void showSamplerPanel(BatchArtViewHolder holder, View v) {
        holder.binding.panelMask.setVisibility(View.VISIBLE);
        holder.binding.samplerPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Each sampler choice also resets the step: 15 here, 25 for PNDM, DDIM, K-LMS and K-Euler, and
     * 20 for K-Euler ancestral. The step label is set from a decoded string, separately from the
     * stored number. None of these notify the listener, so the time estimate waits for the next
     * callback-firing action.
     */
    public static void selectSamplerDpmMultistep(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(15);
    }

    public static void selectSamplerPndm(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_pndm));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    public static void selectSamplerDdim(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_ddim));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    public static void selectSamplerKLms(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_lms));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    public static void selectSamplerKEuler(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_euler));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    public static void selectSamplerKEulerAncestral(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.binding.panelMask.setVisibility(View.GONE);
        holder.binding.samplerPanel.setVisibility(View.GONE);
        holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_euler_ancestral));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepText.setText(StringDecoder.decode("", ""));
        bean.setStep(20);
    }

    public static void increaseScale(BatchArtBean bean, BatchArtViewHolder holder, DecimalFormat df, View v) {
        // Scale rises by 0.1 per tap and stops once it reaches 20. Because 0.1 has no exact float
        // form, repeated taps can drift slightly from exact tenths; the text shows the value
        // through the row's DecimalFormat.
        if (bean.getScale() >= 20f) return;
        bean.setScale(bean.getScale() + 0.1f);
        holder.binding.scaleText.setText(df.format(bean.getScale()));
    }

    public static void decreaseScale(BatchArtBean bean, BatchArtViewHolder holder, DecimalFormat df, View v) {
        // Refuses once the scale is at or below 0; like increaseScale, it does not notify the
        // listener.
        if (bean.getScale() <= 0f) return;
        bean.setScale(bean.getScale() - 0.1f);
        holder.binding.scaleText.setText(df.format(bean.getScale()));
    }

    public static void increaseStep(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        // The ceiling depends on the sampler: 25 when it equals the decoded value, otherwise 30.
        // The floor clamp means a step below 15, such as 10, jumps straight to 15 instead of 11.
        // Step changes do not notify the listener, so the time estimate is not recomputed here.
        if (bean.getSampler().equals(StringDecoder.decode("", ""))) {
            if (bean.getStep() >= 25) return;
        } else {
            if (bean.getStep() >= 30) return;
        }
        bean.setStep(bean.getStep() + 1);
        if (bean.getStep() < 15) {
            bean.setStep(15);
        }
        holder.binding.stepText.setText(bean.getStep() + "");
    }

    public static void decreaseStep(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        // Stops at 15, the same floor that bindItemData and increaseStep keep.
        if (bean.getStep() <= 15) return;
        bean.setStep(bean.getStep() - 1);
        if (bean.getStep() < 15) {
            bean.setStep(15);
        }
        holder.binding.stepText.setText(bean.getStep() + "");
    }

    @Override
    public int getItemCount() {
        // While there are fewer than ten rows, two extra items follow them: the add row and the
        // footer. At exactly ten only the footer follows. For example, 3 rows give 5 items (rows
        // at 0 to 2, add at 3, footer at 4), and 10 rows give 11 items with the footer at 10.
        return beans.size() == 10 ? beans.size() + 1 : beans.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 2). The add row (type 1) is at the second-to-last
        // position, but only when the count shows two extras. Every other position is a request
        // row whose position equals its bean index.
        if (position == getItemCount() - 1) {
            return 2;
        } else if (position == getItemCount() - 2 && getItemCount() - beans.size() == 2) {
            return 1;
        }
        return 0;
    }

    public boolean isOnlyItemEmpty() {
        // True only when exactly one row exists and its prompt is empty.
        return beans.size() == 1 && TextUtils.isEmpty(beans.get(0).getEditPrompt());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // bindPromptWatchers must run before bindItemData, so that bindItemData's setText goes
        // through this row's new watcher rather than a stale one. The footer needs no binding, and
        // the add row just gets its click handler.
        if (holder instanceof BatchArtViewHolder) {
            final BatchArtViewHolder artHolder = (BatchArtViewHolder) holder;
            bindPromptWatchers(artHolder, position);
            bindExpandControls(artHolder, position);
            bindItemData(artHolder, position);
            bindCountButtons(artHolder, position);
            bindProportionButtons(artHolder, position);
            bindSamplerButtons(artHolder, position);
            bindStepButtons(artHolder, position);
            bindScaleButtons(artHolder, position);
            bindOptionButtons(artHolder, position);
        } else if (holder instanceof BatchArtAddHolder) {
            final BatchArtAddHolder addHolder = (BatchArtAddHolder) holder;
            addHolder.binding.getRoot().setOnClickListener(v -> onAddClick(v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the layout by view type: 2 is a blank 150 dp footer built in code without a layout
        // file, 1 is the add row, 4 is the tips layout, and anything else is a request row.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_tips, parent, false);
            return new BatchTipsViewHolder(ItemBatchTipsBinding.bind(view));
        }
        if (viewType == 2) {
            View footer = new View(parent.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dpToPx(150.0F));
            footer.setLayoutParams(lp);
            return new EmptyHolder(footer);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_add, parent, false);
            return new BatchArtAddHolder(ItemBatchArtAddBinding.bind(view));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_view, parent, false);
        return new BatchArtViewHolder(ItemBatchArtViewBinding.bind(view));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Keeps the row's view binding so the bind methods and static click handlers can reach its
     * views directly.
     */
    public static class BatchArtViewHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtViewBinding binding;

        public BatchArtViewHolder(@NonNull ItemBatchArtViewBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public static class BatchArtAddHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtAddBinding binding;

        public BatchArtAddHolder(@NonNull ItemBatchArtAddBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public static class BatchTipsViewHolder extends RecyclerView.ViewHolder {
        public BatchTipsViewHolder(@NonNull ItemBatchTipsBinding itemView) {
            super(itemView.getRoot());
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Callbacks the adapter uses to push totals out. Cost and total image count arrive together,
     * time comes in whole minutes from computeTimeEstimate, and option numbers run from 1 to 3.
     */
    public interface BatchArtCallback {
        void onCountChanged(int count);

        void onGenerateEnabledChanged(boolean enabled);

        void onCostChanged(int cost, int totalImages);

        void onTimeChanged(int minutes);

        void onOptionSelected(int option);
    }
}
