/*
 * Turns a typed prompt into an optimized one through OptimizeViewModel and hands the result back
 * to the calling screen. initData gets the view model, sets the credit-cost badge, subscribes to
 * result and error LiveData and wires the buttons. Both the create and the share buttons check the
 * input, offer an ad and call startOptimize. startOptimize gates the request on VIP status, a
 * stored counter and credits. A result switches the screen to result mode, and the download button
 * returns the text with RESULT_OK.
 */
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

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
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
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackOpenEvent();

        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes; NewInstanceFactory builds it with its no-argument constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(OptimizeViewModel.class);
        // The badge shows only for VIP users whose stored counter is above 3; non-VIP users never
        // see it here.
        if (VipUtil.isVip()) {
            int count = SpHelper.getInt(StringDecoder.decode("", ""), 0);
            if (count > 3) {
                binding.costCredits.setVisibility(View.VISIBLE);
            } else {
                binding.costCredits.setVisibility(View.GONE);
            }
        } else {
            binding.costCredits.setVisibility(View.GONE);
        }

        viewModel.resultLiveData.observe(this, this::showResult);
        viewModel.errorLiveData.observe(this, this::showError);

        binding.createBtn.setOnClickListener(this::onSubmitClick);
        binding.promptEdit.setOnFocusChangeListener(this::onInputFocusChanged);
        binding.resultEdit.setOnFocusChangeListener(this::onResultFocusChanged);
        binding.downloadBtn.setOnClickListener(this::onUseResultClick);
        binding.shareBtn.setOnClickListener(this::onOptimizeClick);
        binding.backBtn.setOnClickListener(this::onBackClick);
    }

    /**
     * Once a result arrives the create button is hidden, so later runs go through the share
     * button.
     */
    private void showResult(String result) {
        binding.resultEdit.setText(result);
        binding.resultEdit.setVisibility(View.VISIBLE);
        binding.optimizeText.setVisibility(View.VISIBLE);
        binding.downloadBtn.setVisibility(View.VISIBLE);
        binding.shareBtn.setVisibility(View.VISIBLE);

        binding.createBtn.setVisibility(View.GONE);
        binding.createTextCenter.setVisibility(View.GONE);
        binding.costCredits.setVisibility(View.GONE);

        hideLoading();
    }

    /**
     * The screen keeps its current mode, so the user can retry right away.
     */
    private void showError(String error) {
        hideLoading();

        ToastUtils.showShort(error);
    }

    private void onSubmitClick(View view) {
        // TextUtils.isEmpty does not trim, so a prompt of only spaces passes this check.
        if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
            com.luck.picture.lib.utils.ToastUtils.showToast(this, getResString(R.string.please_input_prompt));
            binding.promptEdit.requestFocus();
            return;
        }

        // The ad call does not wait; startOptimize runs straight after it.
        AdManager.getInstance().showIfReady();

        startOptimize();
    }

    /**
     * The focused field gets the purple outline and the other field turns gray; losing focus
     * resets only this field.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.promptEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.resultEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    private void onResultFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.resultEdit.setBackgroundResource(R.drawable.main_purple_sr14);
            binding.promptEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        } else {
            binding.resultEdit.setBackgroundResource(R.drawable.edit_gray_r14);
        }
    }

    /**
     * Nothing happens until a non-empty result is visible.
     */
    private void onUseResultClick(View view) {
        if (binding.resultEdit.getVisibility() != View.VISIBLE || binding.resultEdit.getText() == null || TextUtils.isEmpty(binding.resultEdit.getText().toString())) {
            return;
        }

        showLoading(false);

        AnalyticsTracker.trackOptimizeResultUsed();

        String content = binding.resultEdit.getText().toString();
        Intent intent = new Intent();
        // The caller reads the optimized text from this extra in its result handling.
        intent.putExtra(StringDecoder.decode("", ""), content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same checks as onSubmitClick; it optimizes the prompt field again, not the result text.
     */
    private void onOptimizeClick(View view) {
        if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
            com.luck.picture.lib.utils.ToastUtils.showToast(this, getResString(R.string.please_input_prompt));
            binding.promptEdit.requestFocus();
            return;
        }

        AdManager.getInstance().showIfReady();

        startOptimize();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Checks usage count and credits before sending the prompt to the view model
    public final void startOptimize() {
        // isPro becomes true only for a VIP user past the counter threshold who has enough
        // credits.
        boolean isPro = false;
        if (VipUtil.isVip()) {
            int count = SpHelper.getInt(StringDecoder.decode("", ""), 0);
            if (count > 10) {
                isPro = true;
                // For example, a VIP with counter 11 and 5 credits is sent to the credit screen
                // and no request is made; with 6 credits the request goes ahead with isPro true.
                if (UserAccountManager.getInstance().getCredits() < 6) {
                    Intent intent = new Intent(this, FantasyCreditActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    startActivity(intent);
                    return;
                }
            }
        } else {
            // Any counter above 0 sends a non-VIP user to the pro screen, so only a counter of 0
            // or less lets the request through.
            int count = SpHelper.getInt(StringDecoder.decode("", ""), 0);
            if (count > 0) {
                FantasyProActivity.start(this, FantasyProActivity.SOURCE_OPTIMIZE);
                return;
            }
        }

        // Loading stays on until showResult or showError hides it.
        showLoading(false);
        viewModel.optimizePrompt(binding.promptEdit.getText().toString(), isPro);
    }
}
