/*
 * Edits a list of batch entries (BatchArtBean), each with a prompt, a negative prompt, up to eight
 * test prompts, a proportion code, a sampler, a step count and a scale. Rows 0 to items.size()-1
 * map one-to-one to entries. An "add" row follows while all entries together hold fewer than 16
 * test prompts, and a 150dp blank footer row is always last. Views write edits straight into the
 * beans. After structural changes the adapter recounts images, billed requests and estimated
 * minutes and reports them, with entry count and validity, through BatchMatrixListener. New or
 * edited test prompts come back from the host through updateTestPrompt.
 */
package com.syrovio.fantasy.main.batch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemBatchArtAddBinding;
import com.syrovio.fantasy.databinding.ItemBatchMatrixViewBinding;
import com.syrovio.fantasy.databinding.ItemBatchTipsBinding;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.view.MFlexboxLayoutManager;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class BatchMatrixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entry list behind the first rows. It starts with one bean and is never emptied by
     * removeItem. getItemsList hands out this same list, so outside edits need a notify call to
     * show.
     */
    public List<BatchArtBean> items = new ArrayList<>();
    /**
     * Must be non-null before updateTestPrompt, the menu buttons or test-prompt editing run, since
     * those call it without a check. The other callbacks skip it when null.
     */
    public BatchMatrixListener listener;

    /**
     * onTestPromptAction gets an entry position and a test-prompt index, or -1 to ask for a new
     * one. onCostChanged gets computeRequestCount() and countImages(). onTimeChanged gets
     * estimateDuration() minutes.
     */
    public interface BatchMatrixListener {
        void onMenuAction(int type);
        void onTestPromptAction(int position, int testIndex);
        void onCostChanged(int requestCount, int imageCount);
        void onSizeChanged(int size);
        void onTimeChanged(int estimatedTime);
        void onValidChanged(boolean isValid);
    }

    /**
     * 自定义事件监听
     */
    public BatchMatrixAdapter(BatchMatrixListener listener, LinearLayoutManager layoutManager) {
        // Seeds one entry so the editor always opens with a row to fill. The layoutManager
        // argument is not kept.
        items.add(new BatchArtBean());
        this.listener = listener;
    }

    /**
     * 新增item
     */
    public void addItem() {
        // A new entry takes only the model prompt and model negative prompt from exploreItems. Its
        // scale is not taken from exploreItems here, unlike setExploreItems.
        BatchArtBean batchArtBean = new BatchArtBean();
        if (exploreItems != null) {
            batchArtBean.setModelAddPrompt(exploreItems.getPrompt());
            batchArtBean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        items.add(batchArtBean);
        // The entry lands at the old add-row index, pushing the add row and footer down. A new
        // entry brings no test prompts, so the number of extra rows does not change.
        notifyItemInserted(items.size() - 1);
        if (listener != null) {
            listener.onSizeChanged(items.size());
            // Reported invalid without checking the entries, since the new entry has had nothing
            // typed into it yet.
            listener.onValidChanged(false);
            listener.onCostChanged(computeRequestCount(), countImages());
            listener.onTimeChanged(estimateDuration());
        }
    }

    /**
     * 更新测试prompt
     */
    public void updateTestPrompt(int adapterPosition, int position, String prompt) {
        // Positions of the add row or footer are ignored.
        if (adapterPosition >= 0 && adapterPosition < items.size()) {
            // Row count before the change. notifyAddRow needs it to tell whether the add row
            // appeared or vanished.
            int oldCount = getItemCount();
            // -1 appends, matching the index onAddTestPromptClick sends; any other value replaces
            // that index, and List.set throws if it is out of range.
            if (position == -1) {
                items.get(adapterPosition).getTestPrompts().add(prompt);
            } else {
                items.get(adapterPosition).getTestPrompts().set(position, prompt);
            }
            // countImages sums every entry, so the value stored on this one entry is the
            // batch-wide total, not its own share.
            int count = countImages();
            items.get(adapterPosition).setImageCount(count);
            listener.onCostChanged(computeRequestCount(), count);
            listener.onTimeChanged(estimateDuration());
            // Rebinding the row rebuilds its chip list and shows or hides its add-test-prompt
            // button.
            notifyItemRangeChanged(adapterPosition, 1);
            notifyAddRow(oldCount);
        }
    }

    /**
     * 计算请求消耗
     */
    public final int computeRequestCount() {
        // Billing uses at least 20 images, at 6 each. Example: 12 images bill as 20, giving 120;
        // 32 images give 192.
        int imageCount = countImages();
        int realBilledNum = imageCount >= 20 ? imageCount : 20;
        return realBilledNum * 6;
    }

    /**
     * 预估时间
     */
    public final int estimateDuration() {
        // Each entry yields 2^n images, where n is its number of test prompts, and runs its step
        // count once per image. Every step counts 100 and every image 2500; each part is divided
        // by 1000, then 100 is added. Example: one entry with step 25 and 2 test prompts gives 4
        // images and 100 steps. That is 10 + 10 + 100 = 120, and 120/60 + 1 = 3.
        int totalImages = 0;
        int totalInferenceSteps = 0;
        // Stays 0 here, so its term adds nothing to the total.
        int otherTimeSteps = 0;
        for (BatchArtBean item : items) {
            int multiple = 1;
            // Doubling n times gives 2^n. Eight test prompts, where the add button hides, give
            // 256.
            for (int i = 0; i < item.getTestPrompts().size(); i++) {
                multiple *= 2;
            }
            totalImages += multiple;
            totalInferenceSteps += item.getStep() * multiple;
        }
        int totalDuration = (int) (totalInferenceSteps * 100.0F / 1000.0F)
                + (int) ((otherTimeSteps * 2000.0F + totalImages * 2500.0F) / 1000.0F) + 100;
        // Integer division drops the remainder and the +1 keeps the result at least 1. For
        // example, 120 gives 3 and 119 gives 2.
        return totalDuration / 60 + 1;
    }

    /**
     * 统计当前任务总生成图片数量
     */
    public final int countImages() {
        // Same 2^n rule as estimateDuration. An entry without test prompts still counts 1.
        // Example: entries with 0, 1 and 3 test prompts give 1 + 2 + 8 = 11.
        int totalImages = 0;
        for (BatchArtBean item : items) {
            int multiple = 1;
            for (int i = 0; i < item.getTestPrompts().size(); i++) {
                multiple *= 2;
            }
            totalImages += multiple;
        }
        return totalImages;
    }

    public List<BatchArtBean> getItemsList() {
        return items;
    }

    /**
     * Copies bean values into the row's views. Proportion codes 1 to 6 each get their own label
     * and any other code gets the fallback label.
     */
    public final void bindItem(BatchArtViewHolder holder, int position) {
        BatchArtBean item = items.get(position);
        holder.binding.promptInput.setText(item.getEditPrompt());
        if (item.getProportions() == 1) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if(item.getProportions() == 2) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if(item.getProportions() == 3) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if(item.getProportions() == 4) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if(item.getProportions() == 5) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        } else if(item.getProportions() == 6) {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        }else {
            holder.binding.proportionText.setText(StringDecoder.decode("", ""));
        }
        // One sampler value is shown through a string resource; any other sampler value is shown
        // as stored.
        if(item.getSampler().equals(StringDecoder.decode("", ""))){
            holder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        }else {
            holder.binding.samplerText.setText(item.getSampler());
        }
        // Enforces a step floor of 15 and writes it back to the bean, so the estimate and the
        // shown value agree.
        if (item.getStep() < 15) {
            item.setStep(15);
        }
        holder.binding.stepText.setText(item.getStep() + "");
        holder.binding.scaleText.setText(item.getScale() + "");
    }

    /**
     * item数量：所有item，加底部留白；测试prompt总数少于16时再加一个新增item
     *
     * @return total item size
     */
    @Override
    public int getItemCount() {
        // Total test prompts across all entries decide whether the add row exists. Example: two
        // entries with 8 test prompts each make 16, giving 2 + 1 = 3 rows; 15 would give 4.
        int subSize = 0;
        for (int i = 0; i < items.size(); i++) {
            subSize += items.get(i).getTestPrompts().size();
        }
        return subSize >= 16 ? items.size() + 1 : items.size() + 2;
    }

    // The add row goes at 16 test prompts and comes back below them: tell the list, given the row count it was last told.
    private void notifyAddRow(int toldCount) {
        // The add row always sits at index items.size(), so that is where it is removed or
        // inserted.
        if (getItemCount() < toldCount) {
            notifyItemRemoved(items.size());
        } else if (getItemCount() > toldCount) {
            notifyItemInserted(items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer (type 2). The next-to-last is the add row (type
        // 1) only when two extra rows exist. Everything else is an entry row (type 0).
        if (position == getItemCount() - 1) {
            return 2;
        }
        if (position == getItemCount() - 2 && getItemCount() - items.size() == 2) {
            return 1;
        }
        return 0;
    }

    /**
     * Valid only when every entry has prompt text and at least one test prompt. Nothing is
     * reported when listener is null.
     */
    public void refreshState() {
        if (listener != null) {
            boolean isValid = true;
            for (BatchArtBean item : items) {
                if (TextUtils.isEmpty(item.getEditPrompt()) || item.getTestPrompts().size() == 0) {
                    isValid = false;
                    break;
                }
            }
            listener.onSizeChanged(items.size());
            listener.onValidChanged(isValid);
            listener.onCostChanged(computeRequestCount(), countImages());
            listener.onTimeChanged(estimateDuration());
        }
    }

    public void removeItem(int adapterPosition) {
        // Non-entry positions are ignored, and the last remaining entry is never removed. This
        // matches the delete button being hidden for a single entry.
        if (adapterPosition < 0 || adapterPosition >= items.size() || items.size() <= 1) {
            return;
        }
        int oldCount = getItemCount();
        items.remove(adapterPosition);
        // After notifyItemRemoved the list already expects one row fewer, hence oldCount - 1
        // below. Example: two entries with 8 test prompts each give 3 rows. Removing one leaves 8
        // test prompts, so getItemCount() returns 3 against a told count of 2, and the add row is
        // inserted at index 1.
        notifyItemRemoved(adapterPosition);
        notifyAddRow(oldCount - 1);
        // This check only needs prompt text in every entry. refreshState also needs a test prompt.
        boolean isValid = true;
        for (BatchArtBean item : items) {
            if (TextUtils.isEmpty(item.getEditPrompt())) {
                isValid = false;
                break;
            }
        }
        if (listener != null) {
            listener.onSizeChanged(items.size());
            listener.onValidChanged(isValid);
            listener.onCostChanged(computeRequestCount(), countImages());
            listener.onTimeChanged(estimateDuration());
        }
    }

    /**
     * 创建子item
     *
     * @return 子item ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 2 is a blank 150dp spacer, 1 is the add row, and
        // every other value builds an entry row.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_tips, parent, false);
            return new BatchTipsViewHolder(ItemBatchTipsBinding.bind(view));
        }
        if (viewType == 2) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(150.0F)));
            return new EmptyHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_add, parent, false);
            return new BatchArtAddHolder(ItemBatchArtAddBinding.bind(view));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_matrix_view, parent, false);
        return new BatchArtViewHolder(ItemBatchMatrixViewBinding.bind(view));
    }

    /**
     * 对holder进行数据配置，handle点击事件
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Watchers are bound before bindItem so that its setText on the prompt fires the new
        // watcher for this row's bean. That updates the clear button, counter and validity, and
        // the previous bean of a recycled holder never receives this text.
        if (holder instanceof BatchArtViewHolder) {
            BatchArtViewHolder viewHolder = (BatchArtViewHolder) holder;
            bindPromptWatchers(viewHolder, position);
            bindExpandState(viewHolder, position);
            bindItem(viewHolder, position);
            bindTestPrompts(viewHolder, position);
            bindProportionClicks(viewHolder, position);
            bindSamplerClicks(viewHolder, position);
            bindStepClicks(viewHolder, position);
            bindScaleClicks(viewHolder, position);
            bindMainClicks(viewHolder, position);
        } else if (holder instanceof BatchArtAddHolder) {
            BatchArtAddHolder viewHolder = (BatchArtAddHolder) holder;
            // Tapping the add row appends an entry through addItem.
            viewHolder.binding.getRoot().setOnClickListener(this::onAddItemClick);
        } else if(holder instanceof  BatchTipsViewHolder){
            //未做点击处理
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Menu buttons send fixed codes 1, 2 and 3; no row position travels with them.
     */
    public final void bindMainClicks(BatchArtViewHolder viewHolder, int position) {
        viewHolder.binding.menuOneButton.setOnClickListener(this::onMenuOneClick);
        viewHolder.binding.menuTwoButton.setOnClickListener(this::onMenuTwoClick);
        viewHolder.binding.menuThreeButton.setOnClickListener(this::onMenuThreeClick);
    }

    private void onMenuThreeClick(View view) {
        listener.onMenuAction(3);
    }

    private void onMenuOneClick(View view) {
        listener.onMenuAction(1);
    }

    private void onMenuTwoClick(View view) {
        listener.onMenuAction(2);
    }

    private void onAddItemClick(View v) {
        addItem();
    }

    /**
     * When set, it supplies model prompts to entries made by addItem and resetItems, and the cfg
     * scale to entries present when setExploreItems runs.
     */
    public ExploreResponseBean.ExploreItems exploreItems;

    /**
     * Changes the beans only. Rows already on screen keep their old scale text until they are
     * rebound.
     */
    public void setExploreItems(ExploreResponseBean.ExploreItems exploreItems) {
        this.exploreItems = exploreItems;
        if (exploreItems == null) return;
        for (BatchArtBean item : items) {
            item.setScale(exploreItems.getCfg());
            item.setModelAddPrompt(exploreItems.getPrompt());
            item.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
    }

    /**
     * Holders are recycled, so the expanded or collapsed state is restored from the bean. Option
     * panels and the mask are closed on every bind.
     */
    public final void bindExpandState(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        if (item.isExpand()) {
            viewHolder.binding.expandContent.setVisibility(View.VISIBLE);
            viewHolder.binding.proportionOptions.setVisibility(View.GONE);
            viewHolder.binding.samplerOptions.setVisibility(View.GONE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
        } else {
            viewHolder.binding.expandContent.setVisibility(View.GONE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
        }
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        if (items.size() == 1) {
            viewHolder.binding.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.binding.deleteButton.setVisibility(View.VISIBLE);
        }
        // Delete reads the holder's position at click time, so it removes the right entry after
        // rows shift. The expand handlers capture the bean bound now and are replaced on the next
        // bind.
        viewHolder.binding.deleteButton.setOnClickListener(v -> onRemoveClick(viewHolder, v));
        viewHolder.binding.expandArrow.setOnClickListener(v -> toggleExpand(viewHolder, item, v));
        viewHolder.binding.expandHeader.setOnClickListener(v -> toggleExpandDetails(viewHolder, item, v));
        viewHolder.binding.optionsMask.setOnClickListener(v -> hideDetails(viewHolder, v));
    }

    private void onRemoveClick(BatchArtViewHolder viewHolder, View v) {
        removeItem(viewHolder.getBindingAdapterPosition());
    }

    /**
     * Decides by current view visibility, not by the bean flag. Collapsing also closes both option
     * panels and the mask.
     */
    public static void toggleExpand(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        if (viewHolder.binding.expandContent.getVisibility() == View.VISIBLE) {
            viewHolder.binding.expandContent.setVisibility(View.GONE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            viewHolder.binding.proportionOptions.setVisibility(View.GONE);
            viewHolder.binding.samplerOptions.setVisibility(View.GONE);
            viewHolder.binding.optionsMask.setVisibility(View.GONE);
            item.setExpand(false);
        } else {
            viewHolder.binding.expandContent.setVisibility(View.VISIBLE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            item.setExpand(true);
        }
    }

    /**
     * Same toggle as toggleExpand, wired to the header row rather than the arrow.
     */
    public static void toggleExpandDetails(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        if (viewHolder.binding.expandContent.getVisibility() == View.VISIBLE) {
            viewHolder.binding.expandContent.setVisibility(View.GONE);
            viewHolder.binding.proportionOptions.setVisibility(View.GONE);
            viewHolder.binding.samplerOptions.setVisibility(View.GONE);
            viewHolder.binding.optionsMask.setVisibility(View.GONE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            item.setExpand(false);
        } else {
            viewHolder.binding.expandContent.setVisibility(View.VISIBLE);
            viewHolder.binding.expandArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            item.setExpand(true);
        }
    }

    /**
     * Tapping the mask closes whichever option panel is open.
     */
    public static void hideDetails(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
    }

    /**
     * Each EditText keeps its current watcher in its view tag. On rebind the old watcher is
     * removed before a new one is added. Otherwise a recycled holder would keep writing typed text
     * into the bean of its earlier position.
     */
    public final void bindPromptWatchers(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        if (viewHolder.binding.promptInput.getTag() != null && viewHolder.binding.promptInput.getTag() instanceof TextWatcher) {
            viewHolder.binding.promptInput.removeTextChangedListener((TextWatcher) viewHolder.binding.promptInput.getTag());
        }
        viewHolder.binding.clearPromptButton.setOnClickListener(v -> clearPrompt(viewHolder, v));
        TextWatcher promptTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Every change is stored in the bean immediately; there is no separate save step.
                item.setEditPrompt(text);
                // The counter shows 1000 minus the length; for example, 12 characters show 988.
                String MAX_COUNT = "1000";
                if (TextUtils.isEmpty(text)) {
                    viewHolder.binding.clearPromptButton.setVisibility(View.GONE);
                    viewHolder.binding.promptCountText.setText(StringDecoder.decode("", ""));
                } else {
                    viewHolder.binding.clearPromptButton.setVisibility(View.VISIBLE);
                    // Only the first row clears its hint once text is entered.
                    if (viewHolder.getBindingAdapterPosition() == 0) {
                        viewHolder.binding.promptInput.setHint("");
                    }
                    viewHolder.binding.promptCountText.setText((Integer.parseInt(MAX_COUNT) - text.length()) + "");
                }
                // With a single entry, validity is just whether this text is non-empty; test
                // prompts are not checked here.
                if (items.size() == 1) {
                    if (listener != null) {
                        listener.onValidChanged(!TextUtils.isEmpty(text));
                    }
                    return;
                }
                // An empty prompt in any entry makes the batch invalid, so no scan is needed.
                if (TextUtils.isEmpty(text)) {
                    if (listener != null) {
                        listener.onValidChanged(false);
                    }
                    return;
                }
                // Otherwise the batch is valid only when every entry has prompt text.
                boolean isValid = true;
                for (BatchArtBean arg : items) {
                    if (TextUtils.isEmpty(arg.getEditPrompt())) {
                        isValid = false;
                        break;
                    }
                }
                if (listener != null) listener.onValidChanged(isValid);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        viewHolder.binding.promptInput.addTextChangedListener(promptTextWatcher);
        // Tagging the watcher lets the next bind find and detach it.
        viewHolder.binding.promptInput.setTag(promptTextWatcher);
        // Same tag-and-replace scheme for the negative prompt field.
        if (viewHolder.binding.negativePromptInput.getTag() != null && viewHolder.binding.negativePromptInput.getTag() instanceof TextWatcher) {
            viewHolder.binding.negativePromptInput.removeTextChangedListener((TextWatcher) viewHolder.binding.negativePromptInput.getTag());
        }
        viewHolder.binding.clearNegativePromptButton.setOnClickListener(v -> clearNegativePrompt(viewHolder, v));
        TextWatcher negativePromptTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                item.setEditNegativePrompt(text);
                if (TextUtils.isEmpty(text)) {
                    viewHolder.binding.clearNegativePromptButton.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.clearNegativePromptButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        viewHolder.binding.negativePromptInput.addTextChangedListener(negativePromptTextWatcher);
        viewHolder.binding.negativePromptInput.setTag(negativePromptTextWatcher);
    }

    public static void clearPrompt(BatchArtViewHolder viewHolder, View v) {
        // Setting empty text fires the prompt watcher, which clears the bean's prompt and reports
        // validity.
        viewHolder.binding.promptInput.setText("");
    }

    public static void clearNegativePrompt(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.negativePromptInput.setText("");
    }

    /**
     * Option views 0 to 4 store proportion codes 0 to 4 in the captured bean.
     */
    public final void bindProportionClicks(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        viewHolder.binding.proportionText.setOnClickListener(v -> showOptions(viewHolder, v));
        viewHolder.binding.proportionOption0.setOnClickListener(v -> selectProportion0(viewHolder, item, v));
        viewHolder.binding.proportionOption1.setOnClickListener(v -> selectProportion1(viewHolder, item, v));
        viewHolder.binding.proportionOption2.setOnClickListener(v -> selectProportion2(viewHolder, item, v));
        viewHolder.binding.proportionOption3.setOnClickListener(v -> selectProportion3(viewHolder, item, v));
        viewHolder.binding.proportionOption4.setOnClickListener(v -> selectProportion4(viewHolder, item, v));

    }

    /**
     * The mask opens with the panel, so a tap outside the panel closes it through hideDetails.
     */
    public static void showOptions(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.VISIBLE);
        viewHolder.binding.proportionOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Each selectProportionN closes the panel and mask, sets the label and stores code N; only the
     * code differs between them.
     */
    public static void selectProportion0(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.proportionText.setText(StringDecoder.decode("", ""));
        item.setProportions(0);
    }

    public static void selectProportion1(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.proportionText.setText(StringDecoder.decode("", ""));
        item.setProportions(1);
    }

    public static void selectProportion2(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.proportionText.setText(StringDecoder.decode("", ""));
        item.setProportions(2);
    }

    public static void selectProportion3(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.proportionText.setText(StringDecoder.decode("", ""));
        item.setProportions(3);
    }

    public static void selectProportion4(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.proportionOptions.setVisibility(View.GONE);
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.proportionText.setText(StringDecoder.decode("", ""));
        item.setProportions(4);
    }


    public final void bindSamplerClicks(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        viewHolder.binding.samplerText.setOnClickListener(v -> showSamplerOptions(viewHolder, v));
        viewHolder.binding.samplerDpmMultistepOption.setOnClickListener(v -> selectSamplerDpmMultistep(viewHolder, item, v));
        viewHolder.binding.samplerPndmOption.setOnClickListener(v -> selectSamplerPndm(viewHolder, item, v));
        viewHolder.binding.samplerDdimOption.setOnClickListener(v -> selectSamplerDdim(viewHolder, item, v));
        viewHolder.binding.samplerKLmsOption.setOnClickListener(v -> selectSamplerKLms(viewHolder, item, v));
        viewHolder.binding.samplerKEulerOption.setOnClickListener(v -> selectSamplerKEuler(viewHolder, item, v));
        viewHolder.binding.samplerKEulerAncestralOption.setOnClickListener(v -> selectSamplerKEulerAncestral(viewHolder, item, v));
    }

    public static void showSamplerOptions(BatchArtViewHolder viewHolder, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.VISIBLE);
        viewHolder.binding.samplerOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Picking this sampler resets the step count to 15. The other samplers below reset it to 25.
     */
    public static void selectSamplerDpmMultistep(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(15);
    }

    /**
     * The reset to 25 keeps the step count at or above the floor of 15 that decreaseStep and
     * bindItem enforce.
     */
    public static void selectSamplerPndm(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_pndm));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(25);
    }

    public static void selectSamplerDdim(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_ddim));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(25);
    }

    public static void selectSamplerKLms(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_lms));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(25);
    }

    public static void selectSamplerKEuler(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_euler));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(25);
    }

    public static void selectSamplerKEulerAncestral(BatchArtViewHolder viewHolder, BatchArtBean item, View v) {
        viewHolder.binding.optionsMask.setVisibility(View.GONE);
        viewHolder.binding.samplerOptions.setVisibility(View.GONE);
        viewHolder.binding.samplerText.setText(MainApp.getResString(R.string.sampler_k_euler_ancestral));
        item.setSampler(StringDecoder.decode("", ""));
        viewHolder.binding.stepText.setText(StringDecoder.decode("", ""));
        item.setStep(25);
    }

    public final void bindScaleClicks(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        // The format pattern decides how many digits the scale shows after each button press.
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
        viewHolder.binding.scaleAddButton.setOnClickListener(v -> increaseScale(item, viewHolder, decimalFormat, v));
        viewHolder.binding.scaleMinusButton.setOnClickListener(v -> decreaseScale(item, viewHolder, decimalFormat, v));
    }

    public static void increaseScale(BatchArtBean item, BatchArtViewHolder viewHolder, DecimalFormat decimalFormat, View v) {
        // The cap is checked before adding, so a value just under 20 can pass it. For example,
        // 19.95 becomes 20.05, then further presses stop.
        if (item.getScale() >= 20) {
            return;
        }
        item.setScale(item.getScale() + 0.1f);
        viewHolder.binding.scaleText.setText(decimalFormat.format(item.getScale()));
    }

    public static void decreaseScale(BatchArtBean item, BatchArtViewHolder viewHolder, DecimalFormat decimalFormat, View v) {
        // Likewise 0.05 becomes -0.05 before the floor stops further presses. Repeated 0.1f steps
        // also add float rounding to the stored value.
        if (item.getScale() <= 0) {
            return;
        }
        item.setScale(item.getScale() - 0.1f);
        viewHolder.binding.scaleText.setText(decimalFormat.format(item.getScale()));
    }

    public final void bindStepClicks(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        viewHolder.binding.stepAddButton.setOnClickListener(v -> increaseStep(item, viewHolder, v));
        viewHolder.binding.stepMinusButton.setOnClickListener(v -> decreaseStep(item, viewHolder, v));
    }

    public static void increaseStep(BatchArtBean item, BatchArtViewHolder viewHolder, View v) {
        // Steps for the sampler matched here are capped at 25; every other sampler goes up to 50.
        // Example: step 24 becomes 25, then further presses do nothing.
        if (item.getSampler().equals(StringDecoder.decode("", ""))) {
            if (item.getStep() >= 25) {
                return;
            }
        } else {
            if (item.getStep() >= 50) {
                return;
            }
        }

        item.setStep(item.getStep() + 1);
        if (item.getStep() < 15) {
            item.setStep(15);
        }
        viewHolder.binding.stepText.setText(item.getStep() + "");
    }

    public static void decreaseStep(BatchArtBean item, BatchArtViewHolder viewHolder, View v) {
        // 15 is the floor, matching the clamp in bindItem.
        if (item.getStep() <= 15) {
            return;
        }
        item.setStep(item.getStep() - 1);
        if (item.getStep() < 15) {
            item.setStep(15);
        }
        viewHolder.binding.stepText.setText(item.getStep() + "");
    }

    public final void bindTestPrompts(BatchArtViewHolder viewHolder, int position) {
        BatchArtBean item = items.get(position);
        // A fresh layout manager and TestPromptAdapter are made on every bind. The adapter is
        // given the bean's own test-prompt list, so removals from it change the bean directly.
        MFlexboxLayoutManager flexboxLayoutManager = new MFlexboxLayoutManager(viewHolder.itemView.getContext());
        viewHolder.binding.testPromptList.setLayoutManager(flexboxLayoutManager);
        TestPromptAdapter testPromptAdapter = new TestPromptAdapter(item.getTestPrompts(), new TestPromptAdapter.TestPromptListener() {
            @Override
            public void onEditTestPrompt(int index) {
                // Position is read at click time so it stays correct after rows move.
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < items.size()) {
                    listener.onTestPromptAction(adapterPosition, index);
                }
            }

            @Override
            public void onRemoveTestPrompt(int index) {
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < items.size()) {
                    BatchArtBean data = items.get(adapterPosition);
                    int oldCount = getItemCount();
                    // An out-of-range index removes nothing, but the row is still rebound.
                    if (index >= 0 && index < data.getTestPrompts().size()) {
                        data.getTestPrompts().remove(index);
                    }
                    notifyItemRangeChanged(adapterPosition, 1);
                    // Dropping below 16 total test prompts brings the add row back here.
                    notifyAddRow(oldCount);
                }
            }
        });
        viewHolder.binding.testPromptList.setAdapter(testPromptAdapter);
        // The add button hides at 8 test prompts, so an entry reaches at most 2^8 = 256 images
        // through this row.
        if (item.getTestPrompts().size() >= 8) {
            viewHolder.binding.addTestPromptButton.setVisibility(View.GONE);
        } else {
            viewHolder.binding.addTestPromptButton.setVisibility(View.VISIBLE);
        }
        viewHolder.binding.addTestPromptButton.setOnClickListener(v -> onAddTestPromptClick(viewHolder, v));
    }

    private void onAddTestPromptClick(BatchArtViewHolder viewHolder, View v) {
        if (listener != null) {
            int adapterPosition = viewHolder.getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < items.size()) {
                // -1 selects the append case in updateTestPrompt.
                listener.onTestPromptAction(adapterPosition, -1);
            }
        }
    }

    /**
     * Replaces all entries with one built from the arguments, with its test prompts copied in
     * through addAll. The listener is not called, so cost, time and validity are reported only
     * when the caller runs refreshState.
     */
    public void resetItems(String editPrompt, ArrayList<String> testPrompts, String negativePrompt, int step) {
        int tCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, tCount);
        BatchArtBean newItem = new BatchArtBean();
        newItem.setEditPrompt(editPrompt);
        newItem.setStep(step);
        newItem.setAddPrompt("");
        newItem.getTestPrompts().addAll(testPrompts);
        newItem.setAddNegativePrompt(negativePrompt);
        newItem.setSampler(StringDecoder.decode("", ""));
        if (exploreItems != null) {
            newItem.setModelAddPrompt(exploreItems.getPrompt());
            newItem.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        items.add(newItem);
        notifyDataSetChanged();
    }

    /**
     * Holder for entry rows; all view access goes through its generated binding.
     */
    public static class BatchArtViewHolder extends RecyclerView.ViewHolder {
        public ItemBatchMatrixViewBinding binding;

        public BatchArtViewHolder(@NonNull ItemBatchMatrixViewBinding view) {
            super(view.getRoot());
            this.binding = view;
        }

        public static ItemBatchMatrixViewBinding getBinding(BatchArtViewHolder holder) {
            return holder.binding;
        }
    }

    public static class BatchArtAddHolder extends RecyclerView.ViewHolder {
        public ItemBatchArtAddBinding binding;

        public BatchArtAddHolder(@NonNull ItemBatchArtAddBinding view) {
            super(view.getRoot());
            this.binding = view;
        }

        public static ItemBatchArtAddBinding getBinding(BatchArtAddHolder holder) {
            return holder.binding;
        }
    }

    /**
     * Holds the plain spacer view used for the footer row.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View view) {
            super(view);
        }
    }

    public static class BatchTipsViewHolder extends RecyclerView.ViewHolder {

        public BatchTipsViewHolder(@NonNull ItemBatchTipsBinding view) {
            super(view.getRoot());
        }
    }
}
