/*
 * Drives a batch image-generation screen: a horizontal model list and a prompt-list adapter update
 * the selection, credit cost, image count and time estimate held in fields. onGenerateClick checks
 * those fields before handing everything to BatchViewModel.submit. Model data arrives through
 * ModelRepository's LiveData into loadBatchModels, and submit results return through
 * viewModel.result. The model detail screen opens with request code 199, and onActivityResult
 * applies the model and example indexes it returns.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentBatchViewBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.BatchArtAdapter;
import com.syrovio.fantasy.main.adapter.BatchModelAdapter2;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.syrovio.fantasy.main.bean.NewHomeBean;
import com.syrovio.fantasy.main.detail.ModelDetailActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.main.vm.BatchViewModel;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.Analytics;
import unnamed.UserAccountManager;
import unnamed.DialogHelper;
import unnamed.DisplayUtils;
import unnamed.FeatureFlags;
import unnamed.ModelRepository;
import unnamed.StringDecoder;

/**
 * 批量生图页面
 *
 * <p>主要功能：
 * <ul>
 *   <li>模型选择（水平列表）</li>
 *   <li>Prompt 编辑</li>
 *   <li>积分消耗计算</li>
 *   <li>批量生图提交</li>
 * </ul>
 *
 * @see BatchViewModel 提交逻辑
 * @see BatchArtAdapter 生图UI适配器
 * @see BatchModelAdapter2 模型列表适配器
 * @see BatchModelBean 模型数据
 */
public class BatchFragment extends BaseVMFragment<FragmentBatchViewBinding> {

    /**
     * Created in initViews before observeViewModel runs, because observeViewModel subscribes to
     * viewModel.result.
     */
    public BatchViewModel viewModel;
	   public BatchArtAdapter artAdapter;
	   public BatchModelAdapter2 modelAdapter;
	   public MLinearLayoutManager modelLayoutManager;

    /**
     * Null until loadBatchModels runs; then it holds the server models, without NSFW ones when
     * they are not allowed, or the built-in defaults.
     */
    public List<BatchModelBean> modelList;
    /**
     * Mirrors the adapter's last onPromptsFilledChanged report; onGenerateClick refuses to submit
     * while it is false.
     */
    public boolean canSubmit = false;
    public BatchModelBean selectedModel = null;
    /**
     * Kept across reloads: loadBatchModels reuses it while it is within the new list's bounds, and
     * resets it to 0 otherwise.
     */
    public int selectedIndex = 0;
    /**
     * Seconds passed to submit; onTimeEstimated replaces it with the adapter's minutes times 60,
     * so 5 minutes becomes 300.
     */
    public int durationSeconds = 180;
    /**
     * Credits charged after any discount; onGenerateClick checks this amount, not the original
     * count, against the balance.
     */
    public int creditCost = 120;
    public int batchCount = 20;

