package com.syrovio.fantasy.main.gpt;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityOptimizeBinding;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AdUtil;
import unnamed.AnalyticsTracker;
import unnamed.Prefs;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class OptimizeActivity extends BaseVBActivity<ActivityOptimizeBinding> {
    public OptimizeViewModel viewModel;

    @Override
    public View createContentView() {
        binding = ActivityOptimizeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getLoadingView() {
        return binding.loadingView;
    }

    @Override
    public void initView() {
        AnalyticsTracker.trackOpenEvent();

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(OptimizeViewModel.class);
        if (VipUtil.isVip()) {
            int count = Prefs.getInt(StringDecoder.decode("", ""), 0);
            if (count > 3) {
                binding.costTip.setVisibility(View.VISIBLE);
            } else {
                binding.costTip.setVisibility(View.GONE);
            }
        } else {
            binding.costTip.setVisibility(View.GONE);
        }

        viewModel.resultLiveData.observe(this, this::showResult);
        viewModel.errorLiveData.observe(this, this::showError);

        binding.submitButton.setOnClickListener(this::onSubmitClick);
        binding.promptInput.setOnFocusChangeListener(this::onInputFocusChanged);
        binding.resultInput.setOnFocusChangeListener(this::onResultFocusChanged);
        binding.useResultButton.setOnClickListener(this::onUseResultClick);
        binding.optimizeAgainButton.setOnClickListener(this::onOptimizeClick);
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    private void showResult(String result) {
        binding.resultInput.setText(result);
        binding.resultInput.setVisibility(View.VISIBLE);
        binding.resultLabel.setVisibility(View.VISIBLE);
        binding.useResultButton.setVisibility(View.VISIBLE);
        binding.optimizeAgainButton.setVisibility(View.VISIBLE);

        binding.submitButton.setVisibility(View.GONE);
        binding.submitHint.setVisibility(View.GONE);
        binding.costTip.setVisibility(View.GONE);

        hideLoading();
    }

    private void showError(String error) {
        hideLoading();

        ToastUtils.s(error);
    }

    private void onSubmitClick(View view) {
        if (binding.promptInput.getText() == null || TextUtils.isEmpty(binding.promptInput.getText().toString())) {
            com.luck.picture.lib.utils.ToastUtils.showToast(this, getStringRes(R.string.please_input_prompt));
            binding.promptInput.requestFocus();
            return;
        }

        AdUtil.showInterstitial(this);

        startOptimize();
    }

    private void onInputFocusChanged(View view, boolean b) {
        if (b) {
            binding.promptInput.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.resultInput.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.promptInput.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onResultFocusChanged(View view, boolean b) {
        if (b) {
            binding.resultInput.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.promptInput.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.resultInput.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onUseResultClick(View view) {
        if (binding.resultInput.getVisibility() != View.VISIBLE || binding.resultInput.getText() == null || TextUtils.isEmpty(binding.resultInput.getText().toString())) {
            return;
        }

        setLoading(false);

        AnalyticsTracker.trackOptimizeResultUsed();

        String content = binding.resultInput.getText().toString();
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onOptimizeClick(View view) {
        if (binding.promptInput.getText() == null || TextUtils.isEmpty(binding.promptInput.getText().toString())) {
            com.luck.picture.lib.utils.ToastUtils.showToast(this, getStringRes(R.string.please_input_prompt));
            binding.promptInput.requestFocus();
            return;
        }

        AdUtil.showInterstitial(this);

        startOptimize();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Checks usage count and credits before sending the prompt to the view model
    public final void startOptimize() {
        boolean isPro = false;
        if (VipUtil.isVip()) {
            int count = Prefs.getInt(StringDecoder.decode("", ""), 0);
            if (count > 10) {
                isPro = true;
                if (UserAccountManager.getInstance().getCredits() < 6) {
                    Intent intent = new Intent(this, FantasyCreditActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    startActivity(intent);
                    return;
                }
            }
        } else {
            int count = Prefs.getInt(StringDecoder.decode("", ""), 0);
            if (count > 0) {
                FantasyProActivity.launch(this, FantasyProActivity.SOURCE_OPTIMIZE);
                return;
            }
        }

        setLoading(false);
        viewModel.optimizePrompt(binding.promptInput.getText().toString(), isPro);
    }
}
