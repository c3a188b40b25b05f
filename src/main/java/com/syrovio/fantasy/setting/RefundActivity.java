package com.syrovio.fantasy.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityRefundBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AnalyticsTracker;
import unnamed.DateUtils;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class RefundActivity extends BaseVBActivity<ActivityRefundBinding> {

    // 0: order form, 1: submitted, 2: rejected
    public int state = 0;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        AnalyticsTracker.logRefundPageShow();

        String submitTime = SpHelper.getString(StringDecoder.decode("", ""), "");
        binding.refundHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        if (TextUtils.isEmpty(submitTime)) {
            if (VipUtil.isVip()) {
                binding.orderIdInput.setText(VipUtil.getOrderId());
            }
            state = 0;
        } else {
            Date submitDate = DateUtils.parseDate(submitTime, new SimpleDateFormat(StringDecoder.decode("", "")));
            long intervals = DateUtils.getTimeSpan(DateUtils.getNowDate(), submitDate, (1000 * 60 * 60 * 24));
            if (intervals > 7) {
                state = 2;
            } else {
                state = 1;
            }
        }
        updateViewState();

        binding.createButton.setOnClickListener(this::submitOrder);
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    public final void updateViewState() {
        if (state == 0) {
            //之前没有提交过订单原始页面
            binding.orderIdInput.setVisibility(View.VISIBLE);
            binding.orderIdText.setVisibility(View.VISIBLE);
            binding.reasonText.setVisibility(View.VISIBLE);
            binding.reasonInput.setVisibility(View.VISIBLE);
            binding.createButton.setVisibility(View.VISIBLE);
            binding.createTextCenter.setVisibility(View.VISIBLE);
            binding.refundHint.setVisibility(View.VISIBLE);
            if (VipUtil.isVip()) {
                binding.orderIdInput.setText(VipUtil.getOrderId());
            }

            binding.refundSubmitted.setVisibility(View.INVISIBLE);
            binding.rejectDesc.setVisibility(View.INVISIBLE);
            binding.submissionTime.setVisibility(View.INVISIBLE);
            binding.hasExpedited.setVisibility(View.INVISIBLE);
            binding.cancelButton.setVisibility(View.INVISIBLE);
            binding.cancelTextCenter.setVisibility(View.INVISIBLE);
            binding.refundReviewLine.setVisibility(View.INVISIBLE);
            SpHelper.putString(StringDecoder.decode("", ""), "");
            SpHelper.putString(StringDecoder.decode("", ""), "");

        } else if (state == 1) {
            binding.orderIdInput.setVisibility(View.GONE);
            binding.orderIdText.setVisibility(View.GONE);
            binding.reasonText.setVisibility(View.GONE);
            binding.reasonInput.setVisibility(View.GONE);
            binding.createButton.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.GONE);
            binding.refundHint.setVisibility(View.GONE);
            binding.refundSubmitted.setVisibility(View.VISIBLE);
            binding.refundSubmitted.setImageResource(R.mipmap.refund_submitted);
            binding.rejectDesc.setVisibility(View.VISIBLE);
            binding.submissionTime.setVisibility(View.VISIBLE);
            binding.submissionTime.setText(StringDecoder.decode("", "") + SpHelper.getString(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", "")))));
            String curTime = DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", "")));
            String expeditedTime = SpHelper.getString(StringDecoder.decode("", ""), "");
            if (expeditedTime.equals(curTime)) {
                binding.requestExpedited.setVisibility(View.GONE);
                binding.requestExpeditedBtn.setVisibility(View.GONE);
                binding.hasExpedited.setVisibility(View.VISIBLE);
            } else {
                binding.requestExpedited.setVisibility(View.VISIBLE);
                binding.requestExpeditedBtn.setVisibility(View.VISIBLE);
                binding.requestExpeditedBtn.setOnClickListener(v -> {
                    onRequestExpeditedClicked(curTime, v);
                });
            }

            binding.refundReviewLine.setVisibility(View.INVISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.cancelTextCenter.setVisibility(View.VISIBLE);
            binding.cancelButton.setOnClickListener(this::onCancelClicked);
        } else if (state == 2) {
            binding.orderIdInput.setVisibility(View.GONE);
            binding.orderIdText.setVisibility(View.GONE);
            binding.reasonText.setVisibility(View.GONE);
            binding.reasonInput.setVisibility(View.GONE);
            binding.createButton.setVisibility(View.GONE);
            binding.createTextCenter.setVisibility(View.GONE);
            binding.refundHint.setVisibility(View.GONE);
            binding.refundSubmitted.setVisibility(View.VISIBLE);
            binding.refundSubmitted.setImageResource(R.mipmap.refund_reject);
            binding.rejectDesc.setVisibility(View.INVISIBLE);
            binding.submissionTime.setVisibility(View.GONE);
            binding.requestExpedited.setVisibility(View.GONE);
            binding.requestExpeditedBtn.setVisibility(View.GONE);
            binding.hasExpedited.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.INVISIBLE);
            binding.cancelTextCenter.setVisibility(View.INVISIBLE);
            binding.refundReviewLine.setVisibility(View.VISIBLE);

            try {
                String rejectLink = StringDecoder.decode("", "");
                SpannableStringBuilder ssb = new SpannableStringBuilder(rejectLink);
                int begin = rejectLink.length() - 11;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(RefundActivity.this, Refund2Activity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                        ds.setUnderlineText(true);
                    }
                }, begin, begin + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.refundReviewLine.setHighlightColor(Color.TRANSPARENT);
                binding.refundReviewLine.setText(ssb);
                binding.refundReviewLine.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetState() {
        state = 0;
        updateViewState();
        hideLoading();
    }

    private void onCancelClicked(View v) {
        cancelRefund();
    }

    private void onRequestExpeditedClicked(String date, View v) {
        showLoading(false);
        handler.postDelayed(() -> saveExpeditedDate(date), 500);
    }

    private void saveExpeditedDate(String date) {
        SpHelper.putString(StringDecoder.decode("", ""), date);

        binding.requestExpedited.setVisibility(View.GONE);
        binding.requestExpeditedBtn.setVisibility(View.GONE);
        binding.hasExpedited.setVisibility(View.VISIBLE);
        hideLoading();
    }

    public final void cancelRefund() {
        showLoading(false);
        AnalyticsTracker.logRefundCancel();
        handler.postDelayed(this::resetState, 1000);
    }

    private void submitOrder(View v) {
        if (binding.orderIdInput.getText() == null || TextUtils.isEmpty(binding.orderIdInput.getText()) || binding.reasonInput.getText() == null) {
            ToastUtils.showShort(getResString(R.string.input_order_id));
        } else {
            AnalyticsTracker.logRefundSubmit(binding.reasonInput.getText().toString());
            showLoading(false);
            handler.postDelayed(this::onRefundSubmitted, 3000);
        }
    }

    private void onRefundSubmitted() {
        hideLoading();
        state = 1;
        updateViewState();
        SpHelper.putString(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public View createContentView() {
        binding = ActivityRefundBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