    public static BatchFragment newInstance() {
        BatchFragment fragment = new BatchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Keys are minimum undiscounted credit counts and values the factor applied; onCountChanged
     * uses the first entry met in the map's iteration order.
     */
    public final HashMap<Integer, Float> costMultipliers = new HashMap<Integer, Float>() {{
        put(4800, 0.6f);
        put(2400, 0.65f);
        put(1600, 0.7f);
        put(1080, 0.75f);
        put(480, 0.8f);
        put(240, 0.85f);
        put(160, 0.9f);
    }};

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBatchViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(BatchViewModel.class);

        observeViewModel();

        // Set strikethrough on the original cost
        binding.originalCostText.getPaint().setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        binding.originalCostText.getPaint().setAntiAlias(true);

        // Set underline on the model detail link
        binding.modelDetailText.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        binding.modelDetailText.getPaint().setAntiAlias(true);

        MLinearLayoutManager layoutManager = new MLinearLayoutManager(getContext());
        binding.artRecycler.setLayoutManager(layoutManager);

        artAdapter = new BatchArtAdapter(new BatchArtAdapter.BatchListener() {
            @Override
            public void onSizeChanged(int size) {
            }

            @Override
            public void onModeSelected(int mode) {
                // Mode 3 shows scale help, mode 2 step help, and any other value sampler help.
                String mode2 = mode == 3 ? getString(R.string.qs_scale) : (mode == 2 ? getString(R.string.qs_step) : getString(R.string.qs_sampler));
                DialogHelper.showDialog(getContext(), getLayoutInflater(), mode2);
            }

            @Override
            public void onCountChanged(int count, int imageCount) {
                // count is the undiscounted total; it stays the charge unless a threshold below is
                // met.
                creditCost = count;
                batchCount = imageCount;
                try {
                    boolean flag = false;
                    // Example: a count of 200 meets only the 160 threshold, so creditCost becomes
                    // (int)(200 × 0.9) = 180, and 200 is shown struck through.
                    for (Map.Entry<Integer, Float> entry : costMultipliers.entrySet()) {
                        if (count >= entry.getKey()) {
                            creditCost = (int) (count * entry.getValue());
                            binding.costText.setText(MainApp.getResString(R.string.cost_credits, creditCost));
                            binding.originalCostText.setText(count + "");
                            binding.originalCostText.setVisibility(View.VISIBLE);
                            flag = true;
                            break;
                        }
                    }
                    // No threshold is met, for example with a count of 100, so the full count is
                    // charged and the struck-through price is hidden.
                    if (!flag) {
                        binding.originalCostText.setVisibility(View.GONE);
                        creditCost = count;
                        binding.costText.setText(MainApp.getResString(R.string.cost_credits, creditCost));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPromptsFilledChanged(boolean filled) {
                canSubmit = filled;
                // This only changes the button's look; onGenerateClick checks both conditions
                // again.
                if (filled && selectedModel != null) {
                    binding.generateButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_create_btn_active));
                } else {
                    binding.generateButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_create_btn_inactive));
                }
            }

            @Override
            public void onTimeEstimated(int minTime) {
                durationSeconds = minTime * 60;
                binding.timeText.setText(MainApp.getResString(R.string.about_min, minTime));
            }
        }, layoutManager);
        binding.artRecycler.setAdapter(artAdapter);

        // These labels show the defaults of 120 credits and 3 minutes until the adapter's
        // callbacks replace them.
        binding.costText.setText(MainApp.getResString(R.string.cost_credits, creditCost));
        binding.timeText.setText(MainApp.getResString(R.string.about_min, 3));

        // Generate button
        binding.generateButton.setOnClickListener(this::onGenerateClick);

