/*
 * Lets the user set up a pose-style generation request and see its credit cost before submitting
 * it. It restores an optional prompt, proportions, style name, negative prompt and step count from
 * the launching intent, then loads the selectable styles from a shared LiveData. The step count
 * drives updateCost, which sets credits and estimatedTime. Those values, the selected style and
 * both prompt fields go to the view model when the create button is pressed. The view model's
 * message LiveData then either opens the home activity and closes this screen, or shows the
 * message as a toast.
 */
package com.syrovio.fantasy.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.control.adapter.PoseStyleAdapter;
import com.syrovio.fantasy.databinding.ActivityControlPoseBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.main.bean.PromptStyle.ControlStyles;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;

/**
 * Screen state lives in the public fields below; initData wires the listeners, and styles arrive
 * later through onStylesLoaded, so selectedStyle stays null until that LiveData delivers.
 */
public class ControlPoseActivity extends BaseVBActivity<ActivityControlPoseBinding> {
    /**
     * Created in initData; its moduleId is sent to analytics and decides whether the intent extras
     * are restored.
     */
    public ControlNetViewModel viewModel;

    /**
     * Filtered copy of the loaded styles; the same list instance is handed to PoseStyleAdapter, so
     * clearing and refilling it changes what the adapter reads.
     */
    public List<ControlStyles> styles = new ArrayList<>();

    public PoseStyleAdapter styleAdapter;

    /**
     * Null until styles load; while null the create button stays grey and a tap on it does
     * nothing.
     */
    public ControlStyles selectedStyle;

    /**
     * Defaults to 8; the buttons move only among 4, 8 and 16, while a restored intent value is
     * accepted from 4 upward.
     */
    public int steps = 8;
    /**
     * 96 is 8 steps × 12, the undiscounted cost for the default step count; updateCost overwrites
     * it.
     */
    public int credits = 96;
    /**
     * Set by updateCost and passed with the task; it stays 0 only until initData's updateCost call
     * runs.
     */
    public int estimatedTime = 0;

    public String negativePrompt = "";
    /**
     * Holds the restored style name until styles load, where it picks the initial selection; it is
     * then set to that style's name.
     */
    public String styleName = "";

    // Discount factor applied once the base cost reaches the given threshold
    public final HashMap<Integer, Float> costMultipliers = new HashMap<Integer, Float>() {
        {
            put(4800, 0.6F);
            put(2400, 0.65F);
            put(1600, 0.7F);
            put(1080, 0.75F);
            put(480, 0.8F);
            put(240, 0.85F);
            put(160, 0.9F);
        }
    };

