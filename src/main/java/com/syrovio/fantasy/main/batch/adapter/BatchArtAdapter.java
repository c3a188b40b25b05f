/*
 * Drives a RecyclerView form for batch image-generation rows. Items are one row per BatchArtBean,
 * then an add button except at exactly ten rows, then a blank 150dp footer. Each row edits its
 * bean in place through text watchers and click handlers attached in onBindViewHolder, and totals
 * are always recomputed from the whole beans list. Adding or removing a row reports the row count,
 * whether prompts are filled, credit cost with total images, and estimated time through
 * BatchListener, and image-count taps re-send cost and time. An optional model (exploreItems) puts
 * its prompts into every row, current and future.
 */
package com.syrovio.fantasy.main.batch.adapter;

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

/**
 * Item layout kept by getItemCount and getItemViewType: positions 0 to beans.size()-1 are rows,
 * then the add row unless there are exactly ten rows, then the footer last. Every notify call
 * below must keep the RecyclerView in step with this shape.
 */
public class BatchArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks sent to the host. They fire after rows are added or removed, after image-count
     * changes, on prompt edits, and, for onOptionSelected, when a help icon is tapped: 1 for
     * sampler, 2 for step and 3 for scale.
     */
    public interface BatchListener {
        void onOptionSelected(int option);
        void onCountChanged(int count);
        void onPromptsValidChanged(boolean allValid);
        /**
         * cost comes from getCreditCost and amount from getTotalImageCount, always sent as a pair.
         */
        void onCostChanged(int cost, int amount);
        void onTimeChanged(int time);
    }

    /**
     * Backing rows; list index i is adapter position i. The constructor adds one row and
     * removeBean never removes the last one, so the list keeps at least one row unless a caller
     * empties it.
     */
    public List<BatchArtBean> beans = new ArrayList<>();
    public BatchListener listener;
    /**
     * Used only as the hint of row 0 while its prompt is empty; when this is empty, the generic
     * hint resource is shown instead.
     */
    public String defaultPrompt = "";
    /**
     * Model last passed to applyModel, where null clears it. addBean and resetBeans copy its
     * prompt and negative prompt into new rows, and resetFirstBean restores its negative prompt.
     */
    public ExploreResponseBean.ExploreItems exploreItems;

    public BatchArtAdapter(BatchListener listener) {
        // Starts with one row so the form is never empty and getItemCount is at least 3.
        beans.add(new BatchArtBean());
        this.listener = listener;
    }

    public void setDefaultPrompt(String defaultPrompt) {
        this.defaultPrompt = defaultPrompt;
        // Only position 0 ever shows this hint, so only that item is rebound.
        notifyItemRangeChanged(0, 1);
    }

    /**
     * Replaces all rows with one fresh row holding the given prompts and step, plus the current
     * model's prompts if one is set. No listener callbacks are sent; notifyStateChanged can push
     * the totals afterwards.
     */
    public void resetBeans(String defaultPrompt, String addPrompt, String negativePrompt, int step) {
        int oldSize = beans.size();
        beans.clear();
        // Removal of the old rows is announced before the new row is added; notifyDataSetChanged
        // below then rebinds everything, including the add row and footer.
        notifyItemRangeRemoved(0, oldSize);
        BatchArtBean bean = new BatchArtBean();
        // An empty default leaves the new row's edit prompt as the bean starts it.
        if (!TextUtils.isEmpty(defaultPrompt)) {
            bean.setEditPrompt(defaultPrompt);
        }
        bean.setStep(step);
        bean.setAddPrompt(addPrompt);
        bean.setAddNegativePrompt(negativePrompt);
        bean.setSampler(StringDecoder.decode("", ""));
        if (exploreItems != null){
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        beans.add(bean);
        notifyDataSetChanged();
    }

    /**
     * A null model is stored, which stops new rows from getting model prompts, but existing rows
     * are left as they are.
     */
    public void applyModel(ExploreResponseBean.ExploreItems itemsDTO){
        exploreItems = itemsDTO;
        if (itemsDTO == null){
            return;
        }
        for (BatchArtBean bean : beans) {
            bean.setModelAddPrompt(itemsDTO.getPrompt());
            bean.setModelAddNegativePrompt(itemsDTO.getNegativePrompt());
            bean.setSampler(StringDecoder.decode("", ""));
            bean.setScale(itemsDTO.getCfg());
            // The model's cfg becomes every row's scale and every step goes back to 15,
            // overwriting what the user set.
            bean.setStep(15);
        }
        // Rebinds every position, add row and footer included, so the new values reach the views.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void addBean() {
        BatchArtBean bean = new BatchArtBean();
        if (exploreItems != null){
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        beans.add(bean);
        // The new row goes in where the add row stood. Example with 9 rows before: the new row is
        // inserted at 9, pushing the add row to 10 and the footer to 11.
        notifyItemInserted(beans.size() - 1);
        // at ten rows the add row goes
        if (beans.size() == 10) {
            // Continuing the example: with 10 rows getItemCount drops to 11 with no add row, so
            // the add row now at position 10 (beans.size()) is removed.
            notifyItemRemoved(beans.size());
        }
        if (listener != null) {
            listener.onCountChanged(beans.size());
            // Always reported as not valid after adding, without scanning the rows.
            listener.onPromptsValidChanged(false);
            listener.onCostChanged(getCreditCost(), getTotalImageCount());
            listener.onTimeChanged(getEstimatedTime());
        }
    }

    public void removeBean(int position) {
        // An out-of-range position, for example -1 from a holder that is no longer bound, is
        // ignored.
        if (position < 0 || position >= beans.size()) {
            return;
        }
        // The last remaining row is never removed; the request is dropped with no callbacks.
        if (beans.size() > 1) {
            beans.remove(position);
            notifyItemRemoved(position);
            // below ten rows the add row comes back
            if (beans.size() == 9) {
                // Going from 10 rows to 9, getItemCount goes from 11 back to 11 with the add row
                // included again, so the add row is inserted at position 9.
                notifyItemInserted(beans.size());
            }
            boolean isAllNotEmpty = true;
            // Only rows from index 1 onward are checked, so the first row's prompt does not change
            // this result.
            for (int i = 1; i < beans.size(); i++) {
                BatchArtBean artBean = beans.get(i);
                if (TextUtils.isEmpty(artBean.getEditPrompt())){
                    isAllNotEmpty = false;
                    break;
                }
            }
            if (listener != null) {
                listener.onCountChanged(beans.size());
                listener.onPromptsValidChanged(isAllNotEmpty);
                listener.onCostChanged(getCreditCost(), getTotalImageCount());
                listener.onTimeChanged(getEstimatedTime());
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView or the listener.
     */
    public List<BatchArtBean> getBeans() {
        return beans;
    }

    @Override
    public int getItemCount() {
        // Examples: 10 rows give 11 items (rows plus footer); 3 rows give 5 items (rows, add row,
        // footer).
        if (beans.size() == 10){
            return beans.size() + 1;
        }
        return beans.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 2; // 底部留白
        }
        // The count minus beans.size() is 2 only while the add row exists. With 3 rows and 5
        // items, position 3 is the add row and 4 is the footer.
        if (position == getItemCount() - 2 && getItemCount() - beans.size() == 2) {
            return 1; // 添加按钮
        }
        return 0; // 普通 item
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // bindPromptWatchers runs before bindItemView, so the setText calls there fire the new
        // watcher. It writes the same text back into the bean and re-sends prompt validity.
        if (holder instanceof BatchArtViewHolder) {
            BatchArtViewHolder vh = (BatchArtViewHolder) holder;
            bindPromptWatchers(vh, position);
            bindExpandControls(vh, position);
            bindItemView(vh, position);
            bindImageCountListeners(vh, position);
            bindProportionListeners(vh, position);
            bindSamplerListeners(vh, position);
            bindStepListeners(vh, position);
            bindScaleListeners(vh, position);
            bindOptionListeners(vh, position);
        } else if (holder instanceof BatchArtAddHolder) {
            ((BatchArtAddHolder) holder).getBinding().getRoot().setOnClickListener(this::onAddClicked);
        } else if (holder instanceof BatchTipsViewHolder) {
        }
    }

    /**
     * Fills every field of a row from its bean. It also writes back to the bean, because a step
     * below 15 is raised.
     */
    public final void bindItemView(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        // This reads the text the recycled view still holds from its last binding, before the
        // setText further down replaces it.
        if (holder.getBinding().promptEdit.getText() != null && !TextUtils.isEmpty(holder.getBinding().promptEdit.getText().toString())){
            holder.getBinding().promptEdit.setHint("");
        } else if (position == 0 && !TextUtils.isEmpty(defaultPrompt)){
            holder.getBinding().promptEdit.setHint(defaultPrompt);
        } else {
            holder.getBinding().promptEdit.setHint(MainApp.getResString(R.string.create_type_hint));
        }
        holder.getBinding().promptEdit.setText(bean.getEditPrompt());
        holder.getBinding().countEdit.setText("" + bean.getImageCount());
        // Proportion codes 1 to 6 each get their own label; any other code, 0 included, falls to
        // the last branch.
        if (bean.getProportions() == 1) {
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 2) {
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 3){
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 4){
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 5){
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (bean.getProportions() == 6){
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        } else {
            holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        }
        // When the sampler equals this decoded key, the localized label is shown; otherwise the
        // stored sampler string is shown as it is.
        if (bean.getSampler().equals(StringDecoder.decode("", ""))){
            holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        } else {
            holder.getBinding().samplerEdit.setText(bean.getSampler());
        }
        // The bean itself is changed here, not only the text, so a step under 15 becomes 15 the
        // first time the row is bound.
        if (bean.getStep() < 15){
            bean.setStep(15);
        }
        holder.getBinding().stepEdit.setText("" + bean.getStep());
        holder.getBinding().scaleEdit.setText("" + bean.getScale());

    }

    /**
     * Restores the expanded or collapsed state from the bean's flag and attaches the row's delete
     * and expand handlers.
     */
    public final void bindExpandControls(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        if (bean.isExpand()){
            holder.getBinding().moreGroup.setVisibility(View.VISIBLE);
            holder.getBinding().proportionsSelector.setVisibility(View.GONE);
            holder.getBinding().samplerSelector.setVisibility(View.GONE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
        } else {
            holder.getBinding().moreGroup.setVisibility(View.GONE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
        }
        // The dimming overlay is always hidden after a bind. Open selectors are hidden only in the
        // expanded branch above.
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        // Delete is hidden when only one row exists, matching removeBean's refusal to remove the
        // last row.
        if (beans.size() == 1){
            holder.getBinding().deleteItem.setVisibility(View.GONE);
        } else {
            holder.getBinding().deleteItem.setVisibility(View.VISIBLE);
        }
        // The handler reads the holder's adapter position at click time, so it still hits the
        // right row after rows above it have been removed.
        holder.getBinding().deleteItem.setOnClickListener(v -> onDeleteClicked(holder, v));
        holder.getBinding().moreArrow.setOnClickListener(v -> toggleExpand(holder,bean, v));
        holder.getBinding().settingText.setOnClickListener(v -> toggleDetails(holder, bean, v));
        holder.getBinding().selectShadow.setOnClickListener(v -> hideExtras(holder, v));

    }

    public final void bindPromptWatchers(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);

        // A recycled view still carries the watcher from its previous row in its tag. Removing it
        // first stops edits here from also being written into that other row's bean.
        if (holder.getBinding().promptEdit.getTag() != null && holder.getBinding().promptEdit.getTag() instanceof TextWatcher){
            TextWatcher watcher = (TextWatcher) holder.getBinding().promptEdit.getTag();
            holder.getBinding().promptEdit.removeTextChangedListener(watcher);
        }
        holder.getBinding().clearText.setOnClickListener(v -> clearEditPrompt(holder, v));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is updated on every keystroke, so it mirrors the field text without an
                // explicit save.
                String value = s.toString();
                bean.setEditPrompt(value);
                if (TextUtils.isEmpty(value)){
                    holder.getBinding().clearText.setVisibility(View.GONE);
                    // The position is read when the event fires, not the one captured at bind
                    // time, so whichever row is currently first is recognised.
                    if (holder.getBindingAdapterPosition() == 0){
                        holder.getBinding().promptEdit.setHint(defaultPrompt);
                        // Emptying the first row's prompt also clears its add prompts through
                        // resetFirstBean.
                        resetFirstBean();
                    }
                    holder.getBinding().leftWord.setText(StringDecoder.decode("", ""));
                } else {
                    holder.getBinding().clearText.setVisibility(View.VISIBLE);
                    if (holder.getBindingAdapterPosition() == 0){
                        holder.getBinding().promptEdit.setHint("");
                    }
                    // Shows the characters left out of 1000; for example, 12 characters typed
                    // shows 988.
                    holder.getBinding().leftWord.setText("" + (1000 - value.length()));
                }

                // A single row counts as valid even while its prompt is empty.
                if (beans.size() == 1){
                    if (listener != null) {
                        listener.onPromptsValidChanged(true);
                    }
                } else {
                    // Non-empty text re-checks every row, index 0 included. Empty text is reported
                    // as invalid at once, without a scan.
                    if (!TextUtils.isEmpty(value)){
                        boolean isAllNotEmpty = true;
                        for (BatchArtBean artBean : beans) {
                            if (TextUtils.isEmpty(artBean.getEditPrompt())){
                                isAllNotEmpty = false;
                                break;
                            }
                        }
                        if (listener != null) {
                            listener.onPromptsValidChanged(isAllNotEmpty);
                        }

                    } else {
                        if (listener != null) {
                            listener.onPromptsValidChanged(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.getBinding().promptEdit.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this view can remove it.
        holder.getBinding().promptEdit.setTag(textWatcher);

        // The negative field follows the same remove-then-attach pattern. Its watcher only updates
        // the bean and the clear button and sends no callbacks.
        if (holder.getBinding().negativeEdit.getTag() != null && holder.getBinding().negativeEdit.getTag() instanceof TextWatcher){
            TextWatcher watcher = (TextWatcher) holder.getBinding().negativeEdit.getTag();
            holder.getBinding().negativeEdit.removeTextChangedListener(watcher);
        }
        holder.getBinding().clearNegative.setOnClickListener(v -> clearNegativePrompt(holder, v));
        TextWatcher negativeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                bean.setEditNegativePrompt(value);
                if (TextUtils.isEmpty(value)){
                    holder.getBinding().clearNegative.setVisibility(View.GONE);
                } else {
                    holder.getBinding().clearNegative.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.getBinding().negativeEdit.addTextChangedListener(negativeWatcher);
        holder.getBinding().negativeEdit.setTag(negativeWatcher);
    }

    /**
     * The bean is captured when bound, so these buttons always change the row they were bound for.
     */
    public final void bindImageCountListeners(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        holder.getBinding().addCount.setOnClickListener(v -> increaseImageCount(bean, holder, v));
        holder.getBinding().reduceCount.setOnClickListener(v -> decreaseImageCount(bean, holder, v));
    }

    /**
     * View names and stored codes differ by one: proportions2 to proportions5 store codes 1 to 4,
     * and firstProportions stores 0.
     */
    public final void bindProportionListeners(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        holder.getBinding().proportionsEdit.setOnClickListener(v -> showProportionOptions(holder, v));
        holder.getBinding().proportions2.setOnClickListener(v -> selectProportion1(holder, bean, v));
        holder.getBinding().proportions3.setOnClickListener(v -> selectProportion2(holder, bean, v));
        holder.getBinding().proportions4.setOnClickListener(v -> selectProportion3(holder, bean, v));
        holder.getBinding().proportions5.setOnClickListener(v -> selectProportion4(holder, bean, v));
        holder.getBinding().firstProportions.setOnClickListener(v -> selectProportion0(holder, bean, v));
    }

    /**
     * Each sampler choice also resets the row's step: 15, 25, 25, 25, 25 and 20, in the order
     * bound here.
     */
    public final void bindSamplerListeners(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        holder.getBinding().samplerEdit.setOnClickListener(v -> showSamplerOptions(holder, v));
        holder.getBinding().firstSampler.setOnClickListener(v -> selectSamplerDpmMultistep(holder, bean, v));
        holder.getBinding().sampler2.setOnClickListener(v -> this.selectSamplerPndm(holder, bean, v));
        holder.getBinding().sampler3.setOnClickListener(v -> this.selectSamplerDdim(holder, bean, v));
        holder.getBinding().sampler4.setOnClickListener(v -> this.selectSamplerKLms(holder, bean, v));
        holder.getBinding().sampler5.setOnClickListener(v -> this.selectSamplerKEuler(holder, bean, v));
        holder.getBinding().sampler6.setOnClickListener(v -> this.selectSamplerKEulerAncestral(holder, bean, v));
    }

    public final void bindStepListeners(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        holder.getBinding().addStep.setOnClickListener(v -> this.increaseStep(bean, holder, v));
        holder.getBinding().reduceStep.setOnClickListener(v -> this.decreaseStep(bean, holder, v));
    }

    public final void bindScaleListeners(BatchArtViewHolder holder, int position){
        BatchArtBean bean = beans.get(position);
        // One formatter, built from a decoded pattern, is created per bind and shared by both
        // scale buttons of this row.
        DecimalFormat format = new DecimalFormat(StringDecoder.decode("", ""));

        holder.getBinding().addScale.setOnClickListener(v -> this.increaseScale(bean, holder, format, v));
        holder.getBinding().reduceScale.setOnClickListener(v -> this.decreaseScale(bean, holder, format, v));
    }

    /**
     * Help icons only tell the host which option was asked about; position is not used.
     */
    public final void bindOptionListeners(BatchArtViewHolder holder, int position){
        holder.getBinding().samplerQs.setOnClickListener(this::onSamplerHelpClicked);
        holder.getBinding().stepQs.setOnClickListener(this::onStepHelpClicked);
        holder.getBinding().scaleQs.setOnClickListener(this::onScaleHelpClicked);
    }


    private void clearEditPrompt(BatchArtViewHolder holder, View v) {
        // Clearing through setText fires the prompt watcher, which updates the bean, the hint and
        // the validity callbacks.
        holder.getBinding().promptEdit.setText("");
    }

    private void clearNegativePrompt(BatchArtViewHolder holder, View v) {
        holder.getBinding().negativeEdit.setText("");
    }

    private void onAddClicked(View v) {
        addBean();
    }

    private void onDeleteClicked(BatchArtViewHolder holder, View v) {
        removeBean(holder.getBindingAdapterPosition());
    }

    /**
     * The decision is based on the group's current visibility, and the bean's expand flag is
     * updated so a later rebind restores the same state.
     */
    private void toggleExpand(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        if (holder.getBinding().moreGroup.getVisibility() == View.VISIBLE) {
            holder.getBinding().moreGroup.setVisibility(View.GONE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            // Collapsing also closes any open selector and its overlay, so none is left showing
            // over a hidden group.
            holder.getBinding().proportionsSelector.setVisibility(View.GONE);
            holder.getBinding().samplerSelector.setVisibility(View.GONE);
            holder.getBinding().selectShadow.setVisibility(View.GONE);
            bean.setExpand(false);
        } else {
            holder.getBinding().moreGroup.setVisibility(View.VISIBLE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            bean.setExpand(true);
        }
    }

    /**
     * Same toggle as the arrow, reached by tapping the settings text instead.
     */
    private void toggleDetails(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        if (holder.getBinding().moreGroup.getVisibility() == View.VISIBLE) {
            holder.getBinding().moreGroup.setVisibility(View.GONE);
            holder.getBinding().proportionsSelector.setVisibility(View.GONE);
            holder.getBinding().samplerSelector.setVisibility(View.GONE);
            holder.getBinding().selectShadow.setVisibility(View.GONE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            bean.setExpand(false);
        } else {
            holder.getBinding().moreGroup.setVisibility(View.VISIBLE);
            holder.getBinding().moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            bean.setExpand(true);
        }
    }

    /**
     * Tapping the overlay closes whichever selector is open without changing the stored choice.
     */
    private void hideExtras(BatchArtViewHolder holder, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
    }

    private void onSamplerHelpClicked(View v) {
        // The codes 1, 2 and 3 tell the host which help to show: sampler, step or scale.
        listener.onOptionSelected(1);
    }

    private void onStepHelpClicked(View v) {
        listener.onOptionSelected(2);
    }

    private void onScaleHelpClicked(View v) {
        listener.onOptionSelected(3);
    }

    /**
     * Steps by 20 and stops once the count reaches 100; from 80 one tap gives 100, and later taps
     * do nothing. Only cost and time are re-sent because the row count and prompts did not change.
     */
    private void increaseImageCount(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        if (bean.getImageCount() >= 100) {
            return;
        }
        bean.setImageCount(bean.getImageCount() + 20);
        holder.getBinding().countEdit.setText("" + bean.getImageCount());
        if (listener != null) {
            listener.onCostChanged(getCreditCost(), getTotalImageCount());
            listener.onTimeChanged(getEstimatedTime());
        }
    }

    /**
     * The floor is 20: a tap at 20 or below is ignored, and 40 becomes 20.
     */
    private void decreaseImageCount(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        if (bean.getImageCount() <= 20) {
            return;
        }
        bean.setImageCount(bean.getImageCount() - 20);
        holder.getBinding().countEdit.setText("" + bean.getImageCount());
        if (listener != null) {
            listener.onCostChanged(getCreditCost(), getTotalImageCount());
            listener.onTimeChanged(getEstimatedTime());
        }
    }


    /**
     * Holds the generated binding for a prompt row so the bind methods can reach its views.
     */
    public static class BatchArtViewHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtViewBinding binding;

        public BatchArtViewHolder(@NonNull ItemBatchArtViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemBatchArtViewBinding getBinding() {
            return binding;
        }
    }

    public static class BatchArtAddHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtAddBinding binding;

        public BatchArtAddHolder(@NonNull ItemBatchArtAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemBatchArtAddBinding getBinding() {
            return binding;
        }
    }

    /**
     * Keeps no reference to its binding; it is created only for view type 4.
     */
    public static class BatchTipsViewHolder extends RecyclerView.ViewHolder{

        public BatchTipsViewHolder(@NonNull ItemBatchTipsBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Wraps the plain blank view built for the footer.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Opens the proportion picker above the row, with the overlay behind it to catch a dismissing
     * tap.
     */
    private void showProportionOptions(BatchArtViewHolder holder, View v) {
        holder.getBinding().selectShadow.setVisibility(View.VISIBLE);
        holder.getBinding().proportionsSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the picker and stores code 0, which bindItemView later shows through its fallback
     * branch.
     */
    private void selectProportion0(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        bean.setProportions(0);
    }

    /**
     * Stores code 1; on the next bind, bindItemView maps 1 to its own label.
     */
    private void selectProportion1(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        bean.setProportions(1);
    }

    private void selectProportion2(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        bean.setProportions(2);
    }

    private void selectProportion3(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        bean.setProportions(3);
    }

    private void selectProportion4(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().proportionsSelector.setVisibility(View.GONE);
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().proportionsEdit.setText(StringDecoder.decode("", ""));
        bean.setProportions(4);
    }

    private void showSamplerOptions(BatchArtViewHolder holder, View v) {
        holder.getBinding().selectShadow.setVisibility(View.VISIBLE);
        holder.getBinding().samplerSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the picker, stores the decoded sampler key and resets the step to 15, which is also
     * the floor that decreaseStep keeps.
     */
    private void selectSamplerDpmMultistep(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(15);
    }

    /**
     * Unlike the first sampler, this choice starts the step at 25.
     */
    private void selectSamplerPndm(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_pndm));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    private void selectSamplerDdim(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_ddim));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    private void selectSamplerKLms(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_k_lms));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    private void selectSamplerKEuler(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_k_euler));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(25);
    }

    /**
     * This choice starts the step at 20.
     */
    private void selectSamplerKEulerAncestral(BatchArtViewHolder holder, BatchArtBean bean, View v) {
        holder.getBinding().selectShadow.setVisibility(View.GONE);
        holder.getBinding().samplerSelector.setVisibility(View.GONE);
        holder.getBinding().samplerEdit.setText(MainApp.getResString(R.string.sampler_k_euler_ancestral));
        bean.setSampler(StringDecoder.decode("", ""));
        holder.getBinding().stepEdit.setText(StringDecoder.decode("", ""));
        bean.setStep(20);
    }

    /**
     * Steps by 0.1 up to a cap of 20; for example, 7.0 becomes 7.1. The shown text comes from the
     * formatter, not from the raw float.
     */
    private void increaseScale(BatchArtBean bean, BatchArtViewHolder holder, DecimalFormat format, View v) {
        if (bean.getScale() >= 20) {
            return;
        }
        bean.setScale(bean.getScale() + 0.1f);
        holder.getBinding().scaleEdit.setText(format.format(bean.getScale()));
    }

    /**
     * No change once the scale is at or below 0.
     */
    private void decreaseScale(BatchArtBean bean, BatchArtViewHolder holder, DecimalFormat format, View v) {
        if (bean.getScale() <= 0) {
            return;
        }
        bean.setScale(bean.getScale() - 0.1f);
        holder.getBinding().scaleEdit.setText(format.format(bean.getScale()));
    }

    /**
     * The cap depends on the sampler. When it equals the decoded key checked here, the step stops
     * at 25; otherwise it stops at 30.
     */
    private void increaseStep(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        if (bean.getSampler().equals(StringDecoder.decode("", ""))) {
            if (bean.getStep() >= 25) {
                return;
            }
        } else {
            if (bean.getStep() >= 30) {
                return;
            }
        }
        bean.setStep(bean.getStep() + 1);
        // A step stored below 15 jumps straight to 15; for example, 10 becomes 11 and then is
        // raised to 15.
        if (bean.getStep() < 15) {
            bean.setStep(15);
        }
        holder.getBinding().stepEdit.setText("" + bean.getStep());
    }

    private void decreaseStep(BatchArtBean bean, BatchArtViewHolder holder, View v) {
        // 15 is the floor; 16 becomes 15, and further taps do nothing.
        if (bean.getStep() <= 15) {
            return;
        }
        bean.setStep(bean.getStep() - 1);
        if (bean.getStep() < 15) {
            bean.setStep(15);
        }
        holder.getBinding().stepEdit.setText("" + bean.getStep());
    }

    /**
     * Each image costs 6 credits; rows of 20 and 40 images give 360.
     */
    public final int getCreditCost() {
        int cost = 0;
        for (BatchArtBean bean : beans) {
            cost += bean.getImageCount() * 6;
        }
        return cost;
    }

    /**
     * Sum of image counts across all rows, sent with the cost as its amount.
     */
    public final int getTotalImageCount() {
        int count = 0;
        for (BatchArtBean bean : beans) {
            count += bean.getImageCount();
        }
        return count;
    }

    // 按步数和图片数量估算耗时
    public final int getEstimatedTime() {
        // Worked example for one row of 20 images at step 15: totalStepTime is 300, stepSeconds is
        // 30, imageSeconds is 50, and (30 + 50 + 100) / 60 + 1 gives 4.
        int imageCount = 0;
        int totalStepTime = 0;
        for (BatchArtBean bean : beans) {
            imageCount += bean.getImageCount();
            totalStepTime += bean.getStep() * bean.getImageCount();
        }
        // mediaTime is fixed at 0, so its term in imageSeconds adds nothing.
        int mediaTime = 0;
        float stepSeconds =  totalStepTime * 100.0f/1000;
        float imageSeconds = (imageCount*2500.0f + mediaTime*2000.0f)/1000;
        // Both parts are truncated to whole numbers, a fixed 100 is added, and integer division by
        // 60 plus 1 gives a result of at least 2.
        return ((int) stepSeconds + (int) imageSeconds + 100)/60 + 1;
    }

    public boolean isSingleEmptyPrompt() {
        // True only when there is exactly one row and its prompt is empty.
        return beans.size() == 1 && TextUtils.isEmpty(beans.get(0).getEditPrompt());
    }

    /**
     * Sends the same four callbacks that removeBean sends; the validity check skips index 0 in the
     * same way.
     */
    public void notifyStateChanged() {
        if (listener != null) {
            boolean isAllNotEmpty = true;
            for (int i = 1; i < beans.size(); i++) {
                BatchArtBean artBean = beans.get(i);
                if (TextUtils.isEmpty(artBean.getEditPrompt())){
                    isAllNotEmpty = false;
                    break;
                }
            }
            listener.onCountChanged(beans.size());
            listener.onPromptsValidChanged(isAllNotEmpty);
            listener.onCostChanged(getCreditCost(), getTotalImageCount());
            listener.onTimeChanged(getEstimatedTime());
        }
    }

    /**
     * Needs at least one row; it clears the first row's add prompts, as when its text is emptied.
     */
    public void resetFirstBean() {
        BatchArtBean bean = beans.get(0);

        bean.setAddPrompt("");
        bean.setAddNegativePrompt("");
        if (exploreItems == null){
            return;
        }
        // Only the model's negative prompt is restored; the model prompt is left as it was.
        bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types: 4 gives tips, 2 the blank footer, 1 the add button, and anything else a
        // prompt row.
        if (viewType == 4){
            View tipsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_tips, parent, false);
            return new BatchTipsViewHolder(ItemBatchTipsBinding.bind(tipsView));
        } else if (viewType == 2){
            View view = new View(parent.getContext());
            // The footer is a plain view 150dp tall and full width that leaves space after the
            // last item.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(150f)));
            return new EmptyHolder(view);
        } else if (viewType == 1){
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_add, parent, false);
            return new BatchArtAddHolder(ItemBatchArtAddBinding.bind(addView));
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_view, parent, false);
            return new BatchArtViewHolder(ItemBatchArtViewBinding.bind(itemView));
        }

    }
}
