package com.syrovio.fantasy.setting;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityRefund2Binding;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;

import unnamed.DateUtils;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class Refund2Activity extends BaseVBActivity<ActivityRefund2Binding> {

    // 0: order form, 1: submitted, 2: rejected
    public int state = 0;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        String submitTime = SpHelper.getString(StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(submitTime)) {
            state = 0;
        } else {
            int intervals = (int) DateUtils.getTimeSpan(DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))), submitTime, new SimpleDateFormat(StringDecoder.decode("", "")), (1000 * 60 * 60 * 24));
            if (intervals > 7) {
                state = 2;
            } else {
                state = 1;
            }
        }
        binding.rejectDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateViewState();

        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    public final void updateViewState() {
        if (state == 0) {
            binding.orderIdInput.setVisibility(View.VISIBLE);
            if (VipUtil.isVip()) {
                binding.orderIdInput.setText(VipUtil.getOrderId());
            }
            binding.orderIdText.setVisibility(View.VISIBLE);
            binding.reasonText.setVisibility(View.VISIBLE);
            binding.reasonInput.setVisibility(View.VISIBLE);
            binding.emailInput.setVisibility(View.VISIBLE);
            binding.emailText.setVisibility(View.VISIBLE);
            binding.createButton.setVisibility(View.VISIBLE);
            binding.createButton.setOnClickListener(this::submitOrder);
            binding.refundSubmitted.setVisibility(View.GONE);
            binding.submissionTime.setVisibility(View.GONE);
            binding.refundReviewLine.setVisibility(View.GONE);
            binding.patientText.setVisibility(View.GONE);
            binding.rejectDesc.setVisibility(View.GONE);
        } else if (state == 1) {
            binding.orderIdInput.setVisibility(View.GONE);
            binding.orderIdText.setVisibility(View.GONE);
            binding.reasonText.setVisibility(View.GONE);
            binding.reasonInput.setVisibility(View.GONE);
            binding.emailInput.setVisibility(View.GONE);
            binding.emailText.setVisibility(View.GONE);
            binding.createButton.setVisibility(View.GONE);
            binding.refundSubmitted.setVisibility(View.VISIBLE);
            binding.refundSubmitted.setImageResource(R.mipmap.refund_submitted);
            binding.submissionTime.setVisibility(View.VISIBLE);
            binding.submissionTime.setText(StringDecoder.decode("", "") + SpHelper.getString(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", "")))));
            binding.refundReviewLine.setVisibility(View.VISIBLE);
            binding.patientText.setVisibility(View.VISIBLE);
            binding.rejectDesc.setVisibility(View.GONE);
        } else {
            binding.orderIdInput.setVisibility(View.GONE);
            binding.orderIdText.setVisibility(View.GONE);
            binding.reasonText.setVisibility(View.GONE);
            binding.reasonInput.setVisibility(View.GONE);
            binding.emailInput.setVisibility(View.GONE);
            binding.emailText.setVisibility(View.GONE);
            binding.createButton.setVisibility(View.GONE);
            binding.refundSubmitted.setVisibility(View.VISIBLE);
            binding.refundSubmitted.setImageResource(R.mipmap.refund_reject);
            binding.submissionTime.setVisibility(View.GONE);
            binding.refundReviewLine.setVisibility(View.VISIBLE);
            binding.patientText.setVisibility(View.GONE);
            binding.rejectDesc.setVisibility(View.VISIBLE);
        }
    }

    private void submitOrder(View v) {
        if (binding.orderIdInput.getText() == null || TextUtils.isEmpty(binding.orderIdInput.getText()) || binding.reasonInput.getText() == null) {
            ToastUtils.showShort(getResString(R.string.input_order_id));
        } else {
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
        binding = ActivityRefund2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
