/*
 * Screen for a ControlNet generation job: the user picks a source image through
 * ControlNetViewModel, chooses one model from a list published by ControlFlags, writes a prompt
 * and negative prompt, and sets steps between 4 and 16 with the +/- buttons. initData wires every
 * listener and observer, optionally restores a previous job from Intent extras, then calls
 * updateCost. The image path, selectedModel and steps drive the create button's highlight and the
 * credit cost. onGenerateClicked checks credits through UserAccountManager and hands everything to
 * the view model, whose messageLiveData result is handled by onTaskResult.
 */
package com.syrovio.fantasy.control;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.control.adapter.ControlModelAdapter;
import com.syrovio.fantasy.databinding.ActivityControlNetBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;

public class ControlNetActivity extends BaseVBActivity<ActivityControlNetBinding> {

    // ControlNetViewModel，處理圖片選取與任務提交
    public ControlNetViewModel viewModel;

    //   選中的 ControlNet 模型，在 bindModels() 初始化，每次點擊模型時更新
    public PromptStyle.ControlModels selectedModel; // 當前選中的 ControlNet 模型

    // 預設提示詞（當用戶未輸入 Prompt 時使用）
    public String modelName = "";
    /**
     * Resolved when the activity object is constructed; it is used as the prompt hint, and as the
     * prompt text itself when the user submits with an empty prompt.
     */
    public String defaultPromptHint = getResString(R.string.default_example_prompt_hint);

    static {
        StringDecoder.a("", "");
    }

    /**
     * Removed from a restored negative prompt before it is shown, so only the rest of the text is
     * put back in the field.
     */
    public static final String PROMPT_PREFIX = StringDecoder.a("", "");

    public ControlModelAdapter modelAdapter;

    /**
     * Whether the model list shows every entry; it is passed to each new ControlModelAdapter and
     * flipped by onToggleExpand.
     */
    public boolean expanded = false;

    // 步數與積分成本：按積分門檻查折扣係數
    public int steps = 8;                       // 當前生成步數，預設 8 步

    /**
     * Base price is 12 credits per step, so the default 8 steps start at 96; updateCost recomputes
     * it whenever steps change.
     */
    public int creditCost = 12 * steps;
    /**
     * Discount factor keyed by minimum base cost. updateCost applies the first entry, in the map's
     * iteration order, whose key is at or below the base cost. With 12 credits per step, only 16
     * steps (192) reach any key here, namely 160.
     */
    public final HashMap<Integer, Float> stepCostTable = new HashMap<Integer, Float>() {{

        put(4800, 0.6f);
        put(2400, 0.65f);
        put(1600, 0.7f);
        put(1080, 0.75f);
        put(480, 0.8f);
        put(240, 0.85f);
        put(160, 0.9f);
    }};

    // 預估等待時間，步數越多等待越久
    public int estimatedSeconds = 0;