        // Default model — will be replaced when the model list loads
        selectedModel = new BatchModelBean(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), false, false, StringDecoder.decode(""));
        artAdapter.setModel(selectedModel);

        binding.generateButton.setBackground(ContextCompat.getDrawable(getContext(),
                R.drawable.bg_create_btn_active));

        // 预览区域高度不超过屏幕宽度的1/4
        binding.previewLayout.post(() -> adjustPreviewHeight());
    }

    public final void observeViewModel() {
        // Each emission rebuilds the model list and its adapter, for as long as this fragment's
        // lifecycle is active.
        ModelRepository.getBatchModelsLiveData().observe(this, bean -> {
            loadBatchModels(bean);
        });

        viewModel.result.observe(this, result -> {
            hideActivityLoading();
            // A result equal to this fixed decoded value counts as success; any other text is
            // shown to the user as it is.
            if (result.equals(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""));
                pickRandomPrompt();
                if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                    ((HomeNewActivity) getActivity()).onBatchSubmitted();
                }
            } else {
                ToastUtils.showShort(result);
            }
        });
    }

    private void loadBatchModels(NewHomeBean bean) {
		// Falls back to the built-in defaults when the bean or its model list is missing or empty.
		if (bean != null && bean.getBatch_model() != null && bean.getBatch_model().size() != 0) {
			modelList = new ArrayList<>();
			for (BatchModelBean model : bean.getBatch_model()) {
				if (!ModelRepository.isNsfwAllowed()) {
					if (!model.isNsfw()) {
						modelList.add(model);
					}
				} else {
					modelList.add(model);
				}
			}
		} else {
            modelList = BatchModelBean.buildDefaultBatchModels();
        }

        // When no models remain, the adapters, selection and placeholder model are left as they
        // were.
        if (modelList.size() == 0) return;

		if (selectedIndex >= 0 && selectedIndex < modelList.size()) {
			selectedModel = modelList.get(selectedIndex);
		} else {
			selectedIndex = 0;
			selectedModel = modelList.get(0);
		}

        // A new layout manager and adapter are built on each load; applyPreset scrolls through
        // this modelLayoutManager.
        modelLayoutManager = new MLinearLayoutManager(getContext());
        modelLayoutManager.setOrientation(MLinearLayoutManager.HORIZONTAL);
        binding.modelRecycler.setLayoutManager(modelLayoutManager);

        modelAdapter = new BatchModelAdapter2(modelList, (index, model) -> {
            selectModel(index, model);
        });
        binding.modelRecycler.setAdapter(modelAdapter);

        artAdapter.setModel(selectedModel);

        // The detail link is wired only once models exist, because openModelDetail sends
        // selectedIndex into this list.
        binding.modelDetailText.setOnClickListener(this::openModelDetail);
    }

    private void selectModel(int index, BatchModelBean model) {
        selectedModel = model;
        selectedIndex = index;
        artAdapter.setModel(model);
    }

    private void openModelDetail(View v) {
        Intent intent = new Intent(getContext(), ModelDetailActivity.class);
        intent.putExtra(StringDecoder.decode(""), selectedIndex);
        // onActivityResult checks for request code 199 to read back the chosen model and example.
        startActivityForResult(intent, 199);
    }

    public BatchModelBean.BatchExample selectedExample = null;

    /**
     * 限制预览区域高度：120dp 超过屏幕宽度的1/4时，使用屏幕宽度的1/4
     */
    private void adjustPreviewHeight() {
        float targetHeightDp = 120.0F;
        int targetHeightPx = DisplayUtils.dpToPx(targetHeightDp);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Example: if 120 dp comes to 360 px on a 1080 px wide screen, the limit is 270 px and the
        // preview is resized to it; otherwise the height is left as it is.
        int maxHeight = screenWidth / 4;
        
        if (targetHeightPx > maxHeight) {
            ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.previewLayout.getLayoutParams();
            layoutParams.height = maxHeight;
            binding.previewLayout.setLayoutParams(layoutParams);
        }
    }

    private void onGenerateClick(View v) {
        // Checks run in this order: filled prompts, a chosen model, Pro access for Pro models,
        // then enough credits. The first check that fails stops the submit.
        if (!canSubmit) {
            ToastUtils.showShort(StringDecoder.decode(""));
            return;
        }
        if (selectedModel == null) {
            ToastUtils.showShort(StringDecoder.decode(""));
            return;
        }

        if (selectedModel.isPro() && !FeatureFlags.isProEnabled()) {
            FantasyProActivity.start(getContext(), FantasyProActivity.SOURCE_BATCH);
            return;
        }

        // A shortfall opens FantasyCreditActivity instead of submitting.
        if (UserAccountManager.getInstance().getCredits() < creditCost) {
            Intent creditIntent = new Intent(getContext(), FantasyCreditActivity.class);
            creditIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(creditIntent);
            return;
        }

        // The loader stays visible until viewModel.result fires and observeViewModel hides it.
        showActivityLoading();

        Analytics.logBatchGenerate(batchCount, creditCost, selectedModel.getName());

        // 单张且 prompt 为空时，填入默认 prompt
        List<BatchArtBean> list = artAdapter.getBeanList();

        // A single blank item gets the current default prompt and the fixed add and negative texts
        // before submit reads the list. A promptIndex of -1 falls back to 0.
        if (list.size() == 1 && TextUtils.isEmpty(list.get(0).getEditPrompt())) {
            if (promptIndex < 0 || promptIndex >= defaultPrompts.size()) {
                promptIndex = 0;
            }
            list.get(0).setEditPrompt(defaultPrompts.get(promptIndex));
            list.get(0).setAddPrompt(addPromptText);
            list.get(0).setAddNegativePrompt(addNegativePromptText);
            artAdapter.notifyItemRangeChanged(0, 1);
        }

        // 直接开始生成
        viewModel.submit(batchCount, artAdapter.getBeanList(), selectedModel.getArgs(), selectedModel.getName(), durationSeconds, creditCost);
    }

    /**
     * Static, so every instance of this fragment shares them.
     */
    public static String addPromptText = StringDecoder.decode("");
    public static String addNegativePromptText = StringDecoder.decode("");

    /**
     * 用于为空白 prompt 提供默认值的提示词列表
     */
    public final ArrayList<String> defaultPrompts = new ArrayList<String>() {{
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
    }};

    /**
     * -1 means no default prompt has been drawn yet; an out-of-range value is treated as 0.
     */
    public int promptIndex = -1;

    public final void pickRandomPrompt() {
        int r;
        // Draws again until the index differs from the last pick, so two picks in a row never give
        // the same default.
        while ((r = new Random().nextInt(defaultPrompts.size())) == promptIndex || r == -1) {
        }

        promptIndex = r;
        if (promptIndex < 0 || promptIndex >= defaultPrompts.size()) {
            promptIndex = 0;
        }

        // Runs from onResume when the single prompt is empty, and after each successful submit.
        artAdapter.setPrompt(defaultPrompts.get(promptIndex));
    }

    /**
     * 按模型参数选中模型，并将 prompt 等预设内容交给适配器
     */
    public void applyPreset(String modelArgs, String prompt, String addPrompt, String negativePrompt, int option) {
        // If no model's args match, the previous selectedIndex and selectedModel stay.
        if (!TextUtils.isEmpty(modelArgs)) {
            for (int i = 0; i < modelList.size(); i++) {
                BatchModelBean model = modelList.get(i);
                if (model.getArgs().equals(modelArgs)) {
                    selectedIndex = i;
                    selectedModel = model;
                    break;
                }
            }
            // modelAdapter stays null until loadBatchModels has run, so nothing is highlighted or
            // scrolled before then.
            if (modelAdapter != null) {
                modelAdapter.setSelected(selectedIndex);
                modelLayoutManager.scrollToPosition(selectedIndex);
            }
        }
        if (artAdapter != null) {
            artAdapter.setPreset(prompt, addPrompt, negativePrompt, option);
        }
    }

    /**
     * Re-highlights the current selectedIndex, so callers set it first; the example, which may be
     * null, goes to the art adapter.
     */
    public final void applyExample(BatchModelBean.BatchExample example) {

		if (modelAdapter != null) {
			modelAdapter.setSelected(selectedIndex);
			modelLayoutManager.scrollToPosition(selectedIndex);
		}
		if (artAdapter != null) {
			artAdapter.setExample(example);
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The index is 0 when the extra is missing, and an out-of-range index leaves the
                // selection unchanged.
                int modelIndex = data.getIntExtra(StringDecoder.decode(""), 0);
                if (modelIndex >= 0 && modelIndex < modelList.size()) {
                    selectedIndex = modelIndex;
                    selectedModel = modelList.get(modelIndex);

                    // Get the selected example
                    int exampleIndex = data.getIntExtra(StringDecoder.decode(""), 0);
                    // An example index outside the list throws and is caught here, so
                    // selectedExample becomes null while the model change still goes through.
                    try {
                        selectedExample = selectedModel.getExampleList().get(exampleIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectedExample = null;
                    }

                    // The model is set before applyExample, so the example is applied to the
                    // updated model.
                    artAdapter.setModel(selectedModel);

                    // Apply the selected example (may be null) to the adapter
                    applyExample(selectedExample);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logResume();

        // Pick random prompt when resuming/re-entering the page
        if (artAdapter.isSinglePromptEmpty()) {
            // Each return to the page with an empty single prompt fills in a different default
            // prompt.
            pickRandomPrompt();
        }
    }

}
