/*
 * Drives a RecyclerView of editable prompt entries held in arts, followed by an optional add row
 * and a fixed-height spacer row at the end. getItemViewType maps each position to a row type and
 * onCreateViewHolder builds the matching row. onBindViewHolder wires every control of an entry row
 * to static helpers that edit the bound BatchArtBean and its views directly. Adding, removing or
 * changing entries and test prompts recomputes image count, request count and estimated minutes
 * and reports them through Callback2, together with a flag for whether the prompts are filled.
 * getItemCount depends on the total number of test prompts, so each change captures the old row
 * count before mutating and then sends notify calls based on it.
 */
package com.syrovio.fantasy.main.batch.adapter;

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
     * Backing list, shared with callers through getArts. Adapter position i is arts.get(i) for
     * entry rows, and the extra rows follow at arts.size() and after. The constructor seeds one
     * entry and removeArt refuses to remove the last one, so the list is not empty after
     * construction or removeArt.
     */
    public List<BatchArtBean> arts;
    /**
     * May be null: addArt, refreshCallbacks, removeArt and the prompt watcher check it before
     * calling.
     */
    public Callback2 listener;
    /**
     * Model defaults set by setExploreItems; when non-null, addArt and replaceWithExplore copy its
     * prompt and negative prompt into each new entry.
     */
    public ExploreResponseBean.ExploreItems exploreItems;

    /**
     * Starts with one blank entry, so the first layout has three rows: that entry, the add row and
     * the spacer, since 0 test prompts is below 16.
     */
    public BatchMatrixAdapter(Callback2 callback2, LinearLayoutManager layoutManager) {
        this.arts = new ArrayList<>();
        arts.add(new BatchArtBean());
        this.listener = callback2;
    }

    /**
     * Bound to the root of the add row in onBindViewHolder.
     */
    private void onAddClick(View view) {
        addArt();
    }

    /**
     * The three help buttons report fixed mode numbers: 1 for sampler, 2 for step and 3 for scale.
     */
    private void onSamplerHelpClick(View view) {
        listener.onAddModeSelected(1);
    }

    private void onStepHelpClick(View view) {
        listener.onAddModeSelected(2);
    }

    private void onScaleHelpClick(View view) {
        listener.onAddModeSelected(3);
    }

    /**
     * Reads the position at click time rather than the position from binding, because earlier
     * removals shift rows without rebinding them. An unbound holder yields -1, which removeArt's
     * range check rejects.
     */
    private void onRemoveClick(BatchArtViewHolder holder, View view) {
        int pos = holder.getBindingAdapterPosition();
        removeArt(pos);
    }

    /**
     * Decides from the group's current visibility, not from art.isExpand(), then stores the new
     * state in art so bindExpandState can restore it after the holder is recycled. Collapsing also
     * hides both selectors and the shadow, so no popup stays open inside a hidden group.
     */
    public static void toggleExpand(BatchArtViewHolder holder, BatchArtBean art, View view) {
        if (holder.binding.moreGroup.getVisibility() == View.VISIBLE) {
            holder.binding.moreGroup.setVisibility(View.GONE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            holder.binding.proportionsSelector.setVisibility(View.GONE);
            holder.binding.samplerSelector.setVisibility(View.GONE);
            holder.binding.selectShadow.setVisibility(View.GONE);
            art.setExpand(false);
        } else {
            holder.binding.moreGroup.setVisibility(View.VISIBLE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            art.setExpand(true);
        }
    }

    /**
     * Same collapse and expand as toggleExpand, wired to the settings label in bindExpandState
     * rather than the arrow.
     */
    public static void toggleDetails(BatchArtViewHolder holder, BatchArtBean art, View view) {
        if (holder.binding.moreGroup.getVisibility() == View.VISIBLE) {
            holder.binding.moreGroup.setVisibility(View.GONE);
            holder.binding.proportionsSelector.setVisibility(View.GONE);
            holder.binding.samplerSelector.setVisibility(View.GONE);
            holder.binding.selectShadow.setVisibility(View.GONE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
            art.setExpand(false);
        } else {
            holder.binding.moreGroup.setVisibility(View.VISIBLE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
            art.setExpand(true);
        }
    }

    /**
     * Wired to the shadow shown behind an open selector, so a tap outside the options closes both
     * selectors.
     */
    public static void hideOptions(BatchArtViewHolder holder, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
    }

    /**
     * Setting empty text fires the prompt watcher, which stores the empty prompt in the entry,
     * hides the clear button and reports the entry as unfilled.
     */
    public static void clearEditPrompt(BatchArtViewHolder holder, View view) {
        holder.binding.diyText.setText("");
    }

    /**
     * Fires the negative watcher, which stores the empty negative prompt and hides its clear
     * button.
     */
    public static void clearNegativePrompt(BatchArtViewHolder holder, View view) {
        holder.binding.negativeEdit.setText("");
    }

    /**
     * Closes the selector, shows a label, and stores index 3, the choice wired to proportions4 in
     * bindProportionClicks.
     */
    public static void selectProportionThree(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        art.setProportions(3);
    }

    /**
     * Stores index 4, the choice wired to proportions5.
     */
    public static void selectProportionFour(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        art.setProportions(4);
    }

    /**
     * The shadow goes up with the selector so that tapping it runs hideOptions.
     */
    public static void showOptions(BatchArtViewHolder holder, View view) {
        holder.binding.selectShadow.setVisibility(View.VISIBLE);
        holder.binding.proportionsSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Stores index 0 for the firstProportions view. bindArt has no branch of its own for 0 and
     * shows it through its final else label.
     */
    public static void selectProportionZero(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        art.setProportions(0);
    }

    /**
     * Stores index 1, wired to proportions2.
     */
    public static void selectProportionOne(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        art.setProportions(1);
    }

    /**
     * Stores index 2, wired to proportions3.
     */
    public static void selectProportionTwo(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.proportionsSelector.setVisibility(View.GONE);
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        art.setProportions(2);
    }

    /**
     * Same shadow-and-selector pairing as showOptions, for the sampler list.
     */
    public static void showSamplerOptions(BatchArtViewHolder holder, View view) {
        holder.binding.selectShadow.setVisibility(View.VISIBLE);
        holder.binding.samplerSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Each sampler choice shows a localized name in samplerEdit but stores a separate identifier
     * in art, and also resets the step count. This choice sets step 15, while the other five set
     * 25. The step text is set independently of the stored int.
     */
    public static void selectSamplerDpmMultistep(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(15);
    }

    /**
     * Resets the step to 25, like the other choices apart from the first.
     */
    public static void selectSamplerPndm(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_pndm));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(25);
    }

    public static void selectSamplerDdim(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_ddim));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(25);
    }

    public static void selectSamplerKLms(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_k_lms));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(25);
    }

    public static void selectSamplerKEuler(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_k_euler));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(25);
    }

    public static void selectSamplerKEulerAncestral(BatchArtViewHolder holder, BatchArtBean art, View view) {
        holder.binding.selectShadow.setVisibility(View.GONE);
        holder.binding.samplerSelector.setVisibility(View.GONE);
        holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_k_euler_ancestral));
        art.setSampler(StringDecoder.decode("", ""));
        holder.binding.stepEdit.setText(StringDecoder.decode("", ""));
        art.setStep(25);
    }

    /**
     * The cap is checked before adding, so a value just under 20 can end a little above it: 19.95
     * passes the check and becomes 20.05. df formats the shown text, which bindArt does not use.
     */
    public static void increaseScale(BatchArtBean art, BatchArtViewHolder holder, DecimalFormat df, View view) {
        if (art.getScale() >= 20) {
            return;
        }
        art.setScale(art.getScale() + 0.1f);
        holder.binding.scaleEdit.setText(df.format(art.getScale()));
    }

    /**
     * The check is before subtracting, so 0.05 passes the check and becomes -0.05.
     */
    public static void decreaseScale(BatchArtBean art, BatchArtViewHolder holder, DecimalFormat df, View view) {
        if (art.getScale() <= 0) {
            return;
        }
        art.setScale(art.getScale() - 0.1f);
        holder.binding.scaleEdit.setText(df.format(art.getScale()));
    }

    /**
     * The cap is 50 steps, or 25 when the stored sampler equals the identifier compared here.
     * After a tap the step is raised to at least 15, so step 3 becomes 4 and is then lifted to 15.
     * Step 25 on the capped sampler returns unchanged.
     */
    public static void increaseStep(BatchArtBean art, BatchArtViewHolder holder, View view) {
        int maxValue = 50;
        if (art.getSampler().equals(StringDecoder.decode("", ""))) {
            maxValue = 25;
        }
        if (art.getStep() >= maxValue) {
            return;
        }
        art.setStep(art.getStep() + 1);
        int minStep = 15;
        if (art.getStep() < minStep) {
            art.setStep(minStep);
        }
        holder.binding.stepEdit.setText("" + art.getStep());
    }

    /**
     * 15 is the floor: 16 becomes 15, and any further tap returns before changing anything.
     */
    public static void decreaseStep(BatchArtBean art, BatchArtViewHolder holder, View view) {
        if (art.getStep() <= 15) {
            return;
        }
        art.setStep(art.getStep() - 1);
        int minStep = 15;
        if (art.getStep() < minStep) {
            art.setStep(minStep);
        }
        holder.binding.stepEdit.setText("" + art.getStep());
    }

    /**
     * -1 asks the listener for a new test prompt; updateTestPrompt treats -1 as an append. The
     * range check drops clicks on a holder with no current position.
     */
    private void onAddTestPromptClick(BatchArtViewHolder holder, View view) {
        if (listener == null) return;
        int artPos = holder.getBindingAdapterPosition();
        if (artPos < 0 || artPos >= arts.size()) return;
        listener.onTestPromptAction(artPos, -1);
    }

    /**
     * The new entry is inserted at arts.size() - 1, ahead of the add and spacer rows, which shift
     * down. Validity is reported false because the new entry has no prompt yet.
     */
    public void addArt() {
        BatchArtBean bean = new BatchArtBean();
        if (exploreItems != null) {
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        arts.add(bean);
        notifyItemInserted(arts.size() - 1);
        if (listener != null) {
            listener.onItemCountChanged(arts.size());
            listener.onValidityChanged(false);
            listener.onCountChanged(getRequestCount(), getImageCount());
            listener.onMinutesChanged(getEstimatedMinutes());
        }
    }

    /**
     * testPromptPos -1 appends; any other value replaces the prompt at that index. The image count
     * stored on the entry is the total across all entries, not this entry's own count. oldCount is
     * taken before the change so that notifyAddRow can tell whether reaching 16 prompts removed
     * the add row. For example, with 15 prompts the row count drops from arts.size()+2 to
     * arts.size()+1 when a 16th is added.
     */
    public void updateTestPrompt(int artPos, int testPromptPos, String testPrompt) {
        if (artPos < 0 || artPos >= arts.size()) return;
        int oldCount = getItemCount();
        if (testPromptPos == -1) {
            arts.get(artPos).getTestPrompts().add(testPrompt);
        } else {
            arts.get(artPos).getTestPrompts().set(testPromptPos, testPrompt);
        }
        int image = getImageCount();
        arts.get(artPos).setImageCount(image);
        listener.onCountChanged(getRequestCount(), image);
        listener.onMinutesChanged(getEstimatedMinutes());
        notifyItemRangeChanged(artPos, 1);
        notifyAddRow(oldCount);
    }

    /**
     * Counts at least 20 images, times 6. For example, 3 images give 20 × 6 = 120, and 32 images
     * give 192.
     */
    public final int getRequestCount() {
        int image = getImageCount();
        if (image < 20) {
            image = 20;
        }
        return image * 6;
    }

    // Rough estimate in minutes: a per-step cost plus a per-image cost and a fixed overhead, in seconds.
    public final int getEstimatedMinutes() {
        // Worked example: one entry with 2 test prompts and step 25 gives n = 4. The step time is
        // 100 × 4 × 25 = 10000 ms, or 10 s, and the image time is 4 × 2500 ms, or 10 s. The total
        // is 10 + 10 + 100 = 120 s, and 120 / 60 + 1 = 3 minutes.
        int stepGpuCost = 100;
        int imageNetCost = 2500;
        int imageGpuCost = 2000;
        float totalStepMs = 0;
        float totalImageMs = 0;
        int imageCount = 0;

        // Each entry counts as 2^k images, where k is its number of test prompts, matching
        // getImageCount. Its step time scales with both that count and its step.
        for (BatchArtBean art : arts) {
            int n = 1;
            for (int i = 0; i < art.getTestPrompts().size(); i++) {
                n *= 2;
            }
            imageCount += n;
            totalStepMs += stepGpuCost * n * art.getStep();
        }
        totalImageMs = imageCount * imageNetCost + (imageGpuCost - imageNetCost) * 0;

        int stepSeconds = (int) (totalStepMs / 1000f);
        int imageSeconds = (int) (totalImageMs / 1000f);

        int total = stepSeconds + imageSeconds + 100;

        // Integer division rounds down, and the +1 means even a total under 60 seconds reports 1
        // minute.
        return total / 60 + 1;
    }

    /**
     * Doubles once per test prompt, so an entry with none counts as 1. Entries with 0, 1 and 3
     * prompts give 1 + 2 + 8 = 11. The add card disappears at 8 prompts per entry, so one entry
     * reaches at most 256 images through the UI.
     */
    public final int getImageCount() {
        int imageCount = 0;
        for (BatchArtBean art : arts) {
            int n = 1;
            for (int i = 0; i < art.getTestPrompts().size(); i++) {
                n *= 2;
            }
            imageCount += n;
        }
        return imageCount;
    }

    /**
     * Returns the live list, so changes made through it skip the notify calls and callbacks this
     * adapter sends.
     */
    public List<BatchArtBean> getArts() {
        return arts;
    }

    /**
     * Writing diyText here goes through the watcher already attached for this entry, which
     * refreshes the clear button, the counter and the validity flag. Proportion indexes 1 to 6
     * each get their own label, and any other value uses the else label. A sampler equal to the
     * compared identifier shows the localized name; any other stored sampler is shown as raw text.
     * Steps under 15 are raised in the bean itself during binding. The scale appears as plain
     * float text, not in the df format used by the +/- buttons.
     */
    public final void bindArt(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);
        holder.binding.diyText.setText(art.getEditPrompt());
        if (art.getProportions() == 1) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (art.getProportions() == 2) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (art.getProportions() == 3) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (art.getProportions() == 4) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (art.getProportions() == 5) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else if (art.getProportions() == 6) {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        } else {
            holder.binding.proportionsEdit.setText(StringDecoder.decode("", ""));
        }
        if (art.getSampler().equals(StringDecoder.decode("", ""))) {
            holder.binding.samplerEdit.setText(MainApp.getResString(R.string.sampler_dpm_multistep));
        } else {
            holder.binding.samplerEdit.setText(art.getSampler());
        }
        int minStep = 15;
        if (art.getStep() < minStep) {
            art.setStep(minStep);
        }
        holder.binding.stepEdit.setText("" + art.getStep());
        holder.binding.scaleEdit.setText(art.getScale() + "");
    }

    // Art rows plus a trailing spacer, and an add row while fewer than 16 test prompts exist.
    @Override
    public int getItemCount() {
        int testPromptCount = 0;
        for (int i = 0; i < arts.size(); i++) {
            testPromptCount += arts.get(i).getTestPrompts().size();
        }
        // Two entries with 8 and 8 prompts give 2 + 1 = 3 rows, with no add row. With 8 and 7
        // prompts they give 2 + 2 = 4 rows.
        return testPromptCount >= 16 ? arts.size() + 1 : arts.size() + 2;
    }

    // The add row goes at 16 test prompts and comes back below them: tell the list, given the row count it was last told.
    private void notifyAddRow(int toldCount) {
        // The add row always sits at index arts.size(), right after the entries, so that index is
        // used for both the removal and the insertion. toldCount must be the count the
        // RecyclerView already knows about. If the two counts are equal, nothing is sent.
        if (getItemCount() < toldCount) {
            notifyItemRemoved(arts.size());
        } else if (getItemCount() > toldCount) {
            notifyItemInserted(arts.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the spacer (type 2). The row before it is the add row (type 1)
        // only when the count includes it, and every other row is an entry (type 0).
        if (position == getItemCount() - 1) return 2;
        if (position == getItemCount() - 2 && (getItemCount() - arts.size() == 2)) {
            return 1;
        }
        return 0;
    }

    /**
     * Stricter than removeArt and the prompt watcher: here an entry counts as filled only if it
     * has a non-empty prompt and at least one test prompt. The loop stops at the first entry that
     * fails.
     */
    public void refreshCallbacks() {
        if (listener != null) {
            boolean allFilled = true;
            for (BatchArtBean art : arts) {
                if (TextUtils.isEmpty(art.getEditPrompt()) || art.getTestPrompts().size() == 0) {
                    allFilled = false;
                    break;
                }
            }
            listener.onItemCountChanged(arts.size());
            listener.onValidityChanged(allFilled);
            listener.onCountChanged(getRequestCount(), getImageCount());
            listener.onMinutesChanged(getEstimatedMinutes());
        }
    }

    /**
     * Out-of-range positions and removing the only entry do nothing. The old count is taken before
     * removal, and notifyItemRemoved already reports one row gone, so notifyAddRow is given
     * oldCount - 1. For example, if total prompts fall from 16 to 13, the count becomes (n-1)+2,
     * which exceeds n, so the add row is inserted again.
     */
    public void removeArt(int pos) {
        if (pos < 0 || pos >= arts.size()) return;
        if (arts.size() > 1) {
            int oldCount = getItemCount();
            arts.remove(pos);
            notifyItemRemoved(pos);
            notifyAddRow(oldCount - 1);
            boolean allFilled = true;
            for (BatchArtBean art : arts) {
                if (TextUtils.isEmpty(art.getEditPrompt())) {
                    allFilled = false;
                    break;
                }
            }
            if (listener != null) {
                listener.onItemCountChanged(arts.size());
                listener.onValidityChanged(allFilled);
                listener.onCountChanged(getRequestCount(), getImageCount());
                listener.onMinutesChanged(getEstimatedMinutes());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BatchArtViewHolder) {
            BatchArtViewHolder artHolder = (BatchArtViewHolder) holder;
            // Order matters. bindPromptWatchers first removes the watcher left by the holder's
            // previous entry and attaches one for this entry. Only then does bindArt set the text,
            // so that text lands in this bean and not in the bean that used the holder before.
            bindPromptWatchers(artHolder, position);
            bindExpandState(artHolder, position);
            bindArt(artHolder, position);
            bindTestPrompts(artHolder, position);
            bindProportionClicks(artHolder, position);
            bindSamplerClicks(artHolder, position);
            bindStepClicks(artHolder, position);
            bindScaleClicks(artHolder, position);
            bindClickListeners(artHolder, position);
        } else if (holder instanceof BatchArtAddHolder) {
            BatchArtAddHolder addHolder = (BatchArtAddHolder) holder;
            // The add row calls addArt, which inserts a new entry in front of this row.
            addHolder.binding.getRoot().setOnClickListener(this::onAddClick);
        } else if (holder instanceof BatchTipsViewHolder) {
            // Tips rows have nothing to bind.
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 4 inflates the tips layout, 2 builds a plain 150 dp spacer view, 1 inflates the add row,
        // and every other type inflates the entry layout.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_tips, parent, false);
            return new BatchTipsViewHolder(ItemBatchTipsBinding.bind(view));
        } else if (viewType == 2) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(150.0F));
            View emptyView = new View(parent.getContext());
            emptyView.setLayoutParams(params);
            return new EmptyHolder(emptyView);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_art_add, parent, false);
            return new BatchArtAddHolder(ItemBatchArtAddBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_matrix_view, parent, false);
            return new BatchArtViewHolder(ItemBatchMatrixViewBinding.bind(view));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * None of these depend on position; each reports only a help mode number.
     */
    public final void bindClickListeners(BatchArtViewHolder holder, int position) {
        holder.binding.samplerQs.setOnClickListener(this::onSamplerHelpClick);
        holder.binding.stepQs.setOnClickListener(this::onStepHelpClick);
        holder.binding.scaleQs.setOnClickListener(this::onScaleHelpClick);
    }

    /**
     * The field is stored even when null, so a null clears the defaults for later addArt calls but
     * leaves existing entries unchanged. A non-null item overwrites scale and model prompts on
     * every entry. No notify call is made, so rows already shown keep their old scale text until
     * they are bound again.
     */
    public void setExploreItems(ExploreResponseBean.ExploreItems item) {
        this.exploreItems = item;
        if (item == null) return;
        for (BatchArtBean art : arts) {
            art.setScale(item.getCfg());
            art.setModelAddPrompt(item.getPrompt());
            art.setModelAddNegativePrompt(item.getNegativePrompt());
        }
    }

    public final void bindExpandState(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);
        // Binding always closes both selectors and the shadow, even for an expanded entry, so a
        // recycled holder does not show a popup that belonged to another entry.
        if (art.isExpand()) {
            holder.binding.moreGroup.setVisibility(View.VISIBLE);
            holder.binding.proportionsSelector.setVisibility(View.GONE);
            holder.binding.samplerSelector.setVisibility(View.GONE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_up_arrow);
        } else {
            holder.binding.moreGroup.setVisibility(View.GONE);
            holder.binding.moreArrow.setImageResource(R.mipmap.ic_model_down_arrow);
        }
        holder.binding.selectShadow.setVisibility(View.GONE);

        // The delete button is hidden while only one entry exists, matching removeArt's refusal to
        // remove the last one.
        if (arts.size() == 1) {
            holder.binding.deleteItem.setVisibility(View.GONE);
        } else {
            holder.binding.deleteItem.setVisibility(View.VISIBLE);
        }
        holder.binding.deleteItem.setOnClickListener((view) -> onRemoveClick(holder, view));
        // These lambdas capture the bean bound now, while deleteItem reads its position at click
        // time.
        holder.binding.moreArrow.setOnClickListener((view) -> toggleExpand(holder, art, view));
        holder.binding.settingText.setOnClickListener((view) -> toggleDetails(holder, art, view));
        holder.binding.selectShadow.setOnClickListener((view) -> hideOptions(holder, view));
    }

    public final void bindPromptWatchers(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);

        // The watcher is kept in the view's tag so it can be detached on rebind. Without that, a
        // recycled holder would collect watchers that keep writing into earlier entries.
        if (holder.binding.diyText.getTag() != null && holder.binding.diyText.getTag() instanceof TextWatcher) {
            holder.binding.diyText.removeTextChangedListener((TextWatcher) holder.binding.diyText.getTag());
        }
        holder.binding.clearText.setOnClickListener((view) -> clearEditPrompt(holder, view));
        TextWatcher promptWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // The bean is updated on every keystroke, so it always matches the field,
                // including when set from bindArt or clearEditPrompt.
                art.setEditPrompt(text);
                if (TextUtils.isEmpty(s)) {
                    holder.binding.clearText.setVisibility(View.GONE);
                    holder.binding.leftWord.setText(StringDecoder.decode("", ""));
                } else {
                    holder.binding.clearText.setVisibility(View.VISIBLE);
                    if (holder.getBindingAdapterPosition() == 0) {
                        holder.binding.diyText.setHint("");
                    }
                    // Shows the characters left out of 1000; a 12-character prompt shows 988. The
                    // hint is cleared only for the row at position 0.
                    holder.binding.leftWord.setText("" + (1000 - text.length()));
                }
                // With a single entry, validity is just whether this text is non-empty.
                if (getArts().size() == 1) {
                    if (listener != null) {
                        listener.onValidityChanged(!TextUtils.isEmpty(s));
                    }
                    return;
                }
                boolean allFilled = true;
                if (!TextUtils.isEmpty(s)) {
                    // This loop includes the current entry, whose prompt was stored just above, so
                    // all entries count as filled only if each has a non-empty prompt.
                    for (BatchArtBean art : getArts()) {
                        if (TextUtils.isEmpty(art.getEditPrompt())) {
                            allFilled = false;
                            break;
                        }
                    }

                    if (listener != null) {
                        listener.onValidityChanged(allFilled);
                    }
                } else {
                    if (listener != null) {
                        listener.onValidityChanged(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.binding.diyText.addTextChangedListener(promptWatcher);
        holder.binding.diyText.setTag(promptWatcher);

        if (holder.binding.negativeEdit.getTag() != null && holder.binding.negativeEdit.getTag() instanceof TextWatcher) {
            holder.binding.negativeEdit.removeTextChangedListener((TextWatcher) holder.binding.negativeEdit.getTag());
        }
        holder.binding.clearNegative.setOnClickListener((view) -> clearNegativePrompt(holder, view));
        TextWatcher negativeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Unlike the main prompt, the negative prompt never changes the validity flag.
                art.setEditNegativePrompt(text);
                if (TextUtils.isEmpty(s)) {
                    holder.binding.clearNegative.setVisibility(View.GONE);
                } else {
                    holder.binding.clearNegative.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.binding.negativeEdit.addTextChangedListener(negativeWatcher);
        holder.binding.negativeEdit.setTag(negativeWatcher);
    }

    public final void bindProportionClicks(BatchArtViewHolder holder, int position) {
        // The captured bean receives the index chosen from the five option views, 0 to 4 in view
        // order.
        BatchArtBean art = arts.get(position);
        holder.binding.proportionsEdit.setOnClickListener((view) -> showOptions(holder, view));
        holder.binding.firstProportions.setOnClickListener((view) -> selectProportionZero(holder, art, view));
        holder.binding.proportions2.setOnClickListener((view) -> selectProportionOne(holder, art, view));
        holder.binding.proportions3.setOnClickListener((view) -> selectProportionTwo(holder, art, view));
        holder.binding.proportions4.setOnClickListener((view) -> selectProportionThree(holder, art, view));
        holder.binding.proportions5.setOnClickListener((view) -> selectProportionFour(holder, art, view));
    }

    public final void bindSamplerClicks(BatchArtViewHolder holder, int position) {
        // Six option views map to the six select helpers, each of which also resets the step.
        BatchArtBean art = arts.get(position);
        holder.binding.samplerEdit.setOnClickListener((view) -> showSamplerOptions(holder, view));
        holder.binding.firstSampler.setOnClickListener((view) -> selectSamplerDpmMultistep(holder, art, view));
        holder.binding.sampler2.setOnClickListener((view) -> selectSamplerPndm(holder, art, view));
        holder.binding.sampler3.setOnClickListener((view) -> selectSamplerDdim(holder, art, view));
        holder.binding.sampler4.setOnClickListener((view) -> selectSamplerKLms(holder, art, view));
        holder.binding.sampler5.setOnClickListener((view) -> selectSamplerKEuler(holder, art, view));
        holder.binding.sampler6.setOnClickListener((view) -> selectSamplerKEulerAncestral(holder, art, view));
    }

    public final void bindScaleClicks(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);
        // A single DecimalFormat, built with a decoded pattern, is shared by both scale buttons of
        // this row.
        DecimalFormat df = new DecimalFormat(StringDecoder.decode("", ""));
        holder.binding.addScale.setOnClickListener((view) -> increaseScale(art, holder, df, view));
        holder.binding.reduceScale.setOnClickListener((view) -> decreaseScale(art, holder, df, view));
    }

    public final void bindStepClicks(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);
        holder.binding.addStep.setOnClickListener((view) -> increaseStep(art, holder, view));
        holder.binding.reduceStep.setOnClickListener((view) -> decreaseStep(art, holder, view));
    }

    public final void bindTestPrompts(BatchArtViewHolder holder, int position) {
        BatchArtBean art = arts.get(position);
        // A new layout manager and adapter are built on every bind, and the adapter gets the
        // entry's own test prompt list, not a copy.
        MFlexboxLayoutManager layoutManager = new MFlexboxLayoutManager(holder.itemView.getContext());
        holder.binding.testPromptsRecycler.setLayoutManager(layoutManager);

        TestPromptAdapter adapter = new TestPromptAdapter(art.getTestPrompts(), new TestPromptAdapter.PromptActionListener() {

            @Override
            public void onPromptClick(int promptIndex) {
                // Both callbacks look up the entry by the holder's current position rather than
                // the captured one, so they still act on the right entry after earlier rows are
                // removed.
                int artPos = holder.getBindingAdapterPosition();
                if (artPos < 0 || artPos >= getArts().size()) return;
                BatchArtBean art = getArts().get(artPos);
                int oldCount = getItemCount();
                // oldCount is taken before removal so notifyAddRow can bring the add row back once
                // the total falls below 16. Indexes out of range remove nothing, but the row is
                // still rebound.
                if (promptIndex >= 0 && promptIndex < art.getTestPrompts().size()) {
                    art.getTestPrompts().remove(promptIndex);
                }
                notifyItemRangeChanged(artPos, 1);
                notifyAddRow(oldCount);
            }

            @Override
            public void onPromptAction(int promptIndex) {
                int artPos = holder.getBindingAdapterPosition();
                if (artPos < 0 || artPos >= getArts().size()) return;
                // Passes the prompt's index, which updateTestPrompt later uses to replace the
                // prompt instead of appending one.
                listener.onTestPromptAction(artPos, promptIndex);
            }
        });
        holder.binding.testPromptsRecycler.setAdapter(adapter);

        // Each entry accepts 8 test prompts through its add card. Separately, getItemCount drops
        // the add-entry row once all entries together hold 16.
        if (art.getTestPrompts().size() >= 8) {
            holder.binding.addTestCard.setVisibility(View.GONE);
        } else {
            holder.binding.addTestCard.setVisibility(View.VISIBLE);
        }

        holder.binding.addTestCard.setOnClickListener((view) -> onAddTestPromptClick(holder, view));
    }

    public static class BatchArtViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public so the static helpers can change the row's views directly.
         */
        public ItemBatchMatrixViewBinding binding;

        public BatchArtViewHolder(@NonNull ItemBatchMatrixViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class BatchArtAddHolder extends RecyclerView.ViewHolder {

        public ItemBatchArtAddBinding binding;

        public BatchArtAddHolder(@NonNull ItemBatchArtAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the bare 150 dp spacer that always occupies the last position.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The binding is not kept, since onBindViewHolder binds nothing for tips rows.
     */
    public static class BatchTipsViewHolder extends RecyclerView.ViewHolder {

        public BatchTipsViewHolder(@NonNull ItemBatchTipsBinding binding) {
            super(binding.getRoot());
        }
    }


    /**
     * Receives list state from the adapter: a validity flag, the entry count, test prompt requests
     * (entry position, then -1 for a new prompt or the index to replace), request and image
     * counts, estimated minutes, and help mode numbers 1 to 3.
     */
    public interface Callback2 {
        void onValidityChanged(boolean valid);

        void onItemCountChanged(int count);

        void onTestPromptAction(int pos, int testPromptPos);

        void onCountChanged(int count, int imageCount);

        void onMinutesChanged(int minutes);

        void onAddModeSelected(int modeNum);
    }

    public void replaceWithExplore(String prompt, ArrayList<String> testPrompts,
                                   String negativePrompt, int step) {
        // Replaces every entry with one built from the arguments. The removal is reported first,
        // then notifyDataSetChanged rebuilds the extra rows. The given test prompts are added to
        // the new entry's own list, and model prompts come from exploreItems when it is set. No
        // callbacks are sent here; refreshCallbacks reports the new counts and validity.
        int oldSize = arts.size();
        arts.clear();
        notifyItemRangeRemoved(0, oldSize);
        BatchArtBean bean = new BatchArtBean();
        bean.setEditPrompt(prompt);
        bean.setStep(step);
        bean.setAddPrompt("");
        bean.getTestPrompts().addAll(testPrompts);
        bean.setAddNegativePrompt(negativePrompt);
        bean.setSampler(StringDecoder.decode("", ""));
        if (exploreItems != null) {
            bean.setModelAddPrompt(exploreItems.getPrompt());
            bean.setModelAddNegativePrompt(exploreItems.getNegativePrompt());
        }
        arts.add(bean);
        notifyDataSetChanged();
    }
}