    @Override
    public View createContentView() {
        binding = ActivityControlPoseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(ControlNetViewModel.class);
        viewModel.moduleId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // A missing or empty extra falls back to a fixed decoded module id.
        if (TextUtils.isEmpty(viewModel.moduleId)) {
            viewModel.moduleId = StringDecoder.decode("", "");
        }
        AnalyticsTracker.trackNamedEventD(viewModel.moduleId);

        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.creditsCount.setOnClickListener(this::onCreditsClicked);
        binding.createCredits.setOnClickListener(this::onUpgradeClicked);
        // Observed with this activity as lifecycle owner, so balance updates reach the header only
        // while it is active.
        UserAccountManager.getInstance().creditLiveData.observe(this, this::updateCredits);
        // The strike-through marks the undiscounted price that updateCost shows beside the
        // discounted one.
        binding.costCreditsOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.costCreditsOrigin.getPaint().setAntiAlias(true);

        binding.promptEdit.setHint(getResString(R.string.default_example_prompt_hint));
        binding.promptEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    binding.leftWord.setText(StringDecoder.decode("", ""));
                    binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
                } else {
                    // Shows the characters left out of 1000; for example, a 12-character prompt
                    // shows 988.
                    binding.leftWord.setText("" + (1000 - text.length()));
                    // The button turns active only when there is text and a style; with empty text
                    // it stays grey whatever the style.
                    if (selectedStyle != null) {
                        binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
                    } else {
                        binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the default of 8 before any restored value replaces it.
        binding.countEdit.setText("" + steps);
        binding.addCount.setOnClickListener(this::onStepsIncreased);
        binding.reduceCount.setOnClickListener(this::onStepsDecreased);
        binding.promptEdit.setOnFocusChangeListener(this::onPromptFocusChanged);
        binding.negativePromptEdit.setOnFocusChangeListener(this::onNegativeFocusChanged);

        binding.createBtn.setOnClickListener(this::onGenerateClicked);
        viewModel.messageLiveData.observe(this, this::onResultStatus);

        // Restores a previous request only for this particular module id; a null extras bundle
        // throws inside the try and is caught, leaving the defaults.
        if (viewModel.moduleId.equals(StringDecoder.decode("", "")) && getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            try {
                String prompt = bundle.getString(StringDecoder.decode("", ""));
                binding.promptEdit.setText(prompt);
                if (!TextUtils.isEmpty(prompt)) {
                    binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
                }
                // Missing proportion extras reach updateProportions as 0 and 0, because getInt
                // returns 0 for an absent key.
                viewModel.updateProportions(bundle.getInt(StringDecoder.decode("", "")),
                        bundle.getInt(StringDecoder.decode("", "")));
                styleName = bundle.getString(StringDecoder.decode("", ""));
                negativePrompt = bundle.getString(StringDecoder.decode("", ""));
                // An absent step count reads as 0, fails the >= 4 test, and the default 8 stays.
                int steps = bundle.getInt(StringDecoder.decode("", ""));
                if (steps >= 4) {
                    this.steps = steps;
                    binding.countEdit.setText("" + steps);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Styles arrive asynchronously, and onStylesLoaded reads styleName and negativePrompt, so
        // the restore block above must set them first.
        ControlFlags.getPromptStyleLiveData().observe(this, this::onStylesLoaded);

        // Runs once with the current steps so the cost label and estimatedTime are filled before
        // any button press.
        updateCost();
    }

    @SuppressLint("SetTextI18n")
    private void onStylesLoaded(PromptStyle promptStyle) {
        // Each delivery rebuilds the list and creates a new adapter, so a later emission resets
        // the selection.
        if (promptStyle != null && promptStyle.getControl_net_style() != null) {
            styles.clear();
            styles.addAll(promptStyle.getControl_net_style());
            try {

                // Styles flagged NSFW are dropped unless the global NSFW switch is on; removing
                // through the iterator avoids a ConcurrentModificationException during the loop.
                Iterator<ControlStyles> it = styles.iterator();
                while (it.hasNext()) {
                    ControlStyles style = it.next();
                    if (style.isNsfw()) {
                        if (!ControlFlags.isNsfwEnabled()) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Defaults to the first remaining style; if styleName exactly matches a style's name,
            // that index is used instead, so a match at index 2 selects index 2.
            int initSelectedPosition = 0;
            if (!TextUtils.isEmpty(styleName)) {
                for (int i = 0; i < styles.size(); i++) {
                    ControlStyles style = styles.get(i);
                    if (style != null && style.getName().equals(styleName)) {
                        initSelectedPosition = i;
                        break;
                    }
                }
            }
            selectedStyle = styles.get(initSelectedPosition);
            styleName = selectedStyle.getName();
            // Strips the selected style's own negative prompt from the restored text, then drops
            // the last two characters when the text ends with a decoded suffix; the field is
            // rewritten only in that case.
            if (!TextUtils.isEmpty(negativePrompt) && negativePrompt.contains(selectedStyle.getNegative_prompt())) {
                negativePrompt = negativePrompt.replace(selectedStyle.getNegative_prompt(), "");
                if (negativePrompt.endsWith(StringDecoder.decode("", ""))) {
                    negativePrompt = negativePrompt.substring(0, negativePrompt.length() - 2);
                    binding.negativePromptEdit.setText(negativePrompt);
                }
            }
            // Reaching here means getName succeeded on selectedStyle, so it is non-null and the
            // active background is chosen.
            if (selectedStyle != null) {
                binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
            } else {
                binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
            }

            // The callback only updates selectedStyle; styleName keeps the name chosen at load.
            styleAdapter = new PoseStyleAdapter(styles, (position, style) -> {
                onStyleSelected(position, style);
            });
            LinearLayoutManager layoutManager = new MLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.modelImageRecycler.setLayoutManager(layoutManager);
            binding.modelImageRecycler.setAdapter(styleAdapter);
            // Set after the adapter is attached, so the list highlights the same index chosen
            // above.
            styleAdapter.setSelectedPosition(initSelectedPosition);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCreditsClicked(View view) {
        // Opens the credits screen with one decoded extra.
        startActivity(new Intent(this, FantasyCreditActivity.class)
                .putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
    }

    private void onUpgradeClicked(View view) {
        // Same target screen as the credits counter, opened from the create-credits view.
        startActivity(new Intent(this, FantasyCreditActivity.class)
                .putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
    }

    @SuppressLint("SetTextI18n")
    private void updateCredits(Integer balance) {
        // Called for each balance the account LiveData emits; the number is shown as-is.
        binding.creditsCount.setText("" + balance);
    }

    private void onStyleSelected(int position, ControlStyles style) {
        this.selectedStyle = style;
    }

    @SuppressLint("SetTextI18n")
    private void onStepsIncreased(View view) {
        // Steps up 4 → 8 → 16, with 16 as the cap; a restored value such as 6 stays unchanged, but
        // the cost is still recomputed.
        if (steps >= 16) return;
        if (steps == 4) {
            steps = 8;
        } else if (steps == 8) {
            steps = 16;
        }
        // The cost is updated before the label, and both read the new steps value.
        updateCost();
        binding.countEdit.setText("" + steps);
    }

    @SuppressLint("SetTextI18n")
    private void onStepsDecreased(View view) {
        // Steps down 16 → 8 → 4 and returns at or below 4 before recomputing anything.
        if (steps <= 4) return;
        if (steps == 16) {
            steps = 8;
        } else if (steps == 8) {
            steps = 4;
        }
        updateCost();
        binding.countEdit.setText("" + steps);
    }

    private void onPromptFocusChanged(View view, boolean hasFocus) {
        // Focus highlights the prompt field and greys the negative field; losing focus only greys
        // this field.
        if (hasFocus) {
            binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.negativePromptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onNegativeFocusChanged(View view, boolean hasFocus) {
        // Mirrors onPromptFocusChanged for the negative prompt field.
        if (hasFocus) {
            binding.negativePromptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.negativePromptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onGenerateClicked(View view) {
        // Taps before any style has loaded do nothing, not even analytics.
        if (selectedStyle != null) {
            AnalyticsTracker.trackPairEventB(viewModel.moduleId, selectedStyle.getName());
            int needCredits = credits;
            // Compares the live balance with the discounted cost from updateCost; for example, 16
            // steps needs 172 credits.
            if (UserAccountManager.getInstance().getCredits() < needCredits) {
                Intent intent = new Intent(this, FantasyCreditActivity.class);
                intent.putExtra(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                startActivity(intent);
            } else {
                // An empty prompt is replaced by the default example text in the field itself, so
                // the submit below reads that text.
                if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
                    binding.promptEdit.setText(getResString(R.string.default_example_prompt));
                }
                // Loading stays shown until messageLiveData delivers a result to onResultStatus.
                showLoading(false);
                String negative = binding.negativePromptEdit.getText() != null ? binding.negativePromptEdit.getText().toString() : "";
                viewModel.submitStyleTask(binding.promptEdit.getText().toString(), negative,
                        steps, selectedStyle, estimatedTime, credits);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateCost() {
        // Costs 12 credits per step; credits start at this base and are replaced if a discount
        // threshold applies.
        int newCost = steps * 12;
        credits = newCost;
        try {
            boolean hasTag = false;
            // Takes the first entry, in iteration order, whose threshold the base cost reaches.
            // With 16 steps only 160 matches, so 192 × 0.9 = 172.8 truncates to 172, shown with
            // 192 struck through.
            for (Map.Entry<Integer, Float> entry : costMultipliers.entrySet()) {
                if (newCost >= entry.getKey()) {
                    credits = (int) (newCost * entry.getValue());
                    binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, "" + credits));
                    binding.costCreditsOrigin.setText("" + newCost);
                    binding.costCreditsOrigin.setVisibility(View.VISIBLE);
                    hasTag = true;
                    break;
                }
            }

            // No threshold was reached; for example, 8 steps gives 96, so the struck-through
            // original is hidden and 96 is shown.
            if (!hasTag) {
                binding.costCreditsOrigin.setVisibility(View.GONE);
                binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, "" + credits));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Integer parts plus a fixed 180; for example, 8 steps gives 12 + 20 + 180 = 212, 4 steps
        // gives 196, and 16 steps gives 244.
        estimatedTime = (int) (steps * 15 * 100f / 1000f) + (int) (2500f * steps / 1000f) + 60 * 3;
    }

    private void onResultStatus(String result) {
        hideLoading();
        // One decoded status means success: the home activity opens with a decoded extra and this
        // screen finishes. Any other string is shown as a long toast.
        if (result.equals(StringDecoder.decode("", ""))) {
            Intent intent = new Intent(this, HomeNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showLong(result);
        }
    }
}