    @Override
    public View createContentView() {
        binding = ActivityControlNetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCreditsClicked(View v) {
        // 跳轉至積分購買頁面
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        startActivity(intent);
    }

    /**
     * Steps move only within 4, 8 and 16: 16 becomes 8 and 8 becomes 4. A restored value outside
     * that set, such as 12, stays unchanged, but the cost and the count field are still refreshed.
     */
    private void onStepDownClicked(View v) {
        // 減少步數
        if (steps <= 4) return; // 下限 4 步
        if (steps == 16) steps = 8;
        else if (steps == 8) steps = 4;
        updateCost();
        binding.countEdit.setText(steps + "");
    }

    private void onPromptFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.negativePromptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onNegativeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.negativePromptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.negativePromptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    /**
     * An empty prompt is first replaced with the default hint text, so the check below passes
     * whenever that hint is not empty. Submission also needs a picked image and a selected model;
     * without both, the click does nothing.
     */
    private void onGenerateClicked(View v) {
        if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
            binding.promptEdit.setText(defaultPromptHint);
        }
        if (binding.promptEdit.getText() != null && !TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
            if (!TextUtils.isEmpty(viewModel.cutImagePath) && selectedModel != null) {
                //   上報模組與模型的配對
                AnalyticsTracker.trackPairEvent(
                        viewModel.moduleId,
                        selectedModel.getName()
                );

                // Too few credits opens the purchase screen instead of submitting; creditCost is
                // the discounted value from the last updateCost call.
                if (UserAccountManager.getInstance().getCredits() < creditCost) {

                    Intent intent = new Intent(this, FantasyCreditActivity.class);
                    intent.putExtra(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    startActivity(intent);
                    return;
                }

                // The loading overlay stays up until onTaskResult hides it when messageLiveData
                // emits.
                showLoading(false);
                String negativePrompt = "";
                if (binding.negativePromptEdit.getText() != null) {
                    negativePrompt = binding.negativePromptEdit.getText().toString();
                }
                viewModel.uploadAndSubmit(binding.promptEdit.getText().toString(), negativePrompt,
                        steps, selectedModel.getId(), selectedModel.getName(),
                        binding.imageWeightSlider.getValue(), estimatedSeconds, creditCost);
            }
        }
    }

    /**
     * A message equal to a fixed marker string opens HomeNewActivity with a bundle extra and
     * closes this screen; any other message is shown as a long toast.
     */
    private void onTaskResult(String msg) {
        hideLoading();
        if (msg.equals(StringDecoder.a("", ""))) {
            Intent intent = new Intent(this, HomeNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            intent.putExtras(bundle);
            this.startActivity(intent);

            finish();

        } else {
            ToastUtils.showLong(msg);
        }
    }

    private void onModelSelected(int pos, PromptStyle.ControlModels model) {
        // 记录用户选择的 ControlNet 模型
        selectedModel = model;
    }

    /**
     * Rebuilds the model list each time ControlFlags publishes a PromptStyle; null input or a
     * missing model list leaves the screen as it is.
     */
    private void bindModels(PromptStyle promptStyle) {
        if (promptStyle == null || promptStyle.getControl_net_models() == null) return;

        // Defaults to the first model. When modelName is set, for example restored from the
        // Intent, the first model with exactly that name is chosen instead.
        int defaultIndex = 0;
        if (!TextUtils.isEmpty(modelName)) {
            for (int i = 0; i < promptStyle.getControl_net_models().size(); i++) {
                final PromptStyle.ControlModels cmModel = promptStyle.getControl_net_models().get(i);
                if (cmModel != null && cmModel.getName().equals(modelName)) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        selectedModel = promptStyle.getControl_net_models().get(defaultIndex);
        // Writing the chosen name back means a later PromptStyle update picks this same model
        // again rather than index 0.
        modelName = selectedModel.getName();

        // The create button gets the active background only when an image path and a model are
        // both present.
        if (!TextUtils.isEmpty(viewModel.cutImagePath) && selectedModel != null) {
            binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
        } else {
            binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
        }

        // The adapter starts on defaultIndex, follows the current expanded state and reports
        // clicks to onModelSelected.
        modelAdapter = new ControlModelAdapter(defaultIndex, promptStyle.getControl_net_models(), expanded, this::onModelSelected);
        LinearLayoutManager layoutManager = new MLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.controlModelRecycler.setLayoutManager(layoutManager);
        binding.controlModelRecycler.setAdapter(modelAdapter);
    }

    private void onBuyCreditsClicked(View v) {
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        startActivity(intent);
    }

    private void showCredits(Integer credits) {
        binding.creditsCount.setText(credits + "");
    }

    private void onUploadClicked(View v) {
        viewModel.pickImage(this);  // 點圖片上傳區域等同點上傳按鈕
    }

    private void onReUploadClicked(View v) {
        viewModel.pickImage(this);
    }

    private void showResultImage(String path) {
        binding.uploadGroup.setVisibility(View.GONE);
        binding.reUploadGroup.setVisibility(View.VISIBLE);

        // 根據原圖比例動態調整容器寬度，使不同比例的圖片展示更美觀
        ViewGroup.LayoutParams lp = binding.selectImageContainer.getLayoutParams();
        // Keeps the container height and divides it by viewModel.aspectRatio, so that ratio acts
        // as height over width: a height of 300 with a ratio of 1.5 gives a width of 200.
        lp.width = (int) (lp.height / viewModel.aspectRatio);
        binding.selectImageContainer.setLayoutParams(lp);

        binding.selectImage.invalidate();

        Glide.with(this)
                .load(path)
                .into(binding.selectImage);

        // 圖片就緒後立即校驗按鈕狀態，無需等待 Prompt 監聽觸發
        if (!TextUtils.isEmpty(viewModel.cutImagePath) && selectedModel != null) {
            binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
        } else {
            binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
        }
    }

    /**
     * Switches between the full and collapsed model list and swaps the label and arrow icon to
     * match; before the list is bound, the adapter is null and only the label and icon change.
     */
    private void onToggleExpand(View v) {
        if (expanded) {
            expanded = false;
            if (modelAdapter != null) {
                modelAdapter.setShowAll(false);
            }
            binding.switchModels.setText(getResString(R.string.see_more));
            binding.optionsArrow.setImageResource(R.mipmap.new_ui_home_expand);
        } else {
            expanded = true;
            if (modelAdapter != null) {
                modelAdapter.setShowAll(true);
            }
            binding.switchModels.setText(getResString(R.string.hide));
            binding.optionsArrow.setImageResource(R.mipmap.new_ui_home_collapse);
        }
    }

    private void onDescriptionClicked(View v) {
        AppDialogs.showIntroduceDialog(this, getLayoutInflater(), getResString(R.string.control_net_desc), new DescriptionDialogListener(this));
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * Mirror of onStepDownClicked: 4 becomes 8 and 8 becomes 16, with 16 as the ceiling.
     */
    private void onStepUpClicked(View v) {
        // 增加步數，上限 16 步
        if (steps >= 16) return; // 上限 16 步
        if (steps == 4) steps = 8;
        else if (steps == 8) steps = 16;
        updateCost();
        binding.countEdit.setText(steps + "");
    }


    // 更新積分成本與等待時間顯示
    public final void updateCost() {
        // Starts from 12 credits per step and applies at most one discount. With a discount, the
        // discounted price is shown and the base price appears struck through; without one, only
        // the base price shows. The wait estimate computed afterwards is 1.5 s plus 2.5 s per step
        // plus 180 s, each part truncated: 8 steps give 12 + 20 + 180 = 212.
        creditCost = 12 * steps;
        try {
            boolean offer = false;
            for (Map.Entry<Integer, Float> entry : stepCostTable.entrySet()) {
                if (creditCost >= entry.getKey()) {
                    offer = true;
                    // The cast truncates toward zero: 16 steps give 192 × 0.9 = 172.8, stored as
                    // 172.
                    creditCost = (int) (creditCost * entry.getValue());
                    int baseCost = 12 * steps;
                    binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, creditCost + ""));
                    binding.costCreditsOrigin.setText(baseCost + "");
                    binding.costCreditsOrigin.setVisibility(View.VISIBLE);
                    break;
                }
            }
            if (!offer) {
                binding.costCreditsOrigin.setVisibility(View.GONE);
                binding.costCreditsText.setText(MainApp.getResString(R.string.cost_credits, creditCost + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 等待时间估算
        estimatedSeconds = (int) (steps * 15 * 100f / 1000f) + (int) (steps * 2500f / 1000f) + 180;
    }

    /**
     * Order matters here. The view model must exist before any listener uses it, and modelName is
     * restored before the PromptStyle observer is registered so that bindModels can pick the
     * restored model. updateCost runs last so that any restored step count is priced.
     */
    @Override
    public void initData() {
        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()
        ).get(ControlNetViewModel.class);

        // 從 Intent 取得 module ID，為空時使用預設值
        viewModel.moduleId = getIntent().getStringExtra(StringDecoder.a("", ""));
        // A missing or empty module ID falls back to a fixed default ID.
        if (TextUtils.isEmpty(viewModel.moduleId)) {
            viewModel.moduleId = StringDecoder.a("", "");
        }

        //   進頁面即上報模組事件
        AnalyticsTracker.trackModuleEvent(viewModel.moduleId);

        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.creditsCount.setOnClickListener(this::onCreditsClicked);

        binding.createCredits.setOnClickListener(this::onBuyCreditsClicked);
        // Balance changes on the shared account LiveData refresh the header count while this
        // activity is started.
        UserAccountManager.getInstance().creditLiveData.observe(this, this::showCredits);

        // The base-cost view is drawn struck through so that it reads as the old price next to the
        // discounted one.
        binding.costCreditsOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.costCreditsOrigin.getPaint().setAntiAlias(true);

        binding.uploadBg.setOnClickListener(this::onUploadClicked);
        binding.reUploadBg.setOnClickListener(this::onReUploadClicked);
        // Both newly picked and restored images arrive here through cutPathLiveData, which resizes
        // the preview and refreshes the create button.
        viewModel.cutPathLiveData.observe(this, this::showResultImage);

        binding.showModeBg.setOnClickListener(this::onToggleExpand);
        binding.promptEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // The counter shows how many of 1000 characters remain, so a 5-character prompt
                // shows 995; an empty prompt always dims the create button.
                String text = str.toString();
                if (TextUtils.isEmpty(text)) {
                    binding.leftWord.setText(StringDecoder.a("", ""));
                    binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
                } else {
                    binding.leftWord.setText((1000 - text.length()) + "");

                    if (!TextUtils.isEmpty(viewModel.cutImagePath) && selectedModel != null) {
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
        binding.promptEdit.setHint(defaultPromptHint);

        binding.controlQs.setOnClickListener(this::onDescriptionClicked);

        // 初始化步數顯示與 +/- 按鈕（+ 上限 16 步，- 下限 4 步）
        binding.countEdit.setText(steps + "");
        binding.addCount.setOnClickListener(this::onStepUpClicked);
        binding.reduceCount.setOnClickListener(this::onStepDownClicked);

        binding.promptEdit.setOnFocusChangeListener(this::onPromptFocusChanged);
        binding.negativePromptEdit.setOnFocusChangeListener(this::onNegativeFocusChanged);

        binding.createBtn.setOnClickListener(this::onGenerateClicked);

        // 觀察 ViewModel 任務結果
        viewModel.messageLiveData.observe(this, this::onTaskResult);


        // 「再試一次」：接收外部 Intent 帶入的參數
        if (viewModel.moduleId.equals(StringDecoder.a("", "")) && getIntent() != null) {
            // Restores a previous job's inputs when the module ID matches a specific value. A
            // missing extras bundle, or any other exception in this block, is printed and leaves
            // the later fields unrestored.
            Bundle extras = getIntent().getExtras();
            try {
                // Prompt 直接取得並填入
                String prompt = extras.getString(StringDecoder.a("", ""));
                binding.promptEdit.setText(prompt);
                if (!TextUtils.isEmpty(prompt)) {
                    binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
                }

                // Negative prompt：去掉前綴後填入
                String negativePrompt = extras.getString(StringDecoder.a("", ""));
                if (!TextUtils.isEmpty(negativePrompt)) {
                    negativePrompt = negativePrompt.replace(PROMPT_PREFIX, "");
                }
                binding.negativePromptEdit.setText(negativePrompt);

                // 圖片檔案存在時在頁面中顯示
                String imagePath = extras.getString(StringDecoder.a("", ""));
                // Only an existing file is adopted; setting cutPathLiveData lets showResultImage
                // run through the observer registered above.
                if (FileUtils.isFileExists(imagePath)) {
                    viewModel.cutImagePath = imagePath;
                    viewModel.cutPathLiveData.setValue(imagePath);
                }

                // 原圖的寬度和高度
                int originWidth = extras.getInt(StringDecoder.a("", ""));
                int originHeight = extras.getInt(StringDecoder.a("", ""));
                // Width and height are 0 when absent, because Bundle.getInt returns 0 for a
                // missing key.
                viewModel.updateProportions(originWidth, originHeight);

                // 帶入的模型名稱，模型 list 取得後高亮該模型
                modelName = extras.getString(StringDecoder.a("", ""));

                // 帶入的步數
                int restoreSteps = extras.getInt(StringDecoder.a("", ""));
                // A missing step count reads as 0 and is ignored, keeping the default 8; any value
                // of 4 or more is taken as is.
                if (restoreSteps >= 4) {
                    steps = restoreSteps;
                    binding.countEdit.setText(steps + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // 模型列表更新時重新綁定
        ControlFlags.getPromptStyleLiveData().observe(this, this::bindModels);

        updateCost();
    }
}
